/*
 * Pager title for a category bar: 14sp text in dark grey. The part the indicator clips over is
 * drawn white, so the selected title reads white on the indicator.
 */
package com.sk.weichat.ui.employeetraining;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * 员工培训分类栏的标题：未选中深灰字，选中时白字（压在蓝色的 WrapPagerIndicator 上）。
 */
public class EmployeeClipPagerTitleView extends ClipPagerTitleView {

    public EmployeeClipPagerTitleView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.parseColor("#FF333333"));
        setClipColor(Color.WHITE);
    }
}
