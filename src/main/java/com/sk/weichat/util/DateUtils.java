/*
 * Converts between Date or epoch milliseconds and the fixed text patterns used with the server and
 * in the UI. Every method builds a fresh SimpleDateFormat through format, so no formatter state is
 * shared across calls or threads. All patterns use Locale.CHINA and the device's default time
 * zone. A ParseException is reported by a sentinel instead of being thrown: null from
 * stringToDateTime and 0 from str2Long.
 */
package com.sk.weichat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串互转。服务端时间串的格式为 "yyyy-MM-dd HH:mm:ss"。
 */
public class DateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_TIME_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String DATE = "yyyy-MM-dd";
    private static final String MONTH = "yyyy-MM";

    /**
     * A new instance per call is needed because SimpleDateFormat keeps mutable parse state.
     */
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 串转 Date；只有日期部分的 "yyyy-MM-dd" 也接受。格式不对返回 null。
     */
    public static Date stringToDateTime(String time) {
        try {
            // parse ignores trailing text after a match, so the full pattern must be tried first;
            // tried first, the date-only pattern would also accept a full date-time string and
            // drop its time.
            return format(DATE_TIME).parse(time);
        } catch (ParseException e) {
            try {
                return format(DATE).parse(time);
            } catch (ParseException e1) {
                e1.printStackTrace();
                return null;
            }
        }
    }

    /**
     * 当前时间，"yyyy-MM-dd HH:mm:ss"。
     */
    public static String getTodayDateTime() {
        return format(DATE_TIME).format(new Date());
    }

    /**
     * 当前时刻，"HH:mm"（聊天消息时间）。
     */
    public static String getCurrentTime_Today() {
        return format("HH:mm").format(new Date());
    }

    /**
     * date 的日期部分，"yyyy-MM-dd"。
     */
    public static String getTodayDate(Date date) {
        return format(DATE).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"。
     */
    public static String getStringDate(Date date) {
        return format(DATE_TIME).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm" 串转毫秒，格式不对返回 0。
     */
    public static long str2Long(String time) {
        return str2Long(time, false);
    }

    /**
     * isMonth 为 true 时按 "yyyy-MM"，否则按 "yyyy-MM-dd HH:mm" 解析为毫秒；格式不对返回 0。
     */
    public static long str2Long(String time, boolean isMonth) {
        try {
            // A "yyyy-MM-dd HH:mm:ss" string also parses here, with its seconds dropped, because
            // trailing text is not checked.
            return format(isMonth ? MONTH : DATE_TIME_MINUTE).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 毫秒转串：isMonth 为 true 时 "yyyy-MM"，否则 "yyyy-MM-dd HH:mm"。
     */
    public static String long2Str(long millis, boolean isMonth) {
        // This is the inverse of str2Long for the same isMonth; a round trip drops the seconds, or
        // everything below the month.
        return format(isMonth ? MONTH : DATE_TIME_MINUTE).format(new Date(millis));
    }

    /**
     * VIP 到期时间（毫秒）转 "yyyy-MM-dd"。
     */
    public static String vipEnd(long millis) {
        // Gives the same output as getTodayDate(new Date(millis)), as does publishTime.
        return format(DATE).format(new Date(millis));
    }

    /**
     * 发布时间（毫秒）转 "yyyy-MM-dd"。
     */
    public static String publishTime(long millis) {
        return format(DATE).format(new Date(millis));
    }
}
