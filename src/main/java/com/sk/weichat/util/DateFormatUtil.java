/*
 * Parses server time strings into a Date, falling back from the full date-time pattern to date
 * only. A new formatter is created per call because SimpleDateFormat keeps mutable state.
 */
package com.sk.weichat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务端时间串（"yyyy-MM-dd HH:mm:ss"）转 Date。
 */
public class DateFormatUtil {

    /**
     * 与 DateUtils.stringToDateTime 相同：也接受只有日期的 "yyyy-MM-dd"，格式不对返回 null。
     */
    public static Date stringToDateTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            // A date-only string fails the first pattern and parses here as midnight of that day
            // in the default time zone.
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
            } catch (ParseException e1) {
                e1.printStackTrace();
                return null;
            }
        }
    }
}
