/*
 * Styles a span of text as a user nickname: it uses a given color or a color resource, with no
 * underline. Tapping it opens BasicInfoActivity for the stored user id. The static helper appends
 * a name and attaches the span to exactly that text.
 */
package com.sk.weichat.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sk.weichat.R;
import com.sk.weichat.ui.other.BasicInfoActivity;

public class UserClickableSpan extends ClickableSpan {
    /**
     * -1 means "use the link_nick_name_color resource", so passing -1 to the constructor also
     * falls back to that color.
     */
    int color = -1;

    private Context context;
    private String userId;
    private String nickName;

    public UserClickableSpan(int textColor, Context ctx, String uId, String nName) {
        super();
        if (textColor != -1) {
            color = textColor;
        }
        context = ctx;
        userId = uId;
        nickName = nName;
    }

    public UserClickableSpan(Context ctx, String uId, String nName) {
        this(-1, ctx, uId, nName);
    }

    @Override
    public void onClick(View v) {
        BasicInfoActivity.start(context,userId);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (color == -1) {
            ds.setColor(context.getResources().getColor(R.color.link_nick_name_color));
        } else {
            ds.setColor(color);
        }
        ds.setUnderlineText(false);
    }

    public static void setClickableSpan(Context ctx, SpannableStringBuilder ssb, String str, String userId) {
        ssb.append(str);
        int end = ssb.length();
        // The start is derived after the append: "Hi " (3) plus "Tom" gives end 6 and start 3.
        // Exclusive bounds keep text inserted at either edge out of the link.
        int start = end - str.length();
        ssb.setSpan(new UserClickableSpan(ctx, userId, str), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
