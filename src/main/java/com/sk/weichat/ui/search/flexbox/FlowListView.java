/*
 * Places adapter-created child views left to right and wraps to a new row when the next child
 * would overflow the width, with 10dp gaps between children and between rows. setAdapter hooks the
 * adapter's change callback, so each notifyDataChanged removes all children and recreates them in
 * order. onMeasure and onLayout apply the same wrap test, so the measured height matches the rows
 * that are laid out.
 */
package com.sk.weichat.ui.search.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：按适配器的顺序从左到右摆放标签，一行放不下就换行。
 */
public class FlowListView extends ViewGroup {
    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;
    private FlowAdapter<?> mAdapter;

    public FlowListView(Context context) {
        this(context, null);
    }

    public FlowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 10dp to pixels for the screen density; on a density of 3 that is 30px. The same
        // value is reused as the row gap.
        mHorizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mVerticalSpacing = mHorizontalSpacing;
    }

    public void setAdapter(FlowAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.setOnDataChangedListener(new FlowAdapter.OnDataChangedListener() {
            @Override
            public void onChanged() {
                bindViews();
            }
        });
        bindViews();
    }

    private void bindViews() {
        // Every rebuild discards all children and creates fresh views; no view is reused.
        removeAllViews();
        if (mAdapter != null) {
            bindAll(mAdapter);
        }
    }

    /**
     * A generic helper, so the item type from getItem matches what getView and initView expect,
     * which the wildcard field alone cannot express.
     */
    private <T> void bindAll(FlowAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            T item = adapter.getItem(i);
            View view = adapter.getView(this, item, i);
            adapter.initView(view, item, i);
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child stays on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A child wraps only when the row already holds something, so a child wider than the
            // row still gets a row of its own. Example: with a limit of 300, a row of 200, a gap
            // of 30 and a child of 80, 200+30+80=310 is over 300, so a new row starts.
            if (lineWidth > 0 && lineWidth + mHorizontalSpacing + w > maxLineWidth) {
                totalHeight += lineHeight + mVerticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The gap is added only between children in a row, never before the first one.
            lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row's height is added after the loop; earlier rows already include their gaps.
        // With no visible children the total is 0, so the height is just the padding.
        totalHeight += lineHeight;
        // EXACTLY keeps the given width. Otherwise the widest row plus padding is used, limited by
        // resolveSize under an AT_MOST spec.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Uses the same wrap test as onMeasure, measured from the left padding. The first
            // child in a row is placed even if it overflows.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // Moves x past the child and one gap, ready for the next child.
            x += w + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
