// Stand-in for JCameraView (com.cjt2325.cameralibrary, not served by any registry): only the members this app calls.
package com.cjt2325.cameralibrary.util;

import android.content.Context;

public class ScreenUtils {
    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
