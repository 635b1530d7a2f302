// Stand-in for chaychan UIKit (not served by any registry): only the members this app calls.
package com.chaychan.uikit;

import android.content.Context;

public class UIUtils {

    public static int dip2Px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
