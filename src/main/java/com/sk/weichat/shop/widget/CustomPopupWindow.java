/*
 * A popup window that, on Android 7.0 (API 24) and later, resets its height before each drop-down
 * show so it fills only the space below the anchor.
 */
package com.sk.weichat.shop.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 高度为 MATCH_PARENT 的下拉弹窗：Android 7.0 起 showAsDropDown 会盖住整个屏幕，
 * 这里把高度改成锚点下方剩余的高度，让弹窗从锚点下面开始。
 */
public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // The height is the screen height minus the anchor's bottom edge on screen: on a
            // 1920-pixel screen with the anchor ending at 300, the popup gets 1620 pixels.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
