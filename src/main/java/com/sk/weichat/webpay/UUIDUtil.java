/*
 * Makes random UUID strings with the hyphens removed, leaving 32 hex characters.
 */
package com.sk.weichat.webpay;

import java.util.UUID;

/**
 * UUID工具
 */
public class UUIDUtil {

    /**
     * 32位不带"-"的随机UUID
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
