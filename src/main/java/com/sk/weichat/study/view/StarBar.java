/*
 * Draws a read-only row of five star shapes and fills each one from the left in proportion to the
 * score, so a fractional score shows a partly filled star. setStarMark clamps the score and asks
 * for a redraw. onMeasure sizes the view from the fixed star size and gap plus padding. onDraw
 * rebuilds the star path and paints each star twice: first in the empty color, then clipped in the
 * fill color.
 */
package com.sk.weichat.study.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 五角星评分条：共 5 颗星，按分数点亮（支持半颗等小数部分），只显示不可拖动。
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final int mStarSize;
    private final int mStarDistance;
    private float mStarMark;
    private int mFillColor = Color.parseColor("#FFFFB400");
    private int mEmptyColor = Color.parseColor("#FFDDDDDD");

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Star side and gap are fixed here at 14dp and 4dp, converted to pixels and truncated to
        // whole pixels by the int cast.
        mStarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        mStarDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    /** 设置分数（0..5），超出范围时取边界。 */
    public void setStarMark(float mark) {
        // Clamping keeps onDraw's per-star fraction in range; for example, 7.2 becomes 5 and -1
        // becomes 0.
        mStarMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return mStarMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Natural width is five stars plus four gaps; with 14px stars, 4px gaps and no padding
        // that is 5*14 + 4*4 = 86px. resolveSize then fits this to the parent's exact or at-most
        // spec.
        int width = getPaddingLeft() + getPaddingRight() + mStarSize * STAR_COUNT + mStarDistance * (STAR_COUNT - 1);
        int height = getPaddingTop() + getPaddingBottom() + mStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        buildStar(mStarSize);
        for (int i = 0; i < STAR_COUNT; i++) {
            float x = getPaddingLeft() + i * (mStarSize + mStarDistance);
            canvas.save();
            canvas.translate(x, getPaddingTop());
            mPaint.setColor(mEmptyColor);
            canvas.drawPath(mStar, mPaint);
            // Fraction of star i to fill: for a mark of 3.5, stars 0–2 get 1, star 3 gets 0.5, and
            // star 4 gets -0.5, which the check below skips.
            float filled = Math.min(1f, mStarMark - i);
            if (filled > 0) {
                // Clips to the left part of this star's square so the fill color covers only that
                // fraction; restore() below drops the clip and the translation before the next
                // star.
                canvas.clipRect(0, 0, mStarSize * filled, mStarSize);
                mPaint.setColor(mFillColor);
                canvas.drawPath(mStar, mPaint);
            }
            canvas.restore();
        }
    }

    private void buildStar(int size) {
        mStar.reset();
        float r = size / 2f;
        float inner = r * 0.4f;
        // Builds ten vertices 36 degrees apart, alternating the outer radius and an inner radius
        // of 0.4 times it, starting at the top (angle -π/2) and centred at (r, r) inside a
        // size×size square.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float px = (float) (r + radius * Math.cos(angle));
            float py = (float) (r + radius * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(px, py);
            } else {
                mStar.lineTo(px, py);
            }
        }
        mStar.close();
    }
}
