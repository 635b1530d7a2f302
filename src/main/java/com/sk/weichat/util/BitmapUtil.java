/*
 * Turns bitmaps into JPEG byte arrays sized for WeChat share requests, and builds request
 * transaction ids. Both byte methods share compress, which lowers quality step by step until a
 * byte cap is met. The thumbnail path first scales the bitmap down so its small cap is easier to
 * reach.
 */
package com.sk.weichat.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的图片字节。
 */
public class BitmapUtil {

    /**
     * 缩略图上限 32KB（各版本微信都接受）。
     */
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    /**
     * The longest edge, in px, allowed for the thumbnail.
     */
    private static final int THUMB_MAX_SIDE = 150;
    /**
     * 整图上限 10MB（WXImageObject.imageData）。
     */
    private static final int IMAGE_MAX_BYTES = 10 * 1024 * 1024;

    /**
     * 整张图按 JPEG 压缩，质量从 100 逐步降到不超过 10MB（最低 10）。
     */
    public static byte[] bmpToByteArrayWeiBo(Bitmap bitmap) {
        return compress(bitmap, IMAGE_MAX_BYTES);
    }

    /**
     * 缩略图：长边缩到 150px 以内，再按 JPEG 压缩到 32KB 以内。
     */
    public static byte[] bmpToByteArrayWeiXinSmall(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The scale is capped at 1, so small images are never enlarged; for example, 600x300 gives
        // a scale of 0.25 and a 150x75 thumbnail.
        float scale = Math.min(1f, THUMB_MAX_SIDE * 1f / Math.max(width, height));
        // Math.max(1, ...) keeps each side at least 1px for very thin images, because
        // createScaledBitmap rejects zero sizes.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        return compress(thumb, THUMB_MAX_BYTES);
    }

    private static byte[] compress(Bitmap bitmap, int maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Tries quality 100, 90, ... down to 10, so there are at most ten encodes; if quality 10
        // is still over maxBytes, that last encode is returned.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            // reset discards the previous attempt, so size() measures only the new encode.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * 微信请求的唯一 transaction：类型加当前毫秒，如 "webpage1700000000000"。
     */
    public static String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
