/*
 * Checks a URL against the ad hosts in the app's resources. The match is a plain substring test,
 * so a listed host blocks the URL wherever it appears, even inside the query.
 */
package com.sk.weichat.util;

import com.sk.weichat.MyApplication;
import com.sk.weichat.R;

/**
 * WebView 广告过滤：广告主机名单在 R.array.ad_block_hosts。
 */
public class ADFilterTool {

    /**
     * url 不含名单中的任何广告主机时为 true（正常加载）。
     */
    public static boolean hasNotAd(String url) {
        String[] adHosts = MyApplication.getContext().getResources().getStringArray(R.array.ad_block_hosts);
        for (String host : adHosts) {
            if (url.contains(host)) {
                return false;
            }
        }
        return true;
    }
}
