/*
 * One-button notice popup built on BasePopup, whose ok closes it. Its view fields are bound by
 * BasePopup's constructor.
 */
package com.sk.weichat.live.popup;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.sk.weichat.R;

/**
 * 只有一个确定按钮的提示弹窗，点确定即关闭。
 */
public class SingleBtnPopup extends BasePopup {
    TextView mTip;
    Button mOk;

    public SingleBtnPopup(Context context) {
        super(context, R.layout.popup_single_btn);
    }

    void ok() {
        dismiss();
    }
}
