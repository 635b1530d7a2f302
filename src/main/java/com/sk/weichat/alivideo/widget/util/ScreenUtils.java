/*
 * Reads the screen width and height in pixels from the context's display metrics, so the values
 * follow the current orientation.
 */
package com.sk.weichat.alivideo.widget.util;

import android.content.Context;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenUtils {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
