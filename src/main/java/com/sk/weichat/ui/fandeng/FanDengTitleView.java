/*
 * A SimplePagerTitleView whose scroll-progress callbacks, onEnter and onLeave, are overridden to
 * do nothing, while selection and deselection are still passed to the parent, so only those two
 * callbacks reach the parent's handling.
 */
package com.sk.weichat.ui.fandeng;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FanDengTitleView extends SimplePagerTitleView {

    public FanDengTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }


    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
    }
}
