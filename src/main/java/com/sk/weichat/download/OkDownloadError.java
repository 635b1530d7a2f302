/*
 * Carries a download failure to the listener as one of the three integer codes below plus an
 * optional message. The message stays null when the one-argument constructor is used.
 */
package com.sk.weichat.download;

public class OkDownloadError {
    public static final int OKHTTP_ONFAILURE = 1;//okhttp onFailure回调
    public static final int OKHTTP_ONRESPONSE_FAIL = 2;//okhttp onResponse 非2xx范围
    public static final int ANDROID_MEMORY_SIZE_IS_TOO_LOW = 3;//手机内存不足，预下载失败

    private int errorCode; //错误码
    private String errorMessage; //错误消息

    public OkDownloadError(int errorCode) {
        this.errorCode = errorCode;
    }

    public OkDownloadError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
