/*
 * An IOException that wraps a network failure and keeps the URL of the request that failed, so
 * callers can see which request failed.
 */
package com.sk.weichat.network;

import java.io.IOException;

/**
 * 网络请求异常：超时覆写
 */
public class TimeOutException extends IOException {

    /**
     * 请求 URL
     */
    private String requestUrl;

    public TimeOutException(Throwable cause, String requestUrl) {
        super(cause);
        this.requestUrl = requestUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }
}
