package com.sk.weichat.net;

/**
 * Common response envelope: two status codes, two message fields and the typed data payload, read
 * through plain getters.
 */
public class BaseReponse<T> {
    public int code;
    public int resultCode;
    public String msg;
    public String message;
    T data;

    public int getCode() {
        return code;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
