/*
 * Loads an image url into an ImageView through Glide, with placeholder and error drawables. Each
 * display method checks its inputs, then passes an Activity to Glide.with when the context is one,
 * or the plain context otherwise. It then branches on a ".gif" or ".GIF" suffix. GIF requests use
 * asGif with DiskCacheStrategy.NONE, and other urls keep Glide's default caching. The methods
 * differ only in their drawables and in whether circleCrop or a caller transformation is added.
 * GlideLoadImg preloads a url into Glide's caches without any view.
 */
package com.sk.weichat.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sk.weichat.R;

/**
 * 常用类库
 */
public class GlideUtil {

    /**
     * 根据url显示常规图片（gif不缓存到磁盘）
     *
     * @param context 上下文
     * @param url     图片地址
     * @param view    显示imageview
     */
    public static void GlideNormal(Context context, String url, ImageView view) {
        // Delegates with default_gray as the placeholder and no transformation, so it matches the
        // five-argument overload called with those values.
        GlideNormal(context, url, R.drawable.default_gray, null, view);
    }

    /**
     * 根据url显示常规图片（gif不缓存到磁盘）
     *
     * @param context 上下文
     * @param url     图片地址
     * @param view    显示imageview
     */
    public static void GlideNormal(Context context, String url, MultiTransformation transformation, ImageView view) {
        // Passes the caller's MultiTransformation through; a null transformation here behaves
        // exactly like the three-argument overload.
        GlideNormal(context, url, R.drawable.default_gray, transformation, view);
    }

    /**
     * 根据url显示常规图片（gif不缓存到磁盘）
     *
     * @param context 上下文
     * @param url     图片地址
     * @param view    显示imageview
     */
    public static void GlideNormal(Context context, String url, int defaultImg, ImageView view) {
        // Keeps the caller's placeholder but passes no transformation.
        GlideNormal(context, url, defaultImg, null, view);
    }

    /**
     * 根据url显示常规图片（gif不缓存到磁盘）
     *
     * @param context 上下文
     * @param url     图片地址
     * @param view    显示imageview
     */
    public static void GlideNormal(Context context, String url, int defaultImg, MultiTransformation transformation, ImageView view) {
        // Returns without touching anything when either is null, so a null view never throws here.
        if (context == null || view == null) {
            return;
        }
        // TextUtils.isEmpty covers both null and empty text. In that case no Glide request is
        // made, and default_gray is set directly even when the caller passed a different
        // defaultImg.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.default_gray);
        } else {
            // Passing the Activity rather than a plain Context makes Glide tie the request to that
            // Activity's lifecycle, so it is paused and cleared with it. Other contexts take the
            // else branch with Glide.with(context).
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // The GIF test is a plain suffix match on exactly .gif or .GIF. A url ending in
                // .Gif, or one like a.gif?size=2, fails it and is loaded as a static image with
                // disk caching.
                if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    if (transformation != null) {
                        // The two apply calls merge into one set of options. The first sets the
                        // placeholder, the fixed failure icon and no disk cache for the animation,
                        // and the second adds the caller's transformation.
                        Glide.with(activity)
                                .asGif()
                                .load(url)
                                .apply(RequestOptions.placeholderOf(defaultImg)
                                        .error(R.drawable.image_download_fail_icon)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .apply(RequestOptions.bitmapTransform(transformation))
                                .into(view);
                    } else {
                        // Same GIF load without a transformation; DiskCacheStrategy.NONE means the
                        // animation is fetched again whenever it is not in memory.
                        Glide.with(activity)
                                .asGif()
                                .load(url)
                                .apply(RequestOptions.placeholderOf(defaultImg)
                                        .error(R.drawable.image_download_fail_icon)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .into(view);
                    }
                } else {
                    // Static images leave the disk cache strategy at Glide's default, so only the
                    // GIF branches opt out of disk caching.
                    if (transformation != null) {
                        Glide.with(activity)
                                .load(url)
                                .apply(RequestOptions.placeholderOf(defaultImg)
                                        .error(R.drawable.image_download_fail_icon))
                                .apply(RequestOptions.bitmapTransform(transformation))
                                .into(view);
                    } else {
                        Glide.with(activity)
                                .load(url)
                                .apply(RequestOptions.placeholderOf(defaultImg)
                                        .error(R.drawable.image_download_fail_icon))
                                .into(view);
                    }
                }
            } else {
                // Mirrors the Activity branch step for step, with only the Glide.with argument
                // different, so any change to one must be made to both.
                if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    if (transformation != null) {
                        Glide.with(context)
                                .asGif()
                                .load(url)
                                .apply(RequestOptions.placeholderOf(defaultImg)
                                        .error(R.drawable.image_download_fail_icon)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .apply(RequestOptions.bitmapTransform(transformation))
                                .into(view);
                    } else {
                        // Plain Context GIF load without a transformation; its options are
                        // identical to the Activity GIF branch.
                        Glide.with(context)
                                .asGif()
                                .load(url)
                                .apply(RequestOptions.placeholderOf(defaultImg)
                                        .error(R.drawable.image_download_fail_icon)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .into(view);
                    }
                } else {
                    // Static load with the caller's transformation; no disk cache option is set,
                    // so Glide's default applies.
                    if (transformation != null) {
                        Glide.with(context)
                                .load(url)
                                .apply(RequestOptions.placeholderOf(defaultImg)
                                        .error(R.drawable.image_download_fail_icon))
                                .apply(RequestOptions.bitmapTransform(transformation))
                                .into(view);
                    } else {
                        Glide.with(context)
                                .load(url)
                                .apply(RequestOptions.placeholderOf(defaultImg)
                                        .error(R.drawable.image_download_fail_icon))
                                .into(view);
                    }
                }
            }
        }
    }

    /**
     * 根据url显示圆形图片（gif不裁剪）
     *
     * @param context 上下文
     * @param url     图片地址
     * @param view    显示imageview
     */
    public static void GlideCircle(Context context, String url, ImageView view) {
        // Unlike GlideNormal, a null context or view or an empty url does nothing at all, so the
        // view keeps whatever it was already showing.
        if (context != null && view != null && !TextUtils.isEmpty(url)) {
            if (context instanceof Activity) {
                // GIFs skip circleCrop and keep their original shape, with no disk cache; only
                // static images are cropped to a circle.
                if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    Glide.with(((Activity) context))
                            .asGif()
                            .load(url)
                            .apply(RequestOptions.placeholderOf(R.drawable.default_gray)
                                    .error(R.drawable.image_download_fail_icon)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(view);
                } else {
                    // circleCrop is part of the same options as the placeholder and the failure
                    // icon, so the loaded result is cropped to a circle while the placeholder is
                    // shown untransformed.
                    Glide.with(((Activity) context))
                            .load(url)
                            .apply(RequestOptions.placeholderOf(R.drawable.default_gray)
                                    .error(R.drawable.image_download_fail_icon)
                                    .circleCrop())
                            .into(view);
                }
            } else {
                // Plain Context path, with the same GIF and circle rules as the Activity path
                // above.
                if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    Glide.with(context)
                            .asGif()
                            .load(url)
                            .apply(RequestOptions.placeholderOf(R.drawable.default_gray)
                                    .error(R.drawable.image_download_fail_icon)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(view);
                } else {
                    Glide.with(context)
                            .load(url)
                            .apply(RequestOptions.placeholderOf(R.drawable.default_gray)
                                    .error(R.drawable.image_download_fail_icon)
                                    .circleCrop())
                            .into(view);
                }
            }
        }
    }

    /**
     * 根据url显示圆形图片（gif不裁剪）
     *
     * @param context 上下文
     * @param url     图片地址
     * @param view    显示imageview
     */
    public static void GlideCircle(Context context, String url, int defaultImg, ImageView view) {
        // Same rules as the three-argument GlideCircle, except that defaultImg serves as both
        // placeholder and error image, so a failed load looks the same as one still in progress.
        if (context != null && view != null && !TextUtils.isEmpty(url)) {
            if (context instanceof Activity) {
                if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    Glide.with(((Activity) context))
                            .asGif()
                            .load(url)
                            .apply(RequestOptions.placeholderOf(defaultImg)
                                    .error(defaultImg)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(view);
                } else {
                    Glide.with(((Activity) context))
                            .load(url)
                            .apply(RequestOptions.placeholderOf(defaultImg)
                                    .error(defaultImg)
                                    .circleCrop())
                            .into(view);
                }
            } else {
                if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    Glide.with(context)
                            .asGif()
                            .load(url)
                            .apply(RequestOptions.placeholderOf(defaultImg)
                                    .error(defaultImg)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(view);
                } else {
                    Glide.with(context)
                            .load(url)
                            .apply(RequestOptions.placeholderOf(defaultImg)
                                    .error(defaultImg)
                                    .circleCrop())
                            .into(view);
                }
            }
        }
    }

    /**
     * 根据url显示大图（gif不缓存到磁盘）
     *
     * @param context 上下文
     * @param url     图片地址
     * @param view    显示imageview
     */
    public static void GlideBig(Context context, String url, ImageView view) {
        // Uses default_gray as both placeholder and error image, with no crop, and GIFs again skip
        // the disk cache. As in the other methods, nothing happens on a null context or view or an
        // empty url.
        if (context != null && view != null && !TextUtils.isEmpty(url)) {
            if (context instanceof Activity) {
                if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    Glide.with(((Activity) context))
                            .asGif()
                            .load(url)
                            .apply(RequestOptions.placeholderOf(R.drawable.default_gray)
                                    .error(R.drawable.default_gray)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(view);
                } else {
                    Glide.with(((Activity) context))
                            .load(url)
                            .apply(RequestOptions.placeholderOf(R.drawable.default_gray)
                                    .error(R.drawable.default_gray))
                            .into(view);
                }
            } else {
                if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    Glide.with(context)
                            .asGif()
                            .load(url)
                            .apply(RequestOptions.placeholderOf(R.drawable.default_gray)
                                    .error(R.drawable.default_gray)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(view);
                } else {
                    Glide.with(context)
                            .load(url)
                            .apply(RequestOptions.placeholderOf(R.drawable.default_gray)
                                    .error(R.drawable.default_gray))
                            .into(view);
                }
            }
        }
    }

    /**
     * 根据url显示常规图片，失败时显示灰色默认图
     */
    public static void GlideNormalColor(Context context, String url, ImageView view) {
        // Its branches match GlideBig's: default_gray as placeholder and error image, no crop, and
        // no disk cache for GIFs.
        if (context != null && view != null && !TextUtils.isEmpty(url)) {
            if (context instanceof Activity) {
                if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    Glide.with(((Activity) context))
                            .asGif()
                            .load(url)
                            .apply(RequestOptions.placeholderOf(R.drawable.default_gray)
                                    .error(R.drawable.default_gray)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(view);
                } else {
                    Glide.with(((Activity) context))
                            .load(url)
                            .apply(RequestOptions.placeholderOf(R.drawable.default_gray)
                                    .error(R.drawable.default_gray))
                            .into(view);
                }
            } else {
                if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    Glide.with(context)
                            .asGif()
                            .load(url)
                            .apply(RequestOptions.placeholderOf(R.drawable.default_gray)
                                    .error(R.drawable.default_gray)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(view);
                } else {
                    Glide.with(context)
                            .load(url)
                            .apply(RequestOptions.placeholderOf(R.drawable.default_gray)
                                    .error(R.drawable.default_gray))
                            .into(view);
                }
            }
        }
    }

    /**
     * 根据url构建图片加载请求
     */
    public static void GlideLoadImg(Context context, String url) {
        // Unlike the other methods, there is no null or empty check, so context and url go
        // straight to Glide. skipMemoryCacheOf(false) and skipMemoryCache(false) both keep the
        // memory cache on, and DiskCacheStrategy.ALL stores both the fetched data and the decoded
        // result. preload() runs the request without a view, so a later load of the same url with
        // matching options can be served from cache. GIF urls are not treated separately here.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.skipMemoryCacheOf(false)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .preload();
    }

    /**
     * Behaves like GlideBig and GlideNormalColor, with default_gray for placeholder and error
     * image and no crop on either branch, so the image keeps its own shape.
     */
    public static void GlideHolderCircle(Context context, String url, ImageView view) {
        if (context != null && view != null && !TextUtils.isEmpty(url)) {
            if (context instanceof Activity) {
                if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    Glide.with(((Activity) context))
                            .asGif()
                            .load(url)
                            .apply(RequestOptions.placeholderOf(R.drawable.default_gray)
                                    .error(R.drawable.default_gray)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(view);
                } else {
                    Glide.with(((Activity) context))
                            .load(url)
                            .apply(RequestOptions.placeholderOf(R.drawable.default_gray)
                                    .error(R.drawable.default_gray))
                            .into(view);
                }
            } else {
                if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    Glide.with(context)
                            .asGif()
                            .load(url)
                            .apply(RequestOptions.placeholderOf(R.drawable.default_gray)
                                    .error(R.drawable.default_gray)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(view);
                } else {
                    Glide.with(context)
                            .load(url)
                            .apply(RequestOptions.placeholderOf(R.drawable.default_gray)
                                    .error(R.drawable.default_gray))
                            .into(view);
                }
            }
        }
    }
}
