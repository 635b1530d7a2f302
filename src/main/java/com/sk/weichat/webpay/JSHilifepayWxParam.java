package com.sk.weichat.webpay;

import com.google.gson.JsonObject;

/**
 * hilifepay(type=wxpay)时js传递过来的参数：{type, content, payinfo, callbackId}
 * payinfo为微信APP支付参数：{appid, partnerid, prepayid, package, noncestr, timestamp, sign}
 */
public class JSHilifepayWxParam extends BaseJSParam {

    private static final long serialVersionUID = 1L;

    /** 微信支付参数，原样保留页面给的JSON */
    private JsonObject payinfo;

    public JsonObject getPayinfo() {
        return payinfo;
    }
}
