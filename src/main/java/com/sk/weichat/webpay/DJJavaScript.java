package com.sk.weichat.webpay;

/**
 * 自定义Javascript交互接口
 */
public interface DJJavaScript {

    /**
     * 查询是否支持某function
     */
    void checkFun(String param);

    /**
     * 支付检查
     */
    void payCheck(String param);

    /**
     * 微信支付
     */
    void wxpay(String param);

    /**
     * 支付宝支付
     */
    void alipay(String param);

    /**
     * hilife支付
     */
    void hilifepay(String param);

    /**
     * 关闭当前页面
     */
    void closeWindow();
}
