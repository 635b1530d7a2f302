/*
 * Shows one channel's course list in a pull-to-refresh list, filling it from a cached record when
 * one exists and otherwise from the presenter, which calls back onGetNewsListSuccess or onError.
 * Pull-down refresh resets to page 1 and clears the list, while the adapter's load-more asks for
 * the next page; both append to the same list that backs the adapter. A TabRefreshEvent for this
 * channel, received over EventBus between onStart and onStop, scrolls to the top and starts a
 * refresh, and its completion is reported with a TabRefreshCompletedEvent. Tapping an item opens a
 * live or course detail screen depending on the channel code.
 */
package com.sk.weichat.study.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.library.BottomBarItem;
import com.chaychan.uikit.TipView;
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.chaychan.uikit.refreshlayout.BGANormalRefreshViewHolder;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.sk.weichat.R;
import com.sk.weichat.bean.User;
import com.sk.weichat.info.base.BaseFragment;
import com.sk.weichat.info.model.event.TabRefreshCompletedEvent;
import com.sk.weichat.info.model.event.TabRefreshEvent;
import com.sk.weichat.live.activity.LiveDetailActivity;
import com.sk.weichat.study.activity.CourseInfoActivity;
import com.sk.weichat.study.adapter.StudyListAdapter;
import com.sk.weichat.study.helper.StudyRecordHelper;
import com.sk.weichat.study.model.entity.StudyListBean;
import com.sk.weichat.study.model.entity.StudyRecord;
import com.sk.weichat.study.presenter.StudyListPresenter;
import com.sk.weichat.study.presenter.view.lStudyListView;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.ListUtils;
import com.sk.weichat.util.NetWorkUtils;
import com.sk.weichat.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the refresh layout's delegate and the adapter's load-more
 * listener, so all three routes end in this fragment's methods.
 */
public class CourseListFragment extends BaseFragment<StudyListPresenter>
        implements lStudyListView, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "CourseListFragment";

    @BindView(R.id.tip_view)
    TipView mTipView;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.rv_news)
    PowerfulRecyclerView mRvNews;

    /**
     * Page of the last request: starts at 1, raised by load-more, reset to 1 by pull-down refresh
     * and lowered again when a later page fails.
     */
    private int page = 1; // 默认获取图文列表页数
    private String mChannelCode;
    /**
     * Set only when a TabRefreshEvent starts a refresh, and cleared right after
     * TabRefreshCompletedEvent is posted, so that event goes out at most once per tab tap.
     */
    private boolean isClickTabRefreshing;
    /**
     * Whether the last event-driven refresh came from the home tab; onGetNewsListSuccess reports
     * completion only in that case.
     */
    private boolean isHomeTabRefresh;


    protected BaseQuickAdapter mStudyAdapter;
    /**
     * Backs the adapter directly, so every change to it must be followed by notifyDataSetChanged.
     */
    private List<StudyListBean> mNewsList = new ArrayList<>();      // adapter的数据源
    /**
     * Cached record for this channel, or an empty one when none was stored.
     */
    private StudyRecord mNewsRecord;
    /**
     * 是否是推荐列表
     */
    private boolean isRecommendChannel;

    /**
     * Created on the first home-tab refresh and reused for later ones.
     */
    private RotateAnimation mRotateAnimation;//底部tab刷新时的旋转动画
    /**
     * Read from the arguments, defaulting to false; when true, initListener adds a child attach
     * listener to the list.
     */
    private boolean isVideoList = false;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_news_list;
    }
    /**
     * Signed-in user, whose company code is sent with every list request.
     */
    User user;
    @Override
    protected StudyListPresenter createPresenter() {
        return new StudyListPresenter(this);
    }

    @Override
    public View getStateViewRoot() {
        return mFlContent;
    }

    @Override
    public void initView(View view) {
        mRefreshLayout.setDelegate(this);

        // A GridLayoutManager with span count 1 lays the items out as a single column.
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));

        BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(mActivity, false);
        holder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        holder.setPullDownRefreshText(UiUtils.getString(R.string.refresh_pull_down_text));
        holder.setReleaseRefreshText(UiUtils.getString(R.string.refresh_release_text));
        holder.setRefreshingText(UiUtils.getString(R.string.refresh_ing_text));
        mRefreshLayout.setRefreshViewHolder(holder);
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvNews);
    }

    @Override
    public void initData() {
        // getArguments() must be set before this runs, or the call throws; CourseSecondFragment
        // supplies only channelCode, so isVideoList falls back to false there.
        mChannelCode = getArguments().getString("channelCode");
        isVideoList = getArguments().getBoolean("isVideoList", false);

        user = CoreManager.requireSelf(this.getContext());

        isRecommendChannel = false;
    }

    @Override
    public void initListener() {
        // Adapter and fragment share mNewsList, so rows appended in the callbacks show up without
        // handing the adapter new data.
        mStudyAdapter = new StudyListAdapter(mChannelCode, mNewsList);
        mRvNews.setAdapter(mStudyAdapter);

        mStudyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mNewsList directly, which matches the adapter rows because
                // the adapter wraps that same list.
                String id = mNewsList.get(position).id;
                // 直播页面和点播页面
                if (mChannelCode.indexOf("live") > -1) {
                    Intent intent = new Intent(mActivity, LiveDetailActivity.class);
                    intent.putExtra("Live_Course", id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, CourseInfoActivity.class);
                    intent.putExtra("channelCode", id);
                    startActivity(intent);
                }

            }
        });

        mStudyAdapter.setEnableLoadMore(true);
        mStudyAdapter.setOnLoadMoreListener(this, mRvNews);

        if (isVideoList) {
            mRvNews.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            });
        }
    }

    @Override
    protected void loadData() {

        // Loading stays on screen until a cached record replaces it with content, or until
        // onGetNewsListSuccess or onError answers the network fetch.
        mStateView.showLoading();
        mNewsRecord = StudyRecordHelper.getLastNewsRecord(mChannelCode);
        if (mNewsRecord == null) {
            mNewsRecord = new StudyRecord();
            // 获取频道下的新闻列表
            mPresenter.getNewsList(mChannelCode, user.getCompanycode(), page);
        } else {
            // The cached JSON is turned back into list items and shown without a network call.
            List<StudyListBean> list = StudyRecordHelper.convertToNewsList(mNewsRecord.getJson());
            mNewsList.addAll(list);
            mStudyAdapter.notifyDataSetChanged();
            mStateView.showContent();

            // 刷新列表
            if (mNewsRecord.getTime() - (System.currentTimeMillis() / 1000) >= 60000L) {
                mRefreshLayout.beginRefreshing();
            }
        }
    }

    /**
     * 图文列表回调
     *
     * @param list    列表数据
     * @param prompt  提示语
     * @param hasMore 是否还有更多数据
     */
    @Override
    public void onGetNewsListSuccess(List<StudyListBean> list, String prompt, boolean hasMore) {
        Log.e(TAG,"CourseListFragment加载顺序---onGetNewsListSuccess");
        // The pull-down animation is ended first because this callback serves the first load,
        // refresh and load-more alike.
        mRefreshLayout.endRefreshing();
        // Completion is reported back to the tab only for home-tab refreshes, and
        // postRefreshCompletedEvent then also requires isClickTabRefreshing.
        if (isHomeTabRefresh) {
            postRefreshCompletedEvent();
        }

        // The state view changes only while nothing is shown yet: an empty result shows the empty
        // view and stops, while any rows switch it to content.
        if (ListUtils.isEmpty(mNewsList)) {
            if (ListUtils.isEmpty(list)) {
                mStateView.showEmpty();
                return;
            } else {
                mStateView.showContent();
            }
        }

        // An empty page that arrives after existing rows means there is nothing more, so a toast
        // is shown and load-more is marked as ended.
        if (ListUtils.isEmpty(list)) {

            UiUtils.showToast(UiUtils.getString(R.string.no_course_now));
            mStudyAdapter.loadMoreEnd();
            return;
        }

        mNewsList.addAll(list);
        mStudyAdapter.notifyDataSetChanged();

        mTipView.show(prompt);

        if (!hasMore) { // 没有更多数据了
            mStudyAdapter.loadMoreEnd();
        } else {
            mStudyAdapter.loadMoreComplete();
        }
    }

    /**
     * 加载列表数据错误
     */
    @Override
    public void onError() {
        mTipView.show();
        if (ListUtils.isEmpty(mNewsList)) {
            mStateView.showRetry();
        }
        // Rolls back the page raised by onLoadMoreRequested: a failed page 3 leaves page at 2, so
        // the next load-more asks for 3 again, while a failure on page 1 leaves it at 1.
        if (page > 1) {
            page--;
            mStudyAdapter.loadMoreFail();
        }
        // The pull-down spinner is stopped only if it is running, since an error can also come
        // from load-more.
        if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
            mRefreshLayout.endRefreshing();
        }
        // Unlike success, an error reports completion for any tab-event refresh, not only a
        // home-tab one.
        postRefreshCompletedEvent();
    }

    /**
     * Posts at most once per tab-event refresh, because the flag is cleared right after posting.
     */
    private void postRefreshCompletedEvent() {
        if (isClickTabRefreshing) {
            EventBus.getDefault().post(new TabRefreshCompletedEvent());
            isClickTabRefreshing = false;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // When offline, the refresh is cancelled before the list is touched, so the existing rows
        // stay visible.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            mTipView.show();
            if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                mRefreshLayout.endRefreshing();
            }
            return;
        }

        // Clearing before the request makes onGetNewsListSuccess see an empty list and choose the
        // empty or content state again.
        page = 1;
        mNewsList.clear();
        mStudyAdapter.notifyDataSetChanged();
        // 下拉刷新时只获取第一页数据
        mPresenter.getNewsList(mChannelCode, user.getCompanycode(), page);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false keeps the refresh layout from running its own load-more; paging comes
        // from the adapter's onLoadMoreRequested instead.
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, and onError lowers it again if the request fails.
        page++;
        mPresenter.getNewsList(mChannelCode, user.getCompanycode(), page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TabRefreshEvent event) {
        // Every started list fragment receives each event, so events for other channels are
        // dropped here.
        if (!event.getChannelCode().equals(mChannelCode)) {
            return;
        }

        // 刷新中不作任何处理
        if(mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING){
            return;
        }

        // Offline taps only show the tip and leave isClickTabRefreshing unchanged.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            mTipView.show();
            return;
        }

        // Set before beginRefreshing so that the coming success or error posts
        // TabRefreshCompletedEvent.
        isClickTabRefreshing = true;

        // A home-tab tap swaps the tab icon for a loading image and spins it about its centre, one
        // turn per 800 ms, repeating without end.
        if (event.isHomeTab()) {
            BottomBarItem bottomBarItem = event.getBottomBarItem();
            bottomBarItem.setIconSelectedResourceId(R.mipmap.tab_loading);
            bottomBarItem.setStatus(true);

            if (mRotateAnimation == null) {
                mRotateAnimation = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mRotateAnimation.setDuration(800);
                mRotateAnimation.setRepeatCount(Animation.INFINITE);
            }
            ImageView imageView = bottomBarItem.getImageView();
            imageView.setAnimation(mRotateAnimation);
            imageView.startAnimation(mRotateAnimation);
        }

        isHomeTabRefresh = event.isHomeTab();
        mRvNews.scrollToPosition(0);
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus registration lasts from onStart to onStop, so tab events reach this fragment
        // only while it is started.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
