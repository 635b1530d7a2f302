/*
 * Hashes text with MD5 and renders the 16 digest bytes as 32 lowercase hex characters.
 */
package com.sk.weichat.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要。
 */
public class Md5Util {

    /**
     * UTF-8 字节的 MD5，32 位小写十六进制，如 "123456" 得到 "e10adc3949ba59abbe56e057f20f883e"。
     */
    public static String toMD5(String text) {
        try {
            // Encoding explicitly as UTF-8 keeps the hash independent of the device's default
            // charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // The high nibble is masked after the shift to drop the sign bits that a negative
                // byte carries, so byte 0xE1 yields 'e' and then '1'.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
