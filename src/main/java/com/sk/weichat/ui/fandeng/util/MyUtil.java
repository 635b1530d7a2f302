/*
 * Reports whether a service with the given class name is among the running services that
 * ActivityManager returns.
 */
package com.sk.weichat.ui.fandeng.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class MyUtil {

    /**
     * 服务是否正在运行
     *
     * @param className 服务的完整类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry; from Android O on, the list holds only the
        // caller's own services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            // Requires an exact match, so a fully qualified class name is needed.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
