/*
 * Extends the support-library pull-to-refresh layout so it claims a gesture only when its child
 * cannot scroll further up and the finger has moved downward since the press. The decision lives
 * in onInterceptTouchEvent, which keeps the press position and a drag flag between events.
 * onTouchEvent only delegates to the superclass and logs its answer.
 */
package com.sk.weichat.alivideo.widget.view.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class AlivcSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX, startY;
    // 是否向下拖拽的标记
    private boolean mIsDragger;

    public AlivcSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AlivcSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the superclass run its own gesture tracking, but its return value is ignored in
        // favour of mIsDragger.
        super.onInterceptTouchEvent(ev);
        if (!canChildScrollUp()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = ev.getY();
                    startX = ev.getX();
                    mIsDragger = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mIsDragger = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float distanceY = ev.getY() - startY;
                    Log.e("test", "distanceY" + distanceY);
                    // Positive means the finger moved down: press at y=100 and move to 130 gives
                    // 30, so the flag is set. It stays set until the next down, up or cancel, even
                    // if the finger then moves back up.
                    if (distanceY > 0.0F) {
                        mIsDragger = true;
                    }
                    break;
                }
                default:
                    break;
            }
            return mIsDragger;
        }
        // While the child can still scroll up, nothing is intercepted, so the child gets the
        // scroll.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isTouch = super.onTouchEvent(event);
        Log.e("test", "onTouchEvent" + isTouch);
        return isTouch;
    }
}
