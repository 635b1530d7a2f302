/*
 * ProgressBar that draws its progress as a whole-number percentage in white, centred over the bar,
 * and recolours the bar once progress reaches 100. setProgress updates the text before the bar
 * redraws, and onDraw sizes the text to the view height.
 */
package com.sk.weichat.me;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class StudyProgress extends ProgressBar {
    Paint mPaint;
    String text;

    public StudyProgress(Context context) {
        super(context);
        initText();
    }

    public StudyProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    public StudyProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initText();
    }

    public StudyProgress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initText();
    }

    /**
     * The tint is set only on API 21 and up, where setProgressTintList exists.
     */
    @Override
    public synchronized void setProgress(int progress) {
        setText(progress);
        super.setProgress(progress);
        if (progress == 100) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
               setProgressTintList(ColorStateList.valueOf(Color.parseColor("#FF307769")));
            }
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        // Text height equals view height; the measured bounds centre the glyphs, e.g. width 400
        // with bounds centred at x 30 starts the text at x 170.
        mPaint.setTextSize(getHeight());
        mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
        int x = (getWidth() / 2) - rect.centerX();
        int y = (getHeight() / 2) - rect.centerY();
        canvas.drawText(this.text, x, y, this.mPaint);
    }


    private void initText() {
        this.mPaint = new Paint();
        this.mPaint.setColor(Color.WHITE);
    }

    private void setText() {
        setText(this.getProgress());
    }

    private void setText(int progress) {
        // Integer division truncates, e.g. progress 50 of max 300 gives 16%.
        int i = (progress * 100) / this.getMax();
        this.text = String.valueOf(i) + "%";
    }
}
