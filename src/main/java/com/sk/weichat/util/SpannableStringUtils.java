/*
 * Builds a styled CharSequence one segment at a time. The style setters only record pending state
 * in the Builder. commit, run by append and by create, adds the pending text to mBuilder, applies
 * spans that cover just that segment, and clears the state so the next segment starts unstyled.
 * Styles set after the last append apply to the final segment when create runs.
 */
package com.sk.weichat.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;

/**
 * 分段拼接带样式的文字：getBuilder(第一段)，append(下一段)，
 * 每个 setXxx 作用于最近一段，create() 得到结果。
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        /**
         * Holds every committed segment; create returns this same instance, and a second create
         * adds nothing because the text is already null.
         */
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

        private CharSequence text;
        private int foregroundColor;
        /**
         * A separate flag is needed because 0 is a valid color (transparent), so foregroundColor
         * alone cannot mean unset.
         */
        private boolean hasForegroundColor;
        /**
         * -1 means no size change, so passing -1 to setProportion also adds no span.
         */
        private float proportion = -1;
        private boolean isStrikethrough;
        private ClickableSpan clickSpan;
        private boolean isEnter;

        private Builder(CharSequence text) {
            this.text = text;
        }

        /**
         * 当前段文字颜色。
         */
        public Builder setForegroundColor(int color) {
            this.foregroundColor = color;
            this.hasForegroundColor = true;
            return this;
        }

        /**
         * 当前段字号相对默认字号的倍数。
         */
        public Builder setProportion(float proportion) {
            this.proportion = proportion;
            return this;
        }

        /**
         * 当前段加删除线。
         */
        public Builder setStrikethrough() {
            this.isStrikethrough = true;
            return this;
        }

        /**
         * 当前段可点击；TextView 需设置 LinkMovementMethod。
         */
        public Builder setClickSpan(ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        /**
         * 当前段之后换行。
         */
        public Builder setEnter() {
            this.isEnter = true;
            return this;
        }

        /**
         * 结束当前段，开始新的一段。
         */
        public Builder append(CharSequence text) {
            commit();
            this.text = text;
            return this;
        }

        /**
         * The returned builder is not copied, so a later append followed by create keeps adding to
         * the same object.
         */
        public SpannableStringBuilder create() {
            commit();
            return mBuilder;
        }

        private void commit() {
            // A null segment returns before the reset below, so styles set on it carry over to the
            // next appended text.
            if (text == null) {
                return;
            }
            if (isEnter) {
                // The newline becomes part of the segment, so this segment's spans also cover it.
                text = text + "\n";
            }
            int start = mBuilder.length();
            mBuilder.append(text);
            int end = mBuilder.length();
            // EXCLUSIVE_EXCLUSIVE keeps these spans from stretching over text appended right after
            // end.
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (hasForegroundColor) {
                mBuilder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
            }
            if (proportion != -1) {
                mBuilder.setSpan(new RelativeSizeSpan(proportion), start, end, flag);
            }
            if (isStrikethrough) {
                mBuilder.setSpan(new StrikethroughSpan(), start, end, flag);
            }
            if (clickSpan != null) {
                // The given instance is attached directly; setting the same ClickableSpan on a
                // later segment moves it there, because a span object holds only one range in a
                // Spannable.
                mBuilder.setSpan(clickSpan, start, end, flag);
            }
            // Resets so that each segment starts with no styles.
            text = null;
            hasForegroundColor = false;
            proportion = -1;
            isStrikethrough = false;
            clickSpan = null;
            isEnter = false;
        }
    }
}
