package com.sk.weichat;

/**
 * 应用的编译期配置
 */
public class AppConfig {

    /**
     * True only for the IM vendor's own demo build, which shows the server-address setting on the
     * login screen and the company / copyright lines on the about screen. This app is not that
     * build.
     */
    public static boolean isShiku() {
        return false;
    }
}
