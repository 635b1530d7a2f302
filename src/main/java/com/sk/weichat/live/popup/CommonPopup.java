/*
 * Confirmation popup with a tip and two buttons, built on BasePopup. The view fields are bound in
 * BasePopup's constructor, so the setters work right after construction. ok and cancel only
 * forward to the listeners and leave closing the popup to the caller.
 */
package com.sk.weichat.live.popup;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.sk.weichat.R;

/**
 * 两个按钮的确认弹窗：提示文字 + 确定 / 取消。按钮只回调监听，关不关弹窗由调用方决定。
 */
public class CommonPopup extends BasePopup {
    /**
     * These fields have no initializers: an initializer would run after BasePopup binds them and
     * reset them to null.
     */
    TextView mTip;
    Button mOk;
    Button mCancel;

    private OnOkClickListener mOnOkClickListener;
    private OnCancelClickListener mOnCancelClickListener;

    public CommonPopup(Context context) {
        super(context, R.layout.popup_common);
    }

    public void setTip(String tip) {
        mTip.setText(tip);
    }

    public void setOKText(String text) {
        mOk.setText(text);
    }

    public void setOKTextColor(int color) {
        mOk.setTextColor(color);
    }

    public void setCancelText(String text) {
        mCancel.setText(text);
    }

    public void setCancelTextColor(int color) {
        mCancel.setTextColor(color);
    }

    public void setOnOkClickListener(OnOkClickListener listener) {
        mOnOkClickListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        mOnCancelClickListener = listener;
    }

    /**
     * With no listener set this does nothing, and it never closes the popup itself.
     */
    void ok() {
        if (mOnOkClickListener != null) {
            mOnOkClickListener.onOk();
        }
    }

    void cancel() {
        if (mOnCancelClickListener != null) {
            mOnCancelClickListener.onCancel();
        }
    }

    public interface OnOkClickListener {
        void onOk();
    }

    public interface OnCancelClickListener {
        void onCancel();
    }
}
