/*
 * Scales a pager title between mMinScale and full size as pages scroll: onEnter grows it with
 * leavePercent, onLeave shrinks it with enterPercent, and the selection callbacks snap it to the
 * end values. Selection also switches the text size, 18 when selected and 15 otherwise.
 */
package com.sk.weichat.shop.widget;

import android.content.Context;
import android.graphics.Color;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class MyClipPagerTitleView extends ClipPagerTitleView {

    /**
     * Scale of a fully deselected title; a selected title is at 1.0.
     */
    private float mMinScale = 0.75f;

    public MyClipPagerTitleView(Context context) {
        super(context);
        setPadding(0,0,0,0);
        setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Interpolates from mMinScale up to 1; with 0.75 and leavePercent 0.5 this gives 0.75 +
        // 0.25 * 0.5 = 0.875.
        setScaleX((mMinScale + (1.0f - mMinScale) * leavePercent));
        setScaleY((mMinScale + (1.0f - mMinScale) * leavePercent));
    }

    @Override
    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Mirror of onEnter, going from 1 down to mMinScale; enterPercent 0.5 gives 0.875 at the
        // default.
        setScaleX((1.0f + (mMinScale - 1.0f) * enterPercent));
        setScaleY((1.0f + (mMinScale - 1.0f) * enterPercent));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScaleX(1.0f);
        setScaleY(1.0f);
        if (isSelected()){
            setTextSize(18);
        }else {
            setTextSize(15);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // 1 + (mMinScale - 1) reduces to mMinScale, so the default gives 0.75.
        setScaleX(1.0f + (mMinScale - 1.0f));
        setScaleY(1.0f + (mMinScale - 1.0f));

    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

}
