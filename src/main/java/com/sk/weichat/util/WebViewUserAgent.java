/*
 * Builds the app's User-Agent suffix from the version name, read once at construction, plus the OS
 * release and device model, read on each toString call.
 */
package com.sk.weichat.util;

import android.content.Context;
import android.os.Build;

/**
 * 加在 WebView User-Agent 后面的应用标识，如 " xeducollege/1.0.0 (Android 15; Pixel)"，
 * H5 页据此识别在应用内打开。
 */
public class WebViewUserAgent {

    private final String versionName;

    public WebViewUserAgent(Context context) {
        this.versionName = DeviceInfoUtil.getVersionName(context);
    }

    @Override
    public String toString() {
        // The leading space lets the result be appended straight onto the WebView's existing agent
        // string.
        return " xeducollege/" + versionName + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
