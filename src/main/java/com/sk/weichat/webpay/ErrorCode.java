/*
 * Pairs a numeric code with a description; JSONUtil passes JSON_PARSE_ERROR to AppException when
 * parsing fails.
 */
package com.sk.weichat.webpay;

/**
 * 错误码
 */
public enum ErrorCode {

    /** JSON解析失败 */
    JSON_PARSE_ERROR(1001, "JSON解析失败");

    private final int code;
    private final String desc;

    ErrorCode(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int code() {
        return code;
    }

    public String desc() {
        return desc;
    }
}
