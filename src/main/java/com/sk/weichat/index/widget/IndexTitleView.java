/*
 * A tab title whose select and deselect callbacks only set the selected state and switch the
 * typeface between bold and regular.
 */
package com.sk.weichat.index.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 首页顶部的栏目标题。文字颜色和阴影由 IndexFragment 按当前页统一设置，
 * 这里选中时只把字加粗，不改颜色。
 */
public class IndexTitleView extends SimplePagerTitleView {

    public IndexTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // super is not called, so the selected and normal colors of SimplePagerTitleView are never
        // applied here.
        setSelected(true);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
        setTypeface(Typeface.DEFAULT);
    }
}
