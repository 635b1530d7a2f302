/*
 * Static helpers that open WebViewActivity, passing either a url or raw HTML under fixed extra
 * keys, along with an optional title and a flag telling the screen whether to hide its toolbar. A
 * null context fails with NullPointerException at the Objects.requireNonNull call.
 */
package com.sk.weichat.train;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.log.LogUtils;

import java.util.Objects;

public class IntentUtils {

    /**
     * A null or empty url is ignored silently; a url containing courseDetail opens with the
     * toolbar hidden, and every other url opens with it shown.
     */
    public static void jumpWeb(Context mContext, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LogUtils.d("跳转web-> Url: " +  url);
        if(url.contains("courseDetail")){
            //需要隐藏web的toolbar
            jumpWebTitle(mContext,url,true);
        }else{
            jumpWebTitle(mContext,url,false);
        }

    }
    public static void jumpWebTitle(Context mContext, String url,Boolean isHide) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        LogUtils.d("jumpWeb 咨询跳转到h5: " + url);
        intent.putExtra("url", url);
        intent.putExtra("is_hide_toobar",isHide);
        Objects.requireNonNull(mContext).startActivity(intent);
    }


    public static void jumpWebTitle(Context mContext, String url,String title) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        LogUtils.d("jumpWeb 咨询跳转到h5: " + url);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("is_hide_toobar",false);
        Objects.requireNonNull(mContext).startActivity(intent);
    }
    /**
     * Unlike the other helpers, an empty value shows a toast before returning, and the string goes
     * under htmlData instead of url, so the screen receives markup rather than an address.
     */
    public static void jumpWebData(Context mContext, String url,String title) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast("地址为空!");
            return;
        }
        Intent intent = new Intent(mContext, WebViewActivity.class);
        LogUtils.d("html: " + url);
        intent.putExtra("htmlData", url);
        intent.putExtra("title", title);
        intent.putExtra("is_hide_toobar",false);
        Objects.requireNonNull(mContext).startActivity(intent);
    }

}
