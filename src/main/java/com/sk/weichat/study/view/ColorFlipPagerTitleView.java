/*
 * A pager title whose color switches at the halfway point of a swipe instead of blending
 * gradually.
 */
package com.sk.weichat.study.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 滑动过半时才翻转颜色的标题：离开超过一半变成普通色，进入超过一半变成选中色。
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    private float mChangePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // A leaving title at 0.3 keeps the selected color and at 0.6 turns normal; exactly 0.5
        // already turns normal.
        setTextColor(leavePercent >= mChangePercent ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // An entering title turns selected once at least half of the swipe is done, for example at
        // 0.5 or 0.7 but not at 0.4.
        setTextColor(enterPercent >= mChangePercent ? mSelectedColor : mNormalColor);
    }
}
