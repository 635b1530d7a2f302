/*
 * ButterKnife binding: the constructor finds each required view in source by id and assigns it to
 * the fragment's fields, and unbind nulls them again. unbind works once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.sk.weichat.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sk.weichat.R;

public class LiveInfoFragment_ViewBinding implements Unbinder {
  private LiveInfoFragment target;

  @UiThread
  public LiveInfoFragment_ViewBinding(LiveInfoFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from source or the view is not the requested
    // type.
    target.live_name = Utils.findRequiredViewAsType(source, R.id.live_name, "field 'live_name'", TextView.class);
    target.avatar_img = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatar_img'", RoundedImageView.class);
    target.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'", TextView.class);
    target.teacher_title = Utils.findRequiredViewAsType(source, R.id.teacher_title, "field 'teacher_title'", TextView.class);
    target.live_time = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'live_time'", TextView.class);
    target.live_introduction = Utils.findRequiredViewAsType(source, R.id.live_introduction, "field 'live_introduction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeat call fails at the check above.
    this.target = null;

    target.live_name = null;
    target.avatar_img = null;
    target.teacher_name = null;
    target.teacher_title = null;
    target.live_time = null;
    target.live_introduction = null;
  }
}
