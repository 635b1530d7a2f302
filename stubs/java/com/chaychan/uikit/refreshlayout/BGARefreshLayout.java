// Stand-in for chaychan UIKit (not served by any registry): only the members this app calls.
package com.chaychan.uikit.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh container: a header above the content. Pulling the content down past the
 * header height and releasing, or beginRefreshing(), starts a refresh and calls the delegate;
 * endRefreshing() hides the header. A RecyclerView given to shouldHandleRecyclerViewLoadingMore
 * asks the delegate to load more when it is scrolled to its end.
 */
public class BGARefreshLayout extends LinearLayout {

    public enum RefreshStatus {
        IDLE, PULL_DOWN, RELEASE_REFRESH, REFRESHING
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshLayoutDelegate mDelegate;
    private BGANormalRefreshViewHolder mRefreshViewHolder;
    private View mHeaderView;
    private RecyclerView mRecyclerView;
    private RefreshStatus mCurrentRefreshStatus = RefreshStatus.IDLE;
    private final int mTouchSlop;
    private final int mHeaderHeight;
    private float mDownY;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The trigger distance is a fixed 60dp here, and the header gets that height in
        // setRefreshViewHolder, whereas the library measures the header view it is handed.
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mRefreshViewHolder = refreshViewHolder;
        mHeaderView = refreshViewHolder.getRefreshHeaderView();
        mHeaderView.setVisibility(mCurrentRefreshStatus == RefreshStatus.IDLE ? GONE : VISIBLE);
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
    }

    public void shouldHandleRecyclerViewLoadingMore(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1) && mCurrentRefreshStatus != RefreshStatus.REFRESHING
                        && mDelegate != null) {
                    // The returned boolean is ignored, and each further scroll past the end calls
                    // again, whereas the library shows its loading-more footer when the delegate
                    // returns true and makes no new call until endLoadingMore.
                    mDelegate.onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout.this);
                }
            }
        });
    }

    public RefreshStatus getCurrentRefreshStatus() {
        return mCurrentRefreshStatus;
    }

    public void beginRefreshing() {
        if (mCurrentRefreshStatus == RefreshStatus.REFRESHING) {
            return;
        }
        changeStatus(RefreshStatus.REFRESHING);
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        changeStatus(RefreshStatus.IDLE);
    }

    private void changeStatus(RefreshStatus status) {
        mCurrentRefreshStatus = status;
        if (mHeaderView != null) {
            // The header only switches between gone and full height here; the library slides it in
            // with the finger through the header's top padding and animates it back on
            // endRefreshing.
            mHeaderView.setVisibility(status == RefreshStatus.IDLE ? GONE : VISIBLE);
            mRefreshViewHolder.showStatus(status);
        }
    }

    private boolean contentCanScrollUp() {
        View content = mRecyclerView != null ? mRecyclerView : getChildAt(getChildCount() - 1);
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentRefreshStatus != RefreshStatus.REFRESHING && ev.getY() - mDownY > mTouchSlop
                        && !contentCanScrollUp()) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCurrentRefreshStatus == RefreshStatus.REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float distance = ev.getY() - mDownY;
                if (distance > mHeaderHeight) {
                    changeStatus(RefreshStatus.RELEASE_REFRESH);
                } else if (distance > mTouchSlop) {
                    changeStatus(RefreshStatus.PULL_DOWN);
                } else {
                    changeStatus(RefreshStatus.IDLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mCurrentRefreshStatus == RefreshStatus.RELEASE_REFRESH) {
                    beginRefreshing();
                } else {
                    changeStatus(RefreshStatus.IDLE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                changeStatus(RefreshStatus.IDLE);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
