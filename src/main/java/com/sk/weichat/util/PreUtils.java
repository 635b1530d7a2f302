/*
 * Stores settings in the private SharedPreferences file named config, reached through
 * UiUtils.getContext(), with typed put and get methods plus single-key removal and full clearing.
 * Each write uses its own editor with a synchronous commit(), so a change is on disk once the
 * method returns. Several writes in a row therefore cost several disk saves. Getters return
 * defValue for a missing key.
 */
package com.sk.weichat.util;

import android.content.Context;

public class PreUtils {

    public static final String CONFIG_FILE_NAME = "config";

    public static void putBoolean(String key, boolean value) {
        UiUtils.getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .commit();
    }

    /**
     * A key stored with one type and read with another throws ClassCastException; keys here are
     * not shared with PreInfoUtils.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return UiUtils.getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        UiUtils.getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .commit();
    }

    public static String getString(String key, String defValue) {
        return UiUtils.getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
                .getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        UiUtils.getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(key, value)
                .commit();
    }

    public static int getInt(String key, int defValue) {
        return UiUtils.getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
                .getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        UiUtils.getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong(key, value)
                .commit();
    }

    public static long getLong(String key, long defValue) {
        return UiUtils.getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
                .getLong(key, defValue);
    }

    /**
     * Removing an absent key leaves the stored values unchanged; afterwards the getters return
     * their defValue for that key.
     */
    public static void removeByKey(String key) {
        UiUtils.getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .remove(key)
                .commit();
    }

    /**
     * Wipes every key in config only; infoConfig is untouched.
     */
    public static void clear(){
        UiUtils.getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .commit();
    }



}
