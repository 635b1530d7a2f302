package com.sk.weichat.shop.bean;

/**
 * Reply of jumpToHilife: the partner mall page to open.
 */
public class GoWebBean {
    private String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
