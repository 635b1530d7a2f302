/*
 * Formats durations and timestamps for display, and parses server date-time strings into
 * milliseconds. getShortTime picks one label by testing the age of the timestamp against fixed
 * thresholds first, then against the calendar boundaries of the current day and year.
 */
package com.sk.weichat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时长与相对时间的显示。
 */
public class TimeUtils {

    /**
     * 秒数转 "mm:ss"，满一小时为 "HH:mm:ss"，如 75 得到 "01:15"，3725 得到 "01:02:05"。
     */
    public static String secToTime(long seconds) {
        // Zero and negative durations both show as 00:00.
        if (seconds <= 0) {
            return "00:00";
        }
        long hour = seconds / 3600;
        // % 3600 drops whole hours before dividing; for example, 3725 % 3600 = 125, and 125 / 60
        // gives 2 minutes.
        long minute = seconds % 3600 / 60;
        // Hours are not capped at 24, so 90000 seconds gives 25:00:00.
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 串转毫秒，格式不对返回 0。
     */
    public static long f_str_2_long(String time) {
        try {
            // Seconds are required here; a date-only string fails to parse and returns 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 相对现在的简短时间：1 分钟内“刚刚”，1 小时内“N分钟前”，今天“N小时前”，
     * 昨天“昨天 HH:mm”，今年“MM-dd”，更早“yyyy-MM-dd”。
     */
    public static String getShortTime(long millis) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Midnight at the start of today in the device's time zone.
        long todayStart = today.getTimeInMillis();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Date date = new Date(millis);
        // The age thresholds come before any calendar boundary: 20 minutes ago shows "20分钟前" even
        // if it was before midnight, and a future millis gives a negative diff and shows "刚刚".
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (millis >= todayStart) {
            // Reached only for times between 1 hour ago and today's midnight; for example, 150
            // minutes ago gives 2 hours by integer division.
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (millis >= todayStart - 24 * 60 * 60 * 1000L) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        } else if (time.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
