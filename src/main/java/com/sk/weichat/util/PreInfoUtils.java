/*
 * Reads and writes boolean, string, int and long values in the private SharedPreferences file
 * named infoConfig, reached through UiUtils.getContext(). Every write opens an editor, sets one
 * key and calls commit(), which saves to disk on the calling thread before returning; its success
 * flag is ignored. Reads return defValue when the key is absent.
 */
package com.sk.weichat.util;

import android.content.Context;

public class PreInfoUtils {

    /**
     * Kept separate from the config file in PreUtils, so clear() here erases only infoConfig
     * entries.
     */
    public static final String CONFIG_FILE_NAME = "infoConfig";

    public static void putBoolean(String key, boolean value) {
        UiUtils.getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .commit();
    }

    /**
     * Reading a key with a getter of a different type than the one it was stored with throws
     * ClassCastException from SharedPreferences.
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
     * Removes every key in infoConfig in a single commit.
     */
    public static void clear(){
        UiUtils.getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .commit();
    }

}
