/*
 * JavaScript bridge whose annotated methods a WebView exposes to page scripts; only openImg acts,
 * opening the tapped image URL in the in-app web container.
 */
package com.sk.weichat.info.relation;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.sk.weichat.train.IntentUtils;

/**
 * 网页正文里图片的 JS 桥（window.imageBridge）：页面加载完后注入的脚本先把所有图片地址
 * 以 ";" 连接传给 getImgArray，点击某张图片时调用 openImg，在网页容器中打开这张大图。
 * 只打开点中的那一张，所以图片列表不用。
 */
public class ShowPicRelation {

    private Context mContext;

    public ShowPicRelation(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void getImgArray(String imgList) {
    }

    @JavascriptInterface
    public void openImg(String url) {
        // Called on the WebView's bridge thread, not the main thread.
        IntentUtils.jumpWeb(mContext, url);
    }
}
