/*
 * Two independent checks: whether the WeChat client can take a timeline share, and whether a
 * string is a dotted-quad IPv4 address.
 */
package com.sk.weichat.util;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.regex.Pattern;

/**
 * 微信安装检查和 IP 地址判断。
 */
public class AppUtils {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * 微信已安装，且版本支持分享到朋友圈（分享用到的最高要求）。
     */
    public static boolean isWXAppInstalledAndSupported(IWXAPI api) {
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
    }

    /**
     * 是否为点分十进制 IPv4 地址，如 "192.168.1.10"。
     */
    public static boolean isIPAddressByRegex(String str) {
        return str != null && IPV4.matcher(str).matches();
    }
}
