/*
 * Tells whether a string is null, empty or only whitespace.
 */
package com.sk.weichat.webpay;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null、空串或只有空白字符时返回true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
