/*
 * Validates mainland mobile numbers with the same pattern as StringUtils.isMobileNumber; a null
 * input is rejected rather than throwing.
 */
package com.sk.weichat.util;

import java.util.regex.Pattern;

/**
 * 正则校验。
 */
public class RegexUtils {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位数字。
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }
}
