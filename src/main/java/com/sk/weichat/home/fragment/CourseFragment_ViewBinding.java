/*
 * Binds and releases CourseFragment's courseGrid for ButterKnife: the constructor finds the grid
 * in the source view and stores it on the fragment, and unbind clears that field along with the
 * binder's own reference.
 */
package com.sk.weichat.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sk.weichat.R;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  @UiThread
  public CourseFragment_ViewBinding(CourseFragment target, View source) {
    this.target = target;

    // Throws if the layout has no courseGrid view or it is not a GridView.
    target.courseGrid = Utils.findRequiredViewAsType(source, R.id.courseGrid, "field 'courseGrid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // A second unbind fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseGrid = null;
  }
}
