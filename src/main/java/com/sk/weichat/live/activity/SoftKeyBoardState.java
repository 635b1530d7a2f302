/*
 * Infers soft-keyboard visibility from layout passes of a root view and reports each change once.
 * On every global layout it measures the gap between the root view's height and the bottom of the
 * visible frame. A gap above a quarter of the height counts as shown, and the listener is called
 * only when that differs from the stored state.
 */
package com.sk.weichat.live.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出/收起：根布局可见区域比整屏矮四分之一以上即认为键盘弹出，
 * 状态变化时回调一次。isShowing 是开始时认定的键盘状态。
 */
public class SoftKeyBoardState {
    private final View mRoot;
    private boolean mShowing;
    private OnSoftKeyBoardStateChangeListener mListener;

    public SoftKeyBoardState(View root, boolean isShowing) {
        mRoot = root;
        mShowing = isShowing;
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                mRoot.getWindowVisibleDisplayFrame(visible);
                int screenHeight = mRoot.getRootView().getHeight();
                // Before the first layout the height is 0; skipping then avoids a false reading.
                if (screenHeight <= 0) {
                    return;
                }
                // For example, height 2000 with a visible bottom of 1200 leaves a gap of 800,
                // which is above 500, so the keyboard counts as shown; a 100 px bar at the bottom
                // stays under the threshold.
                boolean showing = screenHeight - visible.bottom > screenHeight / 4;
                if (showing != mShowing) {
                    mShowing = showing;
                    // Changes that happen before a listener is set still update mShowing, so they
                    // are never reported later.
                    if (mListener != null) {
                        mListener.onChange(showing);
                    }
                }
            }
        });
    }

    public void setOnSoftKeyBoardStateChangeListener(OnSoftKeyBoardStateChangeListener listener) {
        mListener = listener;
    }

    public interface OnSoftKeyBoardStateChangeListener {
        void onChange(boolean isShown);
    }
}
