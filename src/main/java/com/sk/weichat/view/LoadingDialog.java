/*
 * A Dialog built without a layout file: no title, a default ProgressBar as its whole content, and
 * a transparent window background.
 */
package com.sk.weichat.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框：透明背景上只有一个转圈的进度条。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Taps outside the dialog do not dismiss it; the back key still follows Dialog's
        // cancelable setting.
        setCanceledOnTouchOutside(false);
    }
}
