/*
 * Reads this app's versionName from the package manager and turns both a missing package and an
 * absent versionName into an empty string.
 */
package com.sk.weichat.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 本应用的安装信息。
 */
public class DeviceInfoUtil {

    /**
     * 清单里的 versionName；读不到时为 ""。
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
