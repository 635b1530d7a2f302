/*
 * Read-only order record of ten string fields, each with a getter. Nothing is parsed, so prices,
 * states and times reach callers exactly as stored, and null where unset.
 */
package com.sk.weichat.bean1;

public class OrderItem {

    String coursePicUrl;
    String orderPrice;
    String payUrl;
    String courseName;
    String courseId;
    /**
     * The order state is plain text, so callers must compare strings rather than an enum.
     */
    String orderState;
    String tradeNo;
    String expiresTime;
    String createTime;
    String id;

    public String getPayUrl() {
        return payUrl;
    }

    public String getId() {
        return id;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoursePicUrl() {
        return coursePicUrl;
    }

    public String getExpiresTime() {
        return expiresTime;
    }
}
