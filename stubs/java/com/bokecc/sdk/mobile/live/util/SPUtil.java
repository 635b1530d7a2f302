// Stand-in for the CC (bokecc) live SDK (com.bokecc.sdk.mobile.live; not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.live.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's key-value store (SharedPreferences), opened by init with any context of the app. */
public class SPUtil {
    private static SPUtil instance;
    private static SharedPreferences prefs;

    public static void init(Context context) {
        if (prefs == null) prefs = context.getApplicationContext().getSharedPreferences("bokecc_sp", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtil getInstance() {
        if (instance == null) instance = new SPUtil();
        return instance;
    }

    public String getString(String key) {
        return prefs == null ? "" : prefs.getString(key, "");
    }

    public long getLong(String key) {
        return prefs == null ? 0 : prefs.getLong(key, 0);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
