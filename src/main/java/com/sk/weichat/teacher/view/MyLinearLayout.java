/*
 * A plain View whose draw pass first renders its normal content and then strokes a circle 8 pixels
 * wide, with a radius of 200 pixels, centred in the view.
 */
package com.sk.weichat.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class MyLinearLayout extends View{

 Paint paint;
    public MyLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint = new Paint();

        paint.setColor(0xFF1296db);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        // The radius is fixed rather than derived from the view size, so a view under 400 pixels
        // across cuts off part of the circle.
        canvas.drawCircle(getWidth()/2,getHeight()/2,200,paint);
    }
}
