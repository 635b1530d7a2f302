/*
 * Built only through success or fail, which fix the status. toString serialises the status and
 * data map with JSONUtil and wraps them in a call to the page's callback.
 */
package com.sk.weichat.webpay;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 回传给页面的结果：toString()得到要执行的js，即 callbackId({"status":"success"|"fail","data":{...}})
 */
public class JSReturnParam {

    private final String callbackId;
    private final Map<String, Object> result = new HashMap<>();

    private JSReturnParam(String callbackId, String status, Map<String, ?> data) {
        this.callbackId = callbackId;
        result.put("status", status);
        // A null data map becomes an empty one, so the page always receives a data object, e.g.
        // success("cb", null) yields javascript:cb(...) with data {}.
        result.put("data", data == null ? new HashMap<String, Object>() : data);
    }

    public static JSReturnParam success(String callbackId, Map<String, ?> data) {
        return new JSReturnParam(callbackId, "success", data);
    }

    public static JSReturnParam fail(String callbackId, Map<String, ?> data) {
        return new JSReturnParam(callbackId, "fail", data);
    }

    /**
     * 没有回调函数名时无需回传
     */
    public boolean isEmpty() {
        // Both null and "" count as empty; a null callbackId would otherwise be written as "null"
        // by toString.
        return TextUtils.isEmpty(callbackId);
    }

    @Override
    public String toString() {
        return "javascript:" + callbackId + "(" + JSONUtil.toJSON(result) + ")";
    }
}
