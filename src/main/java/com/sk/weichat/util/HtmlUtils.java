/*
 * Renders comment text as styled HTML for display.
 */
package com.sk.weichat.util;

import android.text.Html;
import android.text.TextUtils;

/**
 * 评论内容显示。
 */
public class HtmlUtils {

    /**
     * 把评论内容按 HTML 解析成可显示的文字（实体还原、标签生效、换行保留）。
     * 应用里没有自带的表情图，表情按 Unicode 字符原样显示；small 不改变结果。
     */
    public static CharSequence addSmileysToMessage(String message, boolean small) {
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        // Newlines become <br/> first, because HTML parsing would otherwise collapse them into
        // spaces.
        return Html.fromHtml(message.replace("\n", "<br/>"));
    }
}
