// Stand-in for EasyFloat (not served by any registry): only the members this app calls.
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

/** The platform's "display over other apps" permission. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    /** Opens the platform's overlay settings and reports the permission when the user comes back. */
    public static void requestPermission(Activity activity, OnPermissionResult result) {
        OverlayPermissionFragment.request(activity, result);
    }
}
