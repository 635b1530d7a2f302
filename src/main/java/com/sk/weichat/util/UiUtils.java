/*
 * Static helpers that resolve resources through the application-wide context, so callers need no
 * Context of their own. Delayed tasks go through one shared handler bound to the main looper, and
 * toasts are forwarded to ToastUtil.
 */
package com.sk.weichat.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sk.weichat.MyApplication;

/**
 * 全局上下文、资源读取、dp 换算和主线程任务。
 */
public class UiUtils {

    /**
     * Bound to the main looper, so a task posted from any thread runs on the UI thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return MyApplication.getContext();
    }

    /**
     * dp 转 px，四舍五入。
     */
    public static int dip2Px(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dip * density + 0.5f);
    }

    public static int getColor(int colorId) {
        return getContext().getResources().getColor(colorId);
    }

    public static String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    public static String[] getStringArr(int arrId) {
        return getContext().getResources().getStringArray(arrId);
    }

    /**
     * 延时 delayMillis 毫秒后在主线程执行 task。
     */
    public static void postTaskDelay(Runnable task, int delayMillis) {
        sMainHandler.postDelayed(task, delayMillis);
    }

    public static void showToast(String msg) {
        ToastUtil.showToast(msg);
    }
}
