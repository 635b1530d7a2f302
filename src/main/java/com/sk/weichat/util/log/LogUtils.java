/*
 * Thin static wrappers over android.util.Log; every message passes through String.valueOf, so a
 * null argument prints as "null" instead of reaching Log as null.
 */
package com.sk.weichat.util.log;

import android.util.Log;

/**
 * 调试日志，经 android.util.Log 输出，默认标签 "LogUtils"。
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * 任意对象的 toString()，Intent 等也可直接传入。
     */
    public static void log(Object obj) {
        // Logs at info level, unlike d, which logs at debug level.
        Log.i(TAG, String.valueOf(obj));
    }
}
