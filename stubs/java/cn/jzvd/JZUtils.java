// Stand-in for the app's fork of JiaoZiVideoPlayer (cn.jzvd; no served version has the API used): only the members this app calls.
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

public class JZUtils {
    private static final String PREFS = "JZVD_PROGRESS";

    /** Stores the position of a url (only while Jzvd.SAVE_PROGRESS is on). */
    public static void saveProgress(Context context, Object url, long progress) {
        if (!Jzvd.SAVE_PROGRESS) return;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(String.valueOf(url), progress).apply();
    }

    public static long getSavedProgress(Context context, Object url) {
        if (!Jzvd.SAVE_PROGRESS) return 0;
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(String.valueOf(url), 0);
    }

    public static void hideStatusBar(Context context) {
        scanForActivity(context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Context context) {
        scanForActivity(context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setRequestedOrientation(Context context, int orientation) {
        scanForActivity(context).setRequestedOrientation(orientation);
    }

    static Activity scanForActivity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
