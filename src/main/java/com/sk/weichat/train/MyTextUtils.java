/*
 * Turns a price string into text with a strikethrough over every character; null or empty input
 * returns an empty string instead of a span.
 */
package com.sk.weichat.train;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

public class MyTextUtils {

    public static CharSequence linePrice(String priceStr) {
        if (TextUtils.isEmpty(priceStr)) {
            return "";
        }
        Spannable spannable = new SpannableString(priceStr);
        spannable.setSpan(new StrikethroughSpan(), 0, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
