/*
 * Finds the tab strip in the fragment's inflated layout and stores it in the target's field;
 * unbind clears that field and throws if the bindings were already cleared, so it runs once per
 * binding.
 */
package com.sk.weichat.teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sk.weichat.R;
import com.sk.weichat.study.view.ChooseCenterRecyclerview;

public class TeacherSecondFragment_ViewBinding implements Unbinder {
  private TeacherSecondFragment target;

  @UiThread
  public TeacherSecondFragment_ViewBinding(TeacherSecondFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type.
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", ChooseCenterRecyclerview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherSecondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvComment = null;
  }
}
