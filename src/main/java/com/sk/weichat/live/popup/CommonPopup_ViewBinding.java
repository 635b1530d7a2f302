/*
 * Connects a CommonPopup to its layout: it finds the tip text and the two buttons in the given
 * view, stores them in the popup's fields, and routes button clicks to ok() and cancel(). The
 * constructor binds everything at once, and unbind() undoes it by clearing the fields and the
 * click listeners.
 */
package com.sk.weichat.live.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sk.weichat.R;

public class CommonPopup_ViewBinding implements Unbinder {
  private CommonPopup target;

  private View view2131297029;

  private View view2131297027;

  @UiThread
  public CommonPopup_ViewBinding(final CommonPopup target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has the wrong type.
    target.mTip = Utils.findRequiredViewAsType(source, R.id.id_choose_dialog_tip, "field 'mTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_choose_dialog_ok, "field 'mOk' and method 'ok'");
    target.mOk = Utils.castView(view, R.id.id_choose_dialog_ok, "field 'mOk'", Button.class);
    view2131297029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_choose_dialog_cancel, "field 'mCancel' and method 'cancel'");
    target.mCancel = Utils.castView(view, R.id.id_choose_dialog_cancel, "field 'mCancel'", Button.class);
    view2131297027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonPopup target = this.target;
    // unbind() works only once; a second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTip = null;
    target.mOk = null;
    target.mCancel = null;

    // Removing the listeners drops the references to the popup that the click callbacks hold.
    view2131297029.setOnClickListener(null);
    view2131297029 = null;
    view2131297027.setOnClickListener(null);
    view2131297027 = null;
  }
}
