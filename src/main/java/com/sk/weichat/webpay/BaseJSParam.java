/*
 * Base class for the page's parameter objects; there is no setter, so callbackId is filled by
 * field name when Gson parses the JSON.
 */
package com.sk.weichat.webpay;

import java.io.Serializable;

/**
 * js传递过来的参数基类
 */
public class BaseJSParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 页面回调函数名，结果通过 callbackId(json) 回传给页面 */
    private String callbackId;

    public String getCallbackId() {
        return callbackId;
    }
}
