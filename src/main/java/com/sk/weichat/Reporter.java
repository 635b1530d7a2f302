/*
 * Reports errors only by writing them to logcat at error level under the Reporter tag.
 */
package com.sk.weichat;

import android.util.Log;

/**
 * 异常上报：只写到 logcat
 */
public class Reporter {
    private static final String TAG = "Reporter";

    public static void post(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    /**
     * 理论上不会执行到的分支
     */
    public static void unreachable() {
        // A new IllegalStateException gives the log a stack trace showing where the branch was
        // reached.
        Log.e(TAG, "unreachable", new IllegalStateException());
    }

    public static void unreachable(Throwable t) {
        Log.e(TAG, "unreachable", t);
    }
}
