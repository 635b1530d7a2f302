/*
 * Wires IndexFragment's view fields to an inflated layout and clears them again. The constructor
 * looks up each of eight ids in the source view, casts each view to its field's type and assigns
 * it to the target. unbind nulls those same fields and drops the target reference. A binding can
 * be cleared only once, because a second unbind finds no target and throws IllegalStateException.
 */
package com.sk.weichat.index.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sk.weichat.R;
import com.sk.weichat.index.widget.TopMarginFrameLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards is the marker that the binding has already
     * been cleared.
     */
    private IndexFragment              target;
    @UiThread
    public IndexFragment_ViewBinding(IndexFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an error naming the field when the id is missing or
        // the view has another type, so the layout must contain all eight ids.
        target.fl_index = Utils.findRequiredViewAsType(source, R.id.fl_index, "field 'fl_index'", TopMarginFrameLayout.class);
        target.magicIndicator= Utils.findRequiredViewAsType(source, R.id.tab_channel, "field 'magicIndicator'", MagicIndicator.class);
        target.mViewPager= Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
        target.ivStartLive = Utils.findRequiredViewAsType(source, R.id.ivStartLive, "field 'ivStartLive'", ImageView.class);
        target.ivStartShare = Utils.findRequiredViewAsType(source, R.id.ivStartShare, "field 'ivStartShare'", ImageView.class);
        target.llLiveAction = Utils.findRequiredViewAsType(source, R.id.llLiveAction, "field 'llLiveAction'", LinearLayout.class);
        target.tvStartLive = Utils.findRequiredViewAsType(source, R.id.tvStartLive, "field 'tvStartLive'", TextView.class);
        target.tvScan = Utils.findRequiredViewAsType(source, R.id.tvScan, "field 'tvScan'", TextView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        IndexFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a repeated call hits the null check above
        // instead of nulling the fields twice.
        this.target = null;
        target.fl_index = null;
        target.magicIndicator= null;
        target.mViewPager= null;
        target.ivStartLive = null;
        target.ivStartShare = null;
        target.llLiveAction = null;
        target.tvStartLive = null;
        target.tvScan = null;
    }
}
