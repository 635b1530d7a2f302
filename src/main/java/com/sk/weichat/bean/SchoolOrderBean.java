/*
 * Serializable order record; prices and times are strings, and orderState is an int.
 */
package com.sk.weichat.bean;

import java.io.Serializable;

//订单封装实体
public class SchoolOrderBean implements Serializable {
    public String categoryName;
    public String createTime;
    public String expiresTime;
    public String orderId;
    /**
     * orderPrice and productPrice are separate strings, so callers must parse them before
     * comparing.
     */
    public String orderPrice;
    public int orderState;
    public String orderUrl;
    public String productName;
    public String productNo;
    public String productPrice;
    public String tradeNo;
    public String userId;
}
