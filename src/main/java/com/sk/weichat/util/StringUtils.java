/*
 * Null-tolerant string helpers: emptiness and mobile-number checks, joining, lenient number
 * parsing, HTML stripping, and red error text for an EditText. The number parsers return a
 * fallback instead of throwing on bad input.
 */
package com.sk.weichat.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 字符串判断、转换和输入框错误提示。
 */
public class StringUtils {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位数字。
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Whitespace counts as content, so " " is not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 用 separator 连接各项，例如 (",", [a, b]) 得到 "a,b"。
     */
    public static String join(String separator, Iterable<?> items) {
        // An empty Iterable gives "", and each item is rendered with its toString.
        return TextUtils.join(separator, items);
    }

    /**
     * 空串或不是数字时返回 0。
     */
    public static double StrToDouble(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed, so " 3.5 " gives 3.5, while "abc" falls to the catch
            // and gives 0.
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 去掉 HTML 标签，再把 &amp;nbsp; 等实体还原，首尾空白去掉。
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        // (?is) makes the match case-insensitive and lets . cross newlines, so multi-line <SCRIPT>
        // blocks are removed too; script and style bodies go before the generic tag pass, which
        // would otherwise keep their inner text.
        String text = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("<[^>]+>", "");
        // fromHtml here only decodes the entities left after tag removal; for example, "a&amp;b"
        // becomes "a&b".
        return Html.fromHtml(text).toString().trim();
    }

    /**
     * EditText.setError 用的红色提示文字。
     */
    public static CharSequence editTextHtmlErrorTip(Context context, int resId) {
        return editTextHtmlErrorTip(context, context.getString(resId));
    }

    public static CharSequence editTextHtmlErrorTip(Context context, String text) {
        // htmlEncode escapes the text first, so a message containing < or & is shown literally
        // instead of being parsed as markup.
        return Html.fromHtml("<font color='#FF0000'>" + TextUtils.htmlEncode(text) + "</font>");
    }

    /**
     * 数字字符串去掉小数部分，如 "12.50" 得到 "12"；不是数字时原样返回。
     */
    public static String getIntegeStr(String num) {
        // Null or empty input gives "0", while a non-numeric string comes back unchanged.
        if (TextUtils.isEmpty(num)) {
            return "0";
        }
        try {
            // The cast truncates toward zero, so "-3.9" gives "-3"; values beyond the long range
            // clamp to Long.MAX_VALUE or Long.MIN_VALUE.
            return String.valueOf((long) Double.parseDouble(num.trim()));
        } catch (NumberFormatException e) {
            return num;
        }
    }
}
