/*
 * A RecyclerView that can smoothly scroll a chosen item to the middle of the list. smoothToCenter
 * tries to center the item at once and, when it is not laid out yet, jumps to it and centers it
 * after the next layout pass.
 */
package com.sk.weichat.study.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 能把指定条目平滑滚动到列表正中间的 RecyclerView（用于课程目录里高亮正在播放的一节）。
 */
public class ChooseCenterRecyclerview extends RecyclerView {

    public ChooseCenterRecyclerview(Context context) {
        super(context);
    }

    public ChooseCenterRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseCenterRecyclerview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 把 position 处的条目滚到中间。条目还没有布局出来时先跳过去，等下一次布局后再居中。
     */
    public void smoothToCenter(final int position) {
        // Without a linear layout manager the item is only scrolled into view, not centered.
        if (!(getLayoutManager() instanceof LinearLayoutManager)) {
            smoothScrollToPosition(position);
            return;
        }
        if (!scrollChildToCenter(position)) {
            // The jump puts the item on screen without animation, and the posted task runs after
            // the resulting layout so the item view can be found and centered.
            scrollToPosition(position);
            post(new Runnable() {
                @Override
                public void run() {
                    scrollChildToCenter(position);
                }
            });
        }
    }

    /**
     * Returns false when there is no layout manager or the item has no view yet, so the caller
     * knows to jump first.
     */
    private boolean scrollChildToCenter(int position) {
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        if (manager == null) {
            return false;
        }
        View child = manager.findViewByPosition(position);
        if (child == null) {
            return false;
        }
        if (manager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // Example: a child spanning 300 to 500 has its center at 400; in a list 600 wide the
            // middle is 300, so the list scrolls by 100 to center it.
            int childCenter = (child.getLeft() + child.getRight()) / 2;
            smoothScrollBy(childCenter - getWidth() / 2, 0);
        } else {
            int childCenter = (child.getTop() + child.getBottom()) / 2;
            // A negative difference scrolls back, for an item above the middle.
            smoothScrollBy(0, childCenter - getHeight() / 2);
        }
        return true;
    }
}
