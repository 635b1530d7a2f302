/*
 * Glide bitmap transformation that redraws an image with a separate radius for each of its four
 * corners, given in dp and converted to pixels once in the constructor. transform paints the
 * source through a BitmapShader filling a rounded-rectangle path, and equals, hashCode and
 * updateDiskCacheKey all use one ID string built from the radii, so Glide's memory and disk caches
 * keep results for different radii apart.
 */
package com.sk.weichat.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 四个角圆角
 */
public class RoundedCorner extends BitmapTransformation {
    private String ID;
    private float leftTop, rightTop, leftBottom, rightBottom;
    /**
     * Bytes of ID, computed once and fed to the cache-key digest on each call.
     */
    private byte[] ID_BYTES;
    private Context context;

    public RoundedCorner(Context context, int leftTop, int rightTop, int leftBottom, int rightBottom) {
        // The ID includes the radii, so hashCode and the disk cache key differ between radius
        // settings. equals compares the IDs.
        this.ID = "com.jadynai.kotlindiary.RoundCorner$" + leftTop + "$" + rightTop + "$" + leftBottom + "$" + rightBottom;
        this.context = context;
        this.leftTop = dip2px(leftTop);
        this.rightTop = dip2px(rightTop);
        this.leftBottom = dip2px(leftBottom);
        this.rightBottom = dip2px(rightBottom);
        ID_BYTES = ID.getBytes();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source's own size, not outWidth by outHeight; ARGB_8888 with alpha
        // lets the cut-off corners stay transparent.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(toTransform,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0f, 0f, width, height);
        // Path.addRoundRect takes x and y radius pairs clockwise from top-left, so bottom-right
        // comes before bottom-left.
        float[] radius = {
                leftTop, leftTop,
                rightTop, rightTop,
                rightBottom, rightBottom,
                leftBottom, leftBottom};
        Path path = new Path();
        path.addRoundRect(rectF, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCorner && ID.equals(((RoundedCorner) o).ID);
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    /**
     * Scales dp by screen density, e.g. 8 dp at density 3.0 gives 24 px.
     */
    private float dip2px(int value) {
        float scale = context.getResources().getDisplayMetrics().density;
        return scale * value;
    }
}
