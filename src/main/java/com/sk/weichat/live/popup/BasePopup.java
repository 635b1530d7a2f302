/*
 * Wraps a full-screen PopupWindow around an inflated layout: the root is the backdrop and its
 * first child is the content. Subclasses pass a layout id, and ButterKnife binds their annotated
 * members against that layout in this constructor. Touches on the backdrop close the popup only
 * when setOutsideCancel(true) was called.
 */
package com.sk.weichat.live.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

/**
 * 全屏弹窗：铺满父窗口的半透明背景，中间是内容布局（由子类给出，用 ButterKnife 绑定）。
 * 点击背景是否关闭、返回键是否关闭分别由 setOutsideCancel / setBackPressedCancel 决定。
 */
abstract class BasePopup {
    private final PopupWindow mPopupWindow;
    private final View mOutside;
    private boolean mOutsideCancel;

    BasePopup(Context context, int layoutId) {
        mOutside = LayoutInflater.from(context).inflate(layoutId, null);
        // Binding runs inside the base constructor, before subclass field initializers. Subclass
        // view fields must have no initializers, or they would overwrite the bound views.
        ButterKnife.bind(this, mOutside);
        mPopupWindow = new PopupWindow(mOutside, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOutsideCancel) {
                    dismiss();
                }
            }
        });
        // 内容区域吃掉点击，免得点到内容也当成点了背景
        ((ViewGroup) mOutside).getChildAt(0).setClickable(true);
    }

    public void setOutsideBackgroundColor(int color) {
        mOutside.setBackgroundColor(color);
    }

    public void setOutsideCancel(boolean cancel) {
        mOutsideCancel = cancel;
    }

    /**
     * 可获得焦点的 PopupWindow 自己处理返回键并关闭；不可获得焦点时返回键交给下面的 Activity。
     */
    public void setBackPressedCancel(boolean cancel) {
        mPopupWindow.setFocusable(cancel);
    }

    public void show(View parent) {
        // The check keeps the same window from being shown twice.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        dismiss(null);
    }

    /**
     * 关闭弹窗；listener 不为空时在关闭后回调一次。
     */
    public void dismiss(final PopupWindow.OnDismissListener listener) {
        // The listener is attached only for this call and cleared afterwards, so a later dismiss
        // does not fire it again. If the window is already hidden, the listener is called directly
        // instead.
        mPopupWindow.setOnDismissListener(listener);
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else if (listener != null) {
            listener.onDismiss();
        }
        mPopupWindow.setOnDismissListener(null);
    }
}
