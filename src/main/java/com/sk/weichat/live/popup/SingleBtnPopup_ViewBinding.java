/*
 * Connects a SingleBtnPopup to its layout by finding the tip text and the one button in the given
 * view, storing them on the popup, and sending button clicks to ok(); unbind() clears those fields
 * and the listener.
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

public class SingleBtnPopup_ViewBinding implements Unbinder {
  private SingleBtnPopup target;

  private View view2131297029;

  @UiThread
  public SingleBtnPopup_ViewBinding(final SingleBtnPopup target, View source) {
    this.target = target;

    View view;
    target.mTip = Utils.findRequiredViewAsType(source, R.id.id_choose_dialog_tip, "field 'mTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_choose_dialog_ok, "field 'mOk' and method 'ok'");
    target.mOk = Utils.castView(view, R.id.id_choose_dialog_ok, "field 'mOk'", Button.class);
    view2131297029 = view;
    // The debouncing listener can ignore a click that arrives before the previous one has been
    // handled, so a fast double tap need not run ok() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleBtnPopup target = this.target;
    // A second unbind() throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTip = null;
    target.mOk = null;

    view2131297029.setOnClickListener(null);
    view2131297029 = null;
  }
}
