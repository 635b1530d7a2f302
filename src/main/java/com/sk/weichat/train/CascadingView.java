/*
 * Image view that draws a layered card: a shadow drawable stretched over the whole view, then the
 * bitmap clipped to a shape 36 pixels narrower than the view with its top two corners rounded by
 * 30 pixels. Nothing is drawn when no drawable is set, and the set drawable must be a
 * BitmapDrawable because it is cast to one.
 */
package com.sk.weichat.train;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.sk.weichat.R;

public class CascadingView extends AppCompatImageView {

    Paint paint = new Paint();
    Path path = new Path();

    public CascadingView(Context context) {
        this(context, null);
    }

    public CascadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {

            // Leaves a 36-pixel strip on the right where the shadow drawable stays visible beside
            // the image.
            int right = getWidth() - 36;
            paint.setStyle(Paint.Style.FILL);
            RectF rectF = new RectF(0, 0, right, getBottom());
            float radius = 30f;
            // 仅上方两个角为圆角
            float[] outerRadii = {radius, radius, radius, radius, 0, 0, 0, 0,};
            path.addRoundRect(rectF, outerRadii, Path.Direction.CW);

            Drawable drawable = getResources().getDrawable(R.drawable.cascadinglayer);
            // 绘制阴影
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);

            // The canvas state is saved before clipping and restored afterwards, so later drawing
            // is not confined to the rounded shape.
            canvas.save();
            canvas.clipPath(path);

            Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            // The whole bitmap is scaled into a box from 0 to right by 0 to the view height, so
            // its aspect ratio is not kept.
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, right, getHeight()), paint);

            canvas.restore();
        }
    }
}
