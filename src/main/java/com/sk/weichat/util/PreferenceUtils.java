/*
 * Thin typed wrappers over the default SharedPreferences file. Every overload funnels through sp,
 * which uses the application context, or MyApplication's when the given context is null. As a
 * result, all methods read and write one shared file, whichever Context is passed. The overloads
 * without a Context simply pass MyApplication.getContext().
 */
package com.sk.weichat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sk.weichat.MyApplication;

/**
 * 默认 SharedPreferences 文件的读写；不带 Context 的方法使用 MyApplication 的上下文。
 * 写入用 apply()，读取立即可见。
 */
public class PreferenceUtils {

    /**
     * Going through the application context means any Activity or Service context resolves to the
     * same preferences file.
     */
    private static SharedPreferences sp(Context context) {
        // 有的调用方在字段初始化时就读（此时 Context 还是 null），这时用 MyApplication 的上下文
        return PreferenceManager.getDefaultSharedPreferences(context == null ? MyApplication.getContext() : context.getApplicationContext());
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // The write reaches disk asynchronously, so a failed write is not reported back to the
        // caller.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(MyApplication.getContext(), key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(MyApplication.getContext(), key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * 没有该键时返回 ""（调用方把它当前缀拼接或判空）。
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        // A key stored earlier with another type, such as an int, makes getString throw
        // ClassCastException.
        return sp(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
