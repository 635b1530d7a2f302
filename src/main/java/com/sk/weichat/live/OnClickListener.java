/*
 * Abstract ITouchListener base with empty touch-down, touch-up and long-press handlers, so
 * subclasses override only the events they need.
 */
package com.sk.weichat.live;

import android.support.v7.widget.RecyclerView;

public abstract class OnClickListener implements ITouchListener {

    /**
     * 当手指按下的时候
     */
    @Override
    public void onTouchDown(RecyclerView.ViewHolder vh) {

    }

    /**
     * 当手指松开的时候
     */
    @Override
    public void onTouchUp(RecyclerView.ViewHolder vh) {

    }

    @Override
    public void onLongPress(RecyclerView.ViewHolder vh) {

    }
}
