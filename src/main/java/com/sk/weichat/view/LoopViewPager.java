/*
 * Two pieces of state drive auto-scroll: mAttached, set by the window attach callbacks, and
 * mTouching, set from touch events. startAutoScroll is the single place that schedules mNextPage,
 * which turns one page and reschedules itself, so at most one turn is pending at a time. A
 * DataSetObserver on the current adapter moves the pager back to the start position and restarts
 * the timer whenever the data changes.
 */
package com.sk.weichat.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 循环轮播的 ViewPager。适配器把页数报成 Integer.MAX_VALUE 并按 position % size 取图，
 * 这里把起始页放到中间（同时是 1..16 张图数量的整数倍，所以第一屏就是第 0 张），
 * 贴在窗口上时每隔 3 秒自动翻到下一页，手指按住时暂停。
 */
public class LoopViewPager extends ViewPager {
    private static final long INTERVAL = 3000;
    /** 720720 是 1..16 的最小公倍数，乘 1000 后仍小于 Integer.MAX_VALUE 的一半。 */
    private static final int LOOP_START = 720720 * 1000;

    private boolean mAttached;
    private boolean mTouching;
    /**
     * A turn skipped while the user is touching still reschedules, so the cycle resumes on its
     * own.
     */
    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1 && !mTouching) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            startAutoScroll();
        }
    };
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            moveToLoopStart();
            startAutoScroll();
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = getAdapter();
        // Unregistering the old adapter stops its data changes from moving this pager.
        if (old != null) {
            old.unregisterDataSetObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            moveToLoopStart();
        }
        startAutoScroll();
    }

    private void moveToLoopStart() {
        PagerAdapter adapter = getAdapter();
        // Only an adapter reporting more than LOOP_START pages is moved to the start, and only
        // while the position is below it, so ordinary finite adapters and positions already past
        // the start are left alone.
        if (adapter != null && adapter.getCount() > LOOP_START && getCurrentItem() < LOOP_START) {
            setCurrentItem(LOOP_START, false);
        }
    }

    /** 开始自动翻页（只有贴在窗口上且不止一页时才会翻）。 */
    public void startAutoScroll() {
        // Removing first keeps at most one pending turn, e.g. when a touch release restarts the
        // timer.
        removeCallbacks(mNextPage);
        PagerAdapter adapter = getAdapter();
        if (mAttached && adapter != null && adapter.getCount() > 1) {
            postDelayed(mNextPage, INTERVAL);
        }
    }

    /** 停止自动翻页。 */
    public void stopAutoScroll() {
        removeCallbacks(mNextPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // With mAttached false, any later startAutoScroll call schedules nothing until the view is
        // attached again.
        mAttached = false;
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            // Restarting on release gives a full interval before the next automatic turn.
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }
}
