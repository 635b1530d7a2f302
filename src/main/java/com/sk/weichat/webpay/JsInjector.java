/*
 * Holds a single script that is sent with evaluateJavascript; the call does nothing for a null
 * WebView.
 */
package com.sk.weichat.webpay;

import android.webkit.WebView;

/**
 * 页面加载完成后注入的全局js：
 * java接口(window.dj)的方法只收字符串，页面传对象时先转成JSON字符串再交给java
 */
public class JsInjector {

    /**
     * Replaces window.dj with a plain wrapper that exposes only these six names. The __wrapped
     * flag makes a repeat injection do nothing, and a call with no argument passes none on.
     */
    private static final String GLOBAL_JS = "javascript:(function(){"
            + "var n=window.dj;if(!n||n.__wrapped)return;"
            + "var w={__wrapped:true};"
            + "['checkFun','payCheck','wxpay','alipay','hilifepay','closeWindow'].forEach(function(k){"
            + "w[k]=function(p){if(p===undefined)return n[k]();"
            + "return n[k](typeof p==='string'?p:JSON.stringify(p));};});"
            + "window.dj=w;})()";

    public static void injectGlobalJs(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript(GLOBAL_JS, null);
    }
}
