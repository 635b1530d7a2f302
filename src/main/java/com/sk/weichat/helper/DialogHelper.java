/*
 * Keeps one ProgressDialog in a static field, so any caller can close a dialog another caller
 * opened; showing replaces the current one and dismissing clears the field.
 */
package com.sk.weichat.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的“请稍候”进度框
 */
public class DialogHelper {
    private static ProgressDialog mProgressDialog;

    /**
     * 显示默认文字的进度框；已有一个在显示时先关掉它
     */
    public static void showDefaulteMessageProgressDialog(Context context) {
        // Closing first keeps at most one dialog held in the field.
        dismissProgressDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("请稍候...");
        // The back key cancels it, but touches outside it do not.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                try {
                    mProgressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // The activity that owned the window is already gone.
                }
            }
            // Cleared even when the dialog was not showing, so the field never keeps an old
            // dialog.
            mProgressDialog = null;
        }
    }
}
