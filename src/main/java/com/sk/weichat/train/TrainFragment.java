/*
 * Runs the training home tab. It loads TrainData for the logged-in user's work id on first data
 * init and on every pull-to-refresh, then feeds it to a TrainRecycleAdapter that is created with
 * the first result and updated through replace afterwards. A scroll listener adds up vertical
 * movement to fade the toolbar out and the search bar in over the first 300 px, and moves the
 * background image along with the list. Both search controls open SearchActivity, and an item
 * decoration spaces the rows, with extra room above the first and below the last.
 */
package com.sk.weichat.train;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sk.weichat.R;
import com.sk.weichat.bean.User;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.study.base.BaseFragment;
import com.sk.weichat.train.adpter.TrainRecycleAdapter;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.ui.search.SearchActivity;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;

import io.reactivex.annotations.NonNull;

/**
 * Function:培训
 */
public class TrainFragment extends BaseFragment {

    private TrainRecycleAdapter trainRecycleAdapter;
    private RelativeLayout topbar;
    private RelativeLayout toolbar;
    private ImageView ivBackground;
    private ImageView ivIcon;
    private ImageView ivSearch;
    private LinearLayout llSearch;
    private QMUIRoundButton btnSearch;
    RecyclerView rv_home;
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        topbar = findViewById(R.id.topbar);
        toolbar = findViewById(R.id.toolbar);
        ivBackground = findViewById(R.id.ivBackground);
        ivIcon = findViewById(R.id.ivIcon);
        ivSearch = findViewById(R.id.ivSearch);
        llSearch = findViewById(R.id.llSearch);
        btnSearch = findViewById(R.id.btnSearch);
        rv_home = findViewById(R.id.rv_home);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        rv_home.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_home.addItemDecoration(new MyItemDecoration());
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadDatas();
                // Closes the refresh indicator at once, without waiting for the request started on
                // the line above.
                refreshLayout.finishRefresh();
            }
        });
        // Only pull-down refresh is used; there is no paging.
        mRefreshLayout.setEnableLoadmore(false);
        // Keeps the list's content clear of an 88dp band at the top of the refresh layout.
        mRefreshLayout.setPadding(0, UiUtils.dip2Px(88), 0, 0);

        ivSearch.setOnClickListener(view1 -> {
            Intent mIntent = new Intent(mActivity, SearchActivity.class);
            startActivity(mIntent);
        });
        btnSearch.setOnClickListener(view1 -> {
            Intent mIntent = new Intent(mActivity, SearchActivity.class);
            startActivity(mIntent);
        });
        rv_home.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                // mdy is the running total of vertical scroll. Example: after 150 px, height = 150
                // and alpha = 0.5, so toolbar and search bar are both half visible; from 300 px
                // on, the toolbar is fully transparent and the search bar fully opaque.
                mdy = mdy + dy;
                int height = Math.max(300 - mdy, 0);
                float alpha1 = height * 1.0f / 300;
                toolbar.setAlpha(alpha1);
                llSearch.setAlpha(1 - toolbar.getAlpha());
                // Shifts the background by the same dy, so it scrolls together with the list.
                ivBackground.scrollBy(0, dy);
            }

        });

    }

    /**
     * Accumulated scroll offset read by the listener above; it starts at 0 when the fragment is
     * created.
     */
    private int mdy;

    protected void refreshData(TrainData trainData) {
        // The adapter is created with the first result and attached once. Later results, and this
        // first one too, go through replace.
        if (trainRecycleAdapter == null) {
            trainRecycleAdapter = new TrainRecycleAdapter(getContext(), trainData);
            rv_home.setAdapter(trainRecycleAdapter);
        }
        trainRecycleAdapter.replace(trainData);
    }

    @Override
    protected void initListener() {

    }

    private void loadDatas() {
        User loginUser = CoreManager.requireSelf(getContext());
        // The user's work id is the key for the aggregated home-page request.
        NetworkManager.getInstance().coursePolymerize(loginUser.getWorkId(), lifecycleDestroy(), new ResultSubscriber<TrainData>(mActivity) {

            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull final TrainData homePageResult) {
                // A null result leaves the current content unchanged.
                if (homePageResult != null)
                    refreshData(homePageResult);
            }
        });

    }

    @Override
    protected void initData() {
        loadDatas();
    }

    /**
     * Looks up views in the fragment's inflated root, and returns null before that root exists.
     * The cast is unchecked, so the caller's target type must match the real view.
     */
    public <T extends View> T findViewById(int resId) {
        if (view != null) {
            return (T) view.findViewById(resId);
        } else {
            return null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_train;
    }

    /**
     * Spacing per position: the first row gets 20dp above and 6dp below, the last gets 60dp below,
     * and all others get 6dp on each side. With a single row, the first-row branch wins, so that
     * row gets no 60dp bottom.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int adapterPosition = parent.getChildAdapterPosition(view);
            if (adapterPosition == 0) {
                outRect.top = UiUtils.dip2Px(20);
                outRect.bottom = UiUtils.dip2Px(6);
            } else if (adapterPosition == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = UiUtils.dip2Px(60);
            } else {
                outRect.top = UiUtils.dip2Px(6);
                outRect.bottom = UiUtils.dip2Px(6);
            }
        }
    }
}
