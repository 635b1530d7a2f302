/*
 * Parsed from the page's checkFun call; adds funName to the inherited callbackId.
 */
package com.sk.weichat.webpay;

/**
 * checkFun时js传递过来的参数：{funName, callbackId}
 */
public class JSCheckFunParam extends BaseJSParam {

    private static final long serialVersionUID = 1L;

    /** 要查询的方法名 */
    private String funName;

    public String getFunName() {
        return funName;
    }
}
