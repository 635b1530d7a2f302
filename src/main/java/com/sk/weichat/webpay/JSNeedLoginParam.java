/*
 * Subtype of BaseJSParam that adds no fields beyond a serialization version id.
 */
package com.sk.weichat.webpay;

/**
 * 需要获取登录相关信息时js传递过来的参数
 */
public class JSNeedLoginParam extends BaseJSParam {

    private static final long serialVersionUID = -2325060766997374209L;

}
