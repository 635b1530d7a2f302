/*
 * Finds CourseSecondFragment's channel strip and content container by id in the given view and
 * assigns them to its fields; unbind nulls them and may run only once, throwing
 * IllegalStateException on a second call.
 */
package com.sk.weichat.study.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sk.weichat.R;
import com.sk.weichat.study.view.ChooseCenterRecyclerview;

public class CourseSecondFragment_ViewBinding implements Unbinder {
    private CourseSecondFragment target;

    @UiThread
    public CourseSecondFragment_ViewBinding(CourseSecondFragment target, View source) {
        this.target = target;

        // A missing id or wrong view type fails here at bind time rather than later as a null
        // field.
        target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", ChooseCenterRecyclerview.class);
        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_course_content, "field 'mVpContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseSecondFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvComment = null;
        target.mVpContent = null;
    }
}
