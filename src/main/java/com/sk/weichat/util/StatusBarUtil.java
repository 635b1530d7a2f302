/*
 * Adjusts the status bar through window flags and system UI visibility bits. Each method reads the
 * decor view's current bits and changes only the ones it needs. setStatusBarMode paints a solid
 * color and then hands the icon tint to setStatusBarTextColor. setTranslucentStatus instead makes
 * the bar transparent and lets content lay out under it.
 */
package com.sk.weichat.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色、透明和文字深浅。
 */
public class StatusBarUtil {

    /**
     * 透明状态栏，内容延伸到状态栏下面。
     */
    public static void setTranslucentStatus(Activity activity) {
        // Before Lollipop there is no setStatusBarColor, so only the translucent flag is
        // available.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag stops setStatusBarColor from taking effect, so it is cleared before
        // the bar background is drawn by the window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // OR-ing into the existing bits keeps flags set elsewhere, such as the light-status-bar
        // bit; LAYOUT_FULLSCREEN lets content extend under the bar, and LAYOUT_STABLE keeps the
        // insets from changing as bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * dark 为 true 时状态栏文字、图标为深色（用于浅色背景），false 时为浅色。
     */
    public static void setStatusBarTextColor(Activity activity, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from Android 6 on, so older versions keep light
        // icons whatever dark says.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing only this bit leaves the layout flags from setTranslucentStatus intact.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 状态栏背景设为 colorId 颜色，dark 决定文字深浅。
     */
    public static void setStatusBarMode(Activity activity, boolean dark, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // colorId must be a color resource id; it is resolved here to a color value.
            window.setStatusBarColor(activity.getResources().getColor(colorId));
        }
        // Runs on every version; below Android 6 it returns without changing anything.
        setStatusBarTextColor(activity, dark);
    }
}
