/*
 * Looks up each view the fragment needs by its id in the inflated layout, casts it to the expected
 * type and stores it in the matching fragment field, and unbind later sets all those fields back
 * to null. findRequiredViewAsType fails when a view is missing or of the wrong type, so the layout
 * must contain every listed id with a matching view class. The binding has to be made before the
 * fragment's init code touches the views, and unbind can run only once.
 */
package com.sk.weichat.study.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sk.weichat.R;
import com.sk.weichat.study.view.ChooseCenterRecyclerview;
import com.sk.weichat.view.ExpandableGridView;

public class CourseDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; clearing it marks the binding as spent.
   */
  private CourseDetailFragment target;

  /**
   * Runs on the UI thread because it reads views from the inflated layout.
   */
  @UiThread
  public CourseDetailFragment_ViewBinding(CourseDetailFragment target, View source) {
    this.target = target;

    // The quoted field description is used in the error message if this id is missing or has the
    // wrong view type.
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.priceFuhao = Utils.findRequiredViewAsType(source, R.id.price_fuhao, "field 'priceFuhao'", TextView.class);
    target.coursePrice = Utils.findRequiredViewAsType(source, R.id.course_price, "field 'coursePrice'", TextView.class);
    target.catalog = Utils.findRequiredViewAsType(source, R.id.course_catalog, "field 'catalog'", TextView.class);
    target.watchCount = Utils.findRequiredViewAsType(source, R.id.tv_watch_count, "field 'watchCount'", TextView.class);
    target.itemNum = Utils.findRequiredViewAsType(source, R.id.itemNum, "field 'itemNum'", TextView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.ll_introduce, "field 'introduce'", TextView.class);
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    // The lesson list must be a ChooseCenterRecyclerview because the fragment calls its
    // smoothToCenter.
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", ChooseCenterRecyclerview.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatar'", RoundedImageView.class);
    target.teacherLevel = Utils.findRequiredViewAsType(source, R.id.teacher_level, "field 'teacherLevel'", TextView.class);
    target.teacherType = Utils.findRequiredViewAsType(source, R.id.teacher_type, "field 'teacherType'", TextView.class);
    target.teacherPraise = Utils.findRequiredViewAsType(source, R.id.teacher_praise, "field 'teacherPraise'", TextView.class);
    // The recommended grid must be an ExpandableGridView to match the fragment's field type.
    target.courseGrid = Utils.findRequiredViewAsType(source, R.id.courseGrid, "field 'courseGrid'", ExpandableGridView.class);
    target.ll_thumb = Utils.findRequiredViewAsType(source, R.id.ll_thumb, "field 'll_thumb'", LinearLayout.class);
    target.courseThumb = Utils.findRequiredViewAsType(source, R.id.course_thumb, "field 'courseThumb'", ImageView.class);
    target.tvThumb = Utils.findRequiredViewAsType(source, R.id.tv_thumb, "field 'tvThumb'", TextView.class);
    target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    target.courseCollect = Utils.findRequiredViewAsType(source, R.id.course_collect, "field 'courseCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, per the CallSuper annotation.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseDetailFragment target = this.target;
    // A second call finds target null and throws, since the bindings are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets setProgress's null check on mRvComment stop it from touching
    // views after unbinding.
    target.courseName = null;
    target.priceFuhao = null;
    target.coursePrice = null;
    target.catalog = null;
    target.watchCount = null;
    target.itemNum = null;
    target.introduce = null;
    target.tv_introduce = null;
    target.mRvComment = null;
    target.teacherName = null;
    target.avatar = null;
    target.teacherLevel = null;
    target.teacherType = null;
    target.teacherPraise = null;
    target.courseGrid = null;
    target.ll_thumb = null;
    target.courseThumb = null;
    target.tvThumb = null;
    target.ll_collect = null;
    target.courseCollect = null;
    target.tvCollect = null;
  }
}
