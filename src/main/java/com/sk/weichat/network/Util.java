/*
 * Small helpers for the network code: reading the installed version code as a string, with "0" as
 * the fallback, and testing a collection for content.
 */
package com.sk.weichat.network;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Collection;

/**
 * 网络层用到的小工具
 */
public class Util {

    /**
     * 应用的 versionCode（字符串），请求都带上它作为 version 参数；取不到时为 "0"
     */
    public static String packageCode(Context context) {
        try {
            // The integer version code is turned into text, for example 37 becomes "37".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * 集合不为 null 且至少有一个元素
     */
    public static boolean notEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
