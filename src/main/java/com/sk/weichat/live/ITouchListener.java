/*
 * Callbacks for click, touch-down, touch-up and long-press events on a RecyclerView item's view
 * holder.
 */
package com.sk.weichat.live;

import android.support.v7.widget.RecyclerView;

public interface ITouchListener {
    void onClick(RecyclerView.ViewHolder holder);

    void onTouchDown(RecyclerView.ViewHolder holder);

    void onTouchUp(RecyclerView.ViewHolder holder);

    void onLongPress(RecyclerView.ViewHolder holder);

}
