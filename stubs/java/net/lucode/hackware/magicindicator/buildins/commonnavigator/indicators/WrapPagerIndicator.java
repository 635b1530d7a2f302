// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by any registry): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * A filled rounded box around the selected title's text that slides toward the next title while
 * the pager scrolls.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final int mHorizontalPadding;
    private final int mVerticalPadding;
    private float mRoundRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final RectF mCurrent = new RectF();
    private final RectF mNext = new RectF();
    private List<View> mTitleViews;
    private int mPosition;
    private float mPositionOffset;

    public WrapPagerIndicator(Context context) {
        super(context);
        mHorizontalPadding = UIUtil.dip2px(context, 10);
        mVerticalPadding = UIUtil.dip2px(context, 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleViews == null || mTitleViews.isEmpty()) {
            return;
        }
        int size = mTitleViews.size();
        int position = Math.max(0, Math.min(mPosition, size - 1));
        boxAround(mTitleViews.get(position), mCurrent);
        boxAround(mTitleViews.get(Math.min(position + 1, size - 1)), mNext);
        mRect.set(mCurrent.left + (mNext.left - mCurrent.left) * mPositionOffset,
                mCurrent.top + (mNext.top - mCurrent.top) * mPositionOffset,
                mCurrent.right + (mNext.right - mCurrent.right) * mPositionOffset,
                mCurrent.bottom + (mNext.bottom - mCurrent.bottom) * mPositionOffset);
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }

    /** The title's text bounds (its whole bounds if it shows no text) plus the padding. */
    private void boxAround(View title, RectF out) {
        float contentWidth = title.getWidth();
        float contentHeight = title.getHeight();
        if (title instanceof TextView) {
            TextView textView = (TextView) title;
            Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
            contentWidth = textView.getPaint().measureText(textView.getText().toString());
            contentHeight = metrics.descent - metrics.ascent;
        }
        float left = title.getLeft() + (title.getWidth() - contentWidth) / 2;
        float top = title.getTop() + (title.getHeight() - contentHeight) / 2;
        out.set(left - mHorizontalPadding, top - mVerticalPadding,
                left + contentWidth + mHorizontalPadding, top + contentHeight + mVerticalPadding);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mPositionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * MagicIndicator's IPagerIndicator receives a List<PositionData> here. This stub instead
     * receives the title views themselves, and boxAround measures them again on every draw.
     */
    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitleViews = titleViews;
        invalidate();
    }

    /**
     * Until this is called, mRoundRadius stays 0, so the box has square corners. MagicIndicator's
     * WrapPagerIndicator uses half the box height as the radius when none has been set.
     */
    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        mPaint.setColor(fillColor);
        invalidate();
    }
}
