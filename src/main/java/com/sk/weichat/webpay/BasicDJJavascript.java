/*
 * Minimal concrete JavaScript bridge that inherits every handler unchanged and registers no
 * function names beyond the base defaults.
 */
package com.sk.weichat.webpay;

import android.app.Activity;
import android.webkit.WebView;

/**
 * js java接口基类
 */
public class BasicDJJavascript extends DJJavascriptImplOriginal {

    public BasicDJJavascript(Activity mContext, WebView webView) {
        super(mContext, webView);
    }

    @Override
    public void setupSupportMethod() {

    }
}
