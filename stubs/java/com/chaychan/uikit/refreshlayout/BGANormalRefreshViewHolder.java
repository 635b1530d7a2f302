// Stand-in for chaychan UIKit (not served by any registry): only the members this app calls.
package com.chaychan.uikit.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Builds the header of a BGARefreshLayout (a text line built in code) and keeps the texts and
 * the background colour the caller sets.
 */
public class BGANormalRefreshViewHolder {

    private final Context mContext;
    private String mPullDownRefreshText = "下拉刷新";
    private String mReleaseRefreshText = "释放刷新";
    private String mRefreshingText = "加载中...";
    private int mRefreshViewBackgroundColorRes;
    private TextView mHeaderView;

    /** isLoadingMoreEnabled: the app always passes false; its adapters do the loading more. */
    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
    }

    public void setRefreshViewBackgroundColorRes(int colorRes) {
        mRefreshViewBackgroundColorRes = colorRes;
    }

    public void setPullDownRefreshText(String text) {
        mPullDownRefreshText = text;
    }

    public void setReleaseRefreshText(String text) {
        mReleaseRefreshText = text;
    }

    public void setRefreshingText(String text) {
        mRefreshingText = text;
    }

    TextView getRefreshHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = new TextView(mContext);
            mHeaderView.setGravity(Gravity.CENTER);
            if (mRefreshViewBackgroundColorRes != 0) {
                mHeaderView.setBackgroundColor(mContext.getResources().getColor(mRefreshViewBackgroundColorRes));
            }
        }
        return mHeaderView;
    }

    void showStatus(BGARefreshLayout.RefreshStatus status) {
        switch (status) {
            case PULL_DOWN:
                mHeaderView.setText(mPullDownRefreshText);
                break;
            case RELEASE_REFRESH:
                mHeaderView.setText(mReleaseRefreshText);
                break;
            case REFRESHING:
                mHeaderView.setText(mRefreshingText);
                break;
            default:
                break;
        }
    }
}
