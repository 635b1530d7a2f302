/*
 * Indents a title's first line so it starts after a tag label laid over it, measuring the tag's
 * text instead of waiting for layout.
 */
package com.sk.weichat.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 标题前叠放标签（如“置顶”）时，让标题首行让出标签的宽度。
 */
public class SpanTvUtils {

    /**
     * 标签可见时，标题第一行缩进“标签宽度 + 4dp”；标签不可见时标题不缩进。
     * 标签宽度按文字测量加左右内边距计算，不依赖布局是否完成。
     */
    public static void calculateTag2(TextView tag, TextView title, String text) {
        if (tag.getVisibility() != View.VISIBLE) {
            title.setText(text);
            return;
        }
        CharSequence tagText = tag.getText();
        // The width is the text width plus the horizontal padding; for example, 40px of text with
        // 8px of padding on each side gives 56px.
        int tagWidth = (int) tag.getPaint().measureText(tagText, 0, tagText.length())
                + tag.getPaddingLeft() + tag.getPaddingRight();
        int indent = tagWidth + UiUtils.dip2Px(4);
        SpannableString spannable = new SpannableString(text);
        // LeadingMarginSpan.Standard(indent, 0) indents only the first line, so wrapped lines use
        // the full width.
        spannable.setSpan(new LeadingMarginSpan.Standard(indent, 0), 0, spannable.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        title.setText(spannable);
    }
}
