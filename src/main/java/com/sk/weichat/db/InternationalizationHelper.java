/*
 * Looks a key up as a string resource name in the app package and returns its text, or the key
 * itself when getIdentifier returns 0.
 */
package com.sk.weichat.db;

import android.content.Context;

import com.sk.weichat.MyApplication;

/**
 * 按键名取界面文字：键名就是字符串资源名（res/values/base.xml），没有这个资源时返回键名本身
 */
public class InternationalizationHelper {

    public static String getString(String key) {
        Context context = MyApplication.getContext();
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }
}
