/*
 * Shows one channel's teacher list in a pull-to-refresh, load-more grid and opens a teacher's
 * detail screen when an item is tapped. Pages are requested from the presenter by channel code,
 * and the results come back through onGetNewsListSuccess or onError. Those callbacks end the
 * refresh spinner and switch between the loading, empty, retry and content states. A
 * TabRefreshEvent from the event bus with a matching channel code scrolls the list to the top and
 * starts a refresh, and a completion event is posted back when that request ends. The bus
 * subscription lasts only from onStart to onStop.
 */
package com.sk.weichat.teacher.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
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
import com.sk.weichat.info.base.BaseFragment;
import com.sk.weichat.info.model.event.TabRefreshCompletedEvent;
import com.sk.weichat.info.model.event.TabRefreshEvent;
import com.sk.weichat.teacher.activity.TeacherInfoActivity;
import com.sk.weichat.teacher.adapter.TeacherListAdapter;
import com.sk.weichat.teacher.model.entity.TeacherListBean;
import com.sk.weichat.teacher.presenter.TeacherListPresenter;
import com.sk.weichat.teacher.presenter.view.lTeacherListView;
import com.sk.weichat.util.ListUtils;
import com.sk.weichat.util.NetWorkUtils;
import com.sk.weichat.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherListFragment extends BaseFragment<TeacherListPresenter> implements lTeacherListView, BGARefreshLayout.BGARefreshLayoutDelegate,
        BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "TeacherListFragment";
    /**
     * Built in initListener with mNewsList as its data, and item clicks look up mNewsList by the
     * adapter position.
     */
    protected BaseQuickAdapter mTeacherAdapter;

    /**
     * Channel id read from the arguments; it is sent with every presenter request and decides
     * which TabRefreshEvent this fragment reacts to.
     */
    private String mChannelCode;
    /**
     * Page number sent to the presenter. Refresh and load-more both add one before each request,
     * and a failed request gives that step back.
     */
    private int page = 1;
    /**
     * Shared by the adapter and the click handler; each non-empty result is inserted at its front.
     */
    private List<TeacherListBean> mNewsList = new ArrayList<>();
    /**
     * Set when a tab-click refresh starts and cleared once TabRefreshCompletedEvent is posted, so
     * that event goes out at most once per tab-click refresh.
     */
    private boolean isClickTabRefreshing;
    /**
     * Created on the first home-tab refresh and reused for later ones.
     */
    private RotateAnimation mRotateAnimation;
    /**
     * Copied from the latest TabRefreshEvent; a success posts the completion event only when this
     * is true, while onError skips this check.
     */
    private boolean isHomeTabRefresh;//是否是由首页的tab点击刷新

    @BindView(R.id.tip_view)
    TipView mTipView;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.rv_news)
    PowerfulRecyclerView mRvNews;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_teacher_list;
    }

    @Override
    protected TeacherListPresenter createPresenter() {
        return new TeacherListPresenter(this);
    }

    @Override
    public View getStateViewRoot() {
        return mFlContent;
    }

    @Override
    public void initView(View view) {
        mRefreshLayout.setDelegate(this);
        // A one-column grid lays the items out as a single vertical list.
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));
        //设置下拉刷新控件
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mActivity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText(UiUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(UiUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(UiUtils.getString(R.string.refresh_ing_text));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Lets the refresh layout follow the list's scrolling; paging itself comes from the
        // adapter listener, because onBGARefreshLayoutBeginLoadingMore declines.
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvNews);
    }

    @Override
    public void initData() {
        // initListener passes mChannelCode to the adapter, so this needs to have run first.
        mChannelCode = getArguments().getString("channelCode");
    }

    @Override
    public void initListener() {
        mTeacherAdapter = new TeacherListAdapter(mChannelCode, mNewsList);
        mRvNews.setAdapter(mTeacherAdapter);
        mTeacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mNewsList is the adapter's data list, so the tapped position maps to the same
                // bean; its id is passed on as the teacherId extra.
                String resultId = mNewsList.get(position).id;
                Intent intent = new Intent(mActivity,TeacherInfoActivity.class);
                intent.putExtra("teacherId",resultId);
                startActivity(intent);
            }
        });
        mTeacherAdapter.setEnableLoadMore(true);
        // Reaching the end of the list calls onLoadMoreRequested.
        mTeacherAdapter.setOnLoadMoreListener(this, mRvNews);
    }

    @Override
    protected void loadData() {
        // The first request uses page as it stands (1 on a new fragment) without advancing it.
        mStateView.showLoading();
        mPresenter.getNewsList(mChannelCode, page);
    }

    @Override
    public void onGetNewsListSuccess(List<TeacherListBean> dataBeans) {
        // The spinner is stopped before any branch, so it also ends when the result is empty.
        mRefreshLayout.endRefreshing();
        if (isHomeTabRefresh) {
            postRefreshCompletedEvent();
        }
        // The state view is decided only while nothing is shown yet: an empty first result leaves
        // the empty view, otherwise the content replaces the loading view. Once items exist, an
        // empty result only shows a toast.
        if (ListUtils.isEmpty(mNewsList)) {
            if (ListUtils.isEmpty(dataBeans)) {
                mStateView.showEmpty();
                return;
            } else {
                mStateView.showContent();
            }
        }
        if (ListUtils.isEmpty(dataBeans)) {
            UiUtils.showToast(UiUtils.getString(R.string.no_course_now));
            return;
        }
        // Each non-empty result, from refresh or from load-more alike, goes in at index 0 ahead of
        // the existing items.
        mNewsList.addAll(0, dataBeans);
        mTeacherAdapter.notifyDataSetChanged();
        // Marks load-more as finished after each successful non-empty page.
        mTeacherAdapter.loadMoreEnd();
    }

    @Override
    public void onError() {
        mTipView.show();
        // The retry view appears only when nothing has loaded; otherwise the current list stays
        // visible under the tip.
        if (ListUtils.isEmpty(mNewsList)) {
            mStateView.showRetry();
        }
        if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
            mRefreshLayout.endRefreshing();
        }
        // Gives back the step taken before the request: a failed refresh at page 3 returns page to
        // 2, so the next attempt asks for page 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        // Unlike a success, this posts whenever a tab-click refresh is pending, so a failed
        // request still releases the tab.
        postRefreshCompletedEvent();
    }

    /**
     * 发送刷新完成事件(刷新头部或者上拉加载都会触发该方法)
     */
    private void postRefreshCompletedEvent() {
        // Posts only for refreshes started by onRefreshEvent, then clears the flag.
        if (isClickTabRefreshing) {
            EventBus.getDefault().post(new TabRefreshCompletedEvent());
            isClickTabRefreshing = false;
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines the refresh layout's own load-more; paging comes from the
        // adapter through onLoadMoreRequested.
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The page is advanced only when the network is available.
        if (NetWorkUtils.isNetworkAvailable(mActivity)) {
            page++;
            mPresenter.getNewsList(mChannelCode, page);
        } else {
            // No request is made without network, so page stays unchanged.
            mTipView.show();
            //弹出网络异常的时候要结束刷新
            if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                mRefreshLayout.endRefreshing();
            }
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Advances page before the request; onError undoes the step if the request fails.
        page++;
        mPresenter.getNewsList(mChannelCode, page);
    }

    /**
     * 首页的tab点击刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TabRefreshEvent event) {
        //判断该列表是否是点击首页的TabView就刷
        if (event.getChannelCode().equals(mChannelCode) && mRefreshLayout.getCurrentRefreshStatus() != BGARefreshLayout.RefreshStatus.REFRESHING) {
            // Reached only for this fragment's channel while no refresh is running, so repeated
            // taps don't stack refreshes.
            if (NetWorkUtils.isNetworkAvailable(mActivity)) {
                // Set before beginRefreshing so the completion event can be posted when this
                // request ends.
                isClickTabRefreshing = true;
                //如果是首页的刷新就进行loading动画
                if (event.isHomeTab()) {
                    BottomBarItem bottomBarItem = event.getBottomBarItem();
                    bottomBarItem.setIconSelectedResourceId(R.mipmap.tab_loading);
                    bottomBarItem.setStatus(true);
                    //旋转
                    if (mRotateAnimation == null) {
                        // One full turn around the icon's centre every 800 ms, repeating
                        // indefinitely.
                        mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        mRotateAnimation.setDuration(800);
                        mRotateAnimation.setRepeatCount(Animation.INFINITE);
                    }
                    ImageView imageView = bottomBarItem.getImageView();
                    imageView.setAnimation(mRotateAnimation);
                    imageView.startAnimation(mRotateAnimation);
                }
                isHomeTabRefresh = event.isHomeTab();
                // Scrolling to the top first keeps the refresh header visible while refreshing.
                mRvNews.scrollToPosition(0);
                // This calls onBGARefreshLayoutBeginRefreshing, which advances page and sends the
                // request.
                mRefreshLayout.beginRefreshing();
            } else {
                // Without network the refresh is not started and isClickTabRefreshing stays
                // unchanged.
                mTipView.show();
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Subscribing here and unsubscribing in onStop means tab refresh events posted while the
        // fragment is stopped are not received.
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
