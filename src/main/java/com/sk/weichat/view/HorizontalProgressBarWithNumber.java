/*
 * Replaces ProgressBar's measuring and drawing. onMeasure sizes the view to fit the larger of the
 * label and the bar. onDraw lays out the reached line, the percentage label and the unreached line
 * from left to right, and the label slides along as progress grows.
 */
package com.sk.weichat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 带百分比数字的水平进度条：已完成部分、"n%" 文字、未完成部分依次画在一行。
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mReachedColor = Color.parseColor("#FF4C87F1");
    private int mUnReachedColor = Color.parseColor("#FFD8D8D8");
    private int mTextColor = Color.parseColor("#FF4C87F1");
    private final float mBarHeight;
    private final float mTextOffset;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarHeight = dp(2);
        mTextOffset = dp(6);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        // onDraw reads getProgress and getMax, so the bar is forced into determinate mode.
        setIndeterminate(false);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An exact height is used as given; in other modes the width is still taken from the spec
        // size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
            return;
        }
        float textHeight = mPaint.descent() - mPaint.ascent();
        // Example: a 40 px text height, a 6 px bar and no padding give a height of 40 px.
        int height = (int) (getPaddingTop() + getPaddingBottom() + Math.max(textHeight, mBarHeight));
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // A max of zero or less is treated as 100 to avoid dividing by zero.
        int max = getMax() <= 0 ? 100 : getMax();
        float ratio = Math.min(1f, Math.max(0f, getProgress() * 1f / max));
        // The percentage is truncated, so 99.6% shows as "99%".
        String text = (int) (ratio * 100) + "%";
        float textWidth = mPaint.measureText(text);

        // Only the width left after the label and one offset is scaled, so the label never runs
        // past the end. Example: width 300, label 30 and offset 18 at ratio 0.5 give reachedEnd
        // 126, the label at 135 and the unreached line from 174 to 300. At ratio 1 the reached
        // line ends at 252 and the unreached line is skipped.
        float reachedEnd = (width - textWidth - mTextOffset) * ratio;
        canvas.save();
        // Shifts the origin past the left padding; restore undoes the shift.
        canvas.translate(getPaddingLeft(), 0);
        mPaint.setStrokeWidth(mBarHeight);
        if (reachedEnd > 0) {
            mPaint.setColor(mReachedColor);
            canvas.drawLine(0, centerY, reachedEnd, centerY, mPaint);
        }
        // Half the offset sits on each side of the label; with nothing reached, the label starts
        // flush at the left.
        float textStart = reachedEnd + (reachedEnd > 0 ? mTextOffset / 2 : 0);
        mPaint.setColor(mTextColor);
        // ascent is negative, so subtracting the average of descent and ascent centres the glyphs
        // on centerY.
        float baseline = centerY - (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(text, textStart, baseline, mPaint);
        float unreachedStart = textStart + textWidth + mTextOffset / 2;
        if (unreachedStart < width) {
            mPaint.setColor(mUnReachedColor);
            canvas.drawLine(unreachedStart, centerY, width, centerY, mPaint);
        }
        canvas.restore();
    }
}
