/*
 * Shows an image with a translucent black layer drawn over it, and supplies a Glide option that
 * shrinks and blurs the loaded bitmap. onDraw lets ImageView draw the picture first and then fills
 * the whole canvas with the mask color. setGaussBlur wraps BlurTransformation, which Glide applies
 * to the bitmap before it is set on the view.
 */
package com.sk.weichat.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

/**
 * 直播间背景图：图片上盖一层半透明黑色遮罩，setGaussBlur() 给出把图片模糊处理的 Glide 选项。
 */
public class MaskImageView extends ImageView {
    private static final int MASK_COLOR = Color.parseColor("#66000000");

    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The mask is drawn after super.onDraw so it lies on top of the picture; if it were drawn
        // first, the picture would cover it.
        canvas.drawColor(MASK_COLOR);
    }

    /** 加载到本控件时使用的模糊选项：.apply(view.setGaussBlur()).into(view)。 */
    public RequestOptions setGaussBlur() {
        // A radius of 12 on an image already shrunk by 4 spreads as wide as about 48 pixels of the
        // source image. Glide reuses cached results only when radius and sampling are equal.
        return RequestOptions.bitmapTransform(new BlurTransformation(12, 4));
    }

    /** 先按 sampling 缩小，再做 radius 的水平+竖直两遍盒式模糊（近似高斯），输出为缩小后的图。 */
    static class BlurTransformation extends BitmapTransformation {
        private static final String ID = "com.sk.weichat.live.MaskImageView.BlurTransformation";
        private final int radius;
        private final int sampling;

        BlurTransformation(int radius, int sampling) {
            this.radius = radius;
            this.sampling = sampling;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Integer division gives zero for images narrower or shorter than sampling, so each
            // side is kept at least 1. For example, a 1080x1920 source with sampling 4 becomes
            // 270x480.
            int width = Math.max(1, toTransform.getWidth() / sampling);
            int height = Math.max(1, toTransform.getHeight() / sampling);
            Bitmap scaled = Bitmap.createScaledBitmap(toTransform, width, height, true);
            int[] pixels = new int[width * height];
            scaled.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] temp = new int[pixels.length];
            // The first pass runs along each row (step 1, rows width apart) from pixels into temp.
            // The second runs down each column (step width, columns 1 apart) from temp back into
            // pixels, so the final result ends up in pixels.
            boxBlur(pixels, temp, width, height, 1, width);
            boxBlur(temp, pixels, height, width, width, 1);
            // The output keeps the reduced size and ignores outWidth and outHeight.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            // createScaledBitmap returns the source itself when the size is unchanged (sampling
            // 1); recycling it in that case would destroy Glide's input bitmap.
            if (scaled != toTransform) {
                scaled.recycle();
            }
            return result;
        }

        /**
         * 沿一个方向做盒式模糊。lines 条线，每条 length 个像素；step 是线内相邻像素的下标差，
         * lineStep 是相邻两条线起点的下标差。
         */
        private void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
            for (int line = 0; line < lines; line++) {
                int start = line * lineStep;
                for (int i = 0; i < length; i++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // The window is clipped at both ends, so pixels near an edge average fewer
                    // neighbours, and n counts them. For example, i=0 with radius 12 averages 13
                    // pixels instead of 25.
                    for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                        int p = in[start + k * step];
                        // The unsigned shift keeps alpha in 0..255; a signed shift would make
                        // opaque pixels negative.
                        a += p >>> 24;
                        r += (p >> 16) & 0xFF;
                        g += (p >> 8) & 0xFF;
                        b += p & 0xFF;
                        n++;
                    }
                    // Each channel average stays within 0..255, so the four shifted values never
                    // overlap when packed back together.
                    out[start + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                    && ((BlurTransformation) o).sampling == sampling;
        }

        @Override
        public int hashCode() {
            // Glide keys its caches on equals, hashCode and updateDiskCacheKey, so any new
            // parameter must be added to all three.
            return ID.hashCode() + radius * 1000 + sampling * 10;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update((ID + radius + sampling).getBytes(CHARSET));
        }
    }
}
