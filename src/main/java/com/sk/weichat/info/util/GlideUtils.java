/*
 * Static Glide shortcuts for list images: a plain load, a load whose placeholder also serves as
 * the error image, and a circle-cropped load.
 */
package com.sk.weichat.info.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 资讯/课程列表里的图片加载
 */
public class GlideUtils {

    public static void load(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).into(iv);
    }

    public static void load(Context context, String url, ImageView iv, int placeholderRes) {
        // The same resource shows while loading and after a failure, so a broken URL leaves the
        // placeholder visible.
        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(placeholderRes).error(placeholderRes)).into(iv);
    }

    /**
     * 圆形图片
     */
    public static void loadRound(Context context, String url, ImageView iv) {
        // Each call crops the loaded image to a circle inside the target view.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(iv);
    }
}
