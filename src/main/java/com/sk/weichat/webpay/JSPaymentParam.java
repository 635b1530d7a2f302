/*
 * Filled by Gson from the page's payCheck JSON. The field names must match the JSON keys exactly,
 * including the capitalised "ID", so renaming a field breaks parsing.
 */
package com.sk.weichat.webpay;

/**
 * payCheck时js传递过来的参数：{orderID, paymentType, companyID, callbackId}
 */
public class JSPaymentParam extends BaseJSParam {

    private static final long serialVersionUID = 1L;

    /** 订单id */
    private String orderID;
    /** 支付方式 */
    private String paymentType;
    /** 公司id */
    private String companyID;

    public String getOrderID() {
        return orderID;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getCompanyID() {
        return companyID;
    }
}
