/*
 * A tab title that keeps the color handling of SimplePagerTitleView and adds bold text when
 * selected.
 */
package com.sk.weichat.index.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 资讯页的分类标题：选中时用选中色并加粗，未选中时用普通色、常规字重。
 */
public class InfoTitleView extends SimplePagerTitleView {

    public InfoTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // super applies the selected color first, then the text is made bold.
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
