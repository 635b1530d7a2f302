/*
 * Root FrameLayout that pads its top by the system status bar height when built, and on each
 * finger-down checks whether the touch lies inside a registered view's visible rect. The result
 * goes out through IsViewClick as a boolean. The event itself is never consumed or changed, so
 * children still receive the same touch.
 */
package com.sk.weichat.index.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 首页根布局：顶部多留出状态栏的高度（页面延伸到状态栏下，背景色就是状态栏颜色），
 * 并在每次按下时告诉监听者这次按下是否落在指定的 View 上（用来点外面收起开播面板）。
 */
public class TopMarginFrameLayout extends FrameLayout {
    private View mListenerView;
    private IsViewClick mIsViewClick;

    public TopMarginFrameLayout(Context context) {
        this(context, null);
    }

    public TopMarginFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopMarginFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int statusBarHeight = 0;
        // Looks up the platform dimen by name; resId 0 means the resource is absent, and the
        // padding then stays as it was.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        }
        // Adds to any top padding from XML rather than replacing it: 8px from the layout plus a
        // 60px status bar gives 68px.
        setPadding(getPaddingLeft(), getPaddingTop() + statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    /** 监听按下位置是否在 view 上，结果通过 isViewClick 回调。 */
    public void setListenerViewShow(View view, IsViewClick isViewClick) {
        mListenerView = view;
        mIsViewClick = isViewClick;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and only after setListenerViewShow has supplied both a view
        // and a callback.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mListenerView != null && mIsViewClick != null) {
            Rect rect = new Rect();
            // A hidden view or one with no visible area counts as outside; raw coordinates are
            // compared with the view's global visible rect.
            boolean inside = mListenerView.getVisibility() == View.VISIBLE
                    && mListenerView.getGlobalVisibleRect(rect)
                    && rect.contains((int) ev.getRawX(), (int) ev.getRawY());
            mIsViewClick.isView(inside);
        }
        // Always dispatched normally, whatever the check reported.
        return super.dispatchTouchEvent(ev);
    }

    public interface IsViewClick {
        void isView(boolean visual);
    }
}
