/*
 * Dialog with no title bar and a centered window; the caller supplies the content. One flag
 * controls both back-key and outside-touch cancelling, and an optional listener runs on dismiss.
 */
package com.sk.weichat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;

/**
 * 居中显示的对话框，内容由调用方 setContentView 提供。
 * cancelable 为 false 时返回键和点击外部都不会关闭，只能由内容里的按钮关闭。
 */
public class CenterDialog extends Dialog {

    public CenterDialog(Context context, int theme, boolean cancelable) {
        this(context, theme, cancelable, null);
    }

    public CenterDialog(Context context, int theme, boolean cancelable, DialogInterface.OnDismissListener dismissListener) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        if (dismissListener != null) {
            setOnDismissListener(dismissListener);
        }
        // Centering is applied only when a window exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }
    }
}
