/*
 * Supplies an inline image span whose drawable comes from a resource id set in the constructor.
 */
package com.sk.weichat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;

/**
 * @Description 自定义图文混排的图片内容
 */
public class MyImageSpan extends DynamicDrawableSpan {

    private Context mContext;
    private int mResourceId;
    private Drawable mDrawable;


    public MyImageSpan(Context context, int id) {
        mContext = context;
        mResourceId = id;
    }


    @Override
    public Drawable getDrawable() {
        if (mDrawable != null) {
            return mDrawable;
        }
        // Any exception while loading or sizing, such as a missing resource, is logged and yields
        // null.
        Drawable d = null;
        try {
            d = mContext.getResources().getDrawable(mResourceId);
            // Width and height both come from DisplayUtil.dip2px(mContext, 18), so the span draws
            // as a square.
            d.setBounds(0, 0, DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
        } catch (Exception e) {
            Log.e("sms", "Unable to find resource: " + mResourceId);
        }
        return d;
    }
}
