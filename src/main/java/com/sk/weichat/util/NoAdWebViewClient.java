/*
 * Lets a WebView load a request only when ADFilterTool.hasNotAd accepts its url; every other
 * request gets a response with no mime type, encoding or data.
 */
package com.sk.weichat.util;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NoAdWebViewClient extends WebViewClient {

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (ADFilterTool.hasNotAd(url)) {
            return super.shouldInterceptRequest(view, url);
        } else {
            // 广告请求返回空响应
            return new WebResourceResponse(null, null, null);

        }
    }
}
