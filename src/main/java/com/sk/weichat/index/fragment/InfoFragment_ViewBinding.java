/*
 * Wires InfoFragment's four annotated views from the inflated layout and clears them on unbind.
 * Each lookup requires its id to be present with the expected view type. unbind nulls the target
 * reference first, so calling it a second time throws IllegalStateException.
 */
package com.sk.weichat.index.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sk.weichat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InfoFragment_ViewBinding implements Unbinder {
    private InfoFragment target;

    @UiThread
    public InfoFragment_ViewBinding(InfoFragment target, View source) {
        this.target = target;

        target.mTagTab = Utils.findRequiredViewAsType(source, R.id.tab_tag, "field 'mTagTab'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_info, "field 'mViewPager'", ViewPager.class);
        // The banner pager and the tab pager are separate ViewPager ids bound to different fields.
        target.loopViewPagerForInfo= Utils.findRequiredViewAsType(source, R.id.loopViewPagerForInfo, "field 'loopViewPagerForInfo'", ViewPager.class);
        target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first is what makes a repeated unbind fail at the null check
        // above.
        this.target = null;

        target.mTagTab = null;
        target.mViewPager = null;
        target.loopViewPagerForInfo=null;
        target.llIndicator = null;
    }
}
