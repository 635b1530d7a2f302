/*
 * Reads the screen size and status-bar height from resources, and uses them to tell whether a
 * scrolled view still covers the status bar. The overloads without a Context use MyApplication's.
 */
package com.sk.weichat.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.sk.weichat.MyApplication;

/**
 * 屏幕宽高（px）、状态栏高度和视图可见性。
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return getScreenWidth(MyApplication.getContext());
    }

    public static int getScreenWidth(Context context) {
        // The value follows the current configuration, so width and height swap on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(MyApplication.getContext());
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 系统 status_bar_height 尺寸，取不到时为 0。
     */
    public static int getStatusBarHeight(Context context) {
        // The dimension is looked up by name in the framework's "android" package; an id of 0
        // means it was not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 滚动 scrollY 后，view 露在外面的部分是否仍高于状态栏（即仍盖住状态栏区域）。
     */
    public static boolean getLocalVisibleRect(Context context, View view, int scrollY) {
        Rect rect = new Rect();
        boolean visible = view.getLocalVisibleRect(rect);
        // Takes the smaller of the clipped rect height and the height left after scrolling; for
        // example, a 600px view scrolled by 500 leaves 100, which is then compared with the
        // status-bar height.
        int visibleHeight = Math.min(rect.height(), view.getHeight() - scrollY);
        // A view wholly off screen makes getLocalVisibleRect return false, so the result is false
        // whatever the height.
        return visible && visibleHeight > getStatusBarHeight(context);
    }
}
