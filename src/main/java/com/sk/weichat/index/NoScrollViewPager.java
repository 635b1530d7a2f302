/*
 * A ViewPager whose swiping can be switched off. isScroll starts false, so a new pager ignores
 * drags until setScroll(true) is called.
 */
package com.sk.weichat.index;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    private boolean isScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is off, the pager never intercepts, so child views still get every
        // touch.
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);
        }
        // Consuming the event without passing it to ViewPager keeps a drag from turning the page.
        return true;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

}
