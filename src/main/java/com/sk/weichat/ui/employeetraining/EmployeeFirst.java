/*
 * Pager title for a top-level category bar. It uses 16sp text, grey when unselected and dark when
 * selected. The type turns bold on selection and returns to regular on deselection.
 */
package com.sk.weichat.ui.employeetraining;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 员工内训一级分类栏的标题：未选中灰色常规字，选中时深色粗体（下面有蓝色的 LinePagerIndicator）。
 */
public class EmployeeFirst extends SimplePagerTitleView {

    public EmployeeFirst(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setNormalColor(Color.parseColor("#FF999999"));
        setSelectedColor(Color.parseColor("#FF333333"));
        // Starts in the normal colour, so titles look unselected until the navigator calls
        // onSelected.
        setTextColor(mNormalColor);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Runs after the parent's colour change; onDeselected undoes it.
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
