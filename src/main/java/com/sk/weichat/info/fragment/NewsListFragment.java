/*
 * Shows one news channel as a pull-to-refresh list that combines network pages with locally saved
 * records. loadData either fills the list from the newest saved record or asks the presenter for
 * page 1. The presenter answers through onGetNewsListSuccess or onError, which prepend and save
 * new items or show failure, and stop the refresh spinner. Pulling down, or a TabRefreshEvent for
 * this channel, advances the page and fetches again, while reaching the bottom walks back through
 * older saved records. mNewsList is shared by the adapter, the click handler and every loader, so
 * each change to it is followed by notifyDataSetChanged.
 */
package com.sk.weichat.info.fragment;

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
import com.google.gson.Gson;
import com.sk.weichat.R;
import com.sk.weichat.bean.info.InfoListBean;
import com.sk.weichat.bean.info.InfoRecord;
import com.sk.weichat.helper.InfoRecordHelper;
import com.sk.weichat.info.activity.NewsDetailActivity;
import com.sk.weichat.info.adapter.NewsListAdapter;
import com.sk.weichat.info.base.BaseFragment;
import com.sk.weichat.info.model.event.TabRefreshCompletedEvent;
import com.sk.weichat.info.model.event.TabRefreshEvent;
import com.sk.weichat.info.presenter.NewsListPresenter;
import com.sk.weichat.info.presenter.view.lNewsListView;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.ListUtils;
import com.sk.weichat.util.NetWorkUtils;
import com.sk.weichat.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsListFragment extends BaseFragment<NewsListPresenter> implements lNewsListView, BGARefreshLayout.BGARefreshLayoutDelegate,
        BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = NewsListFragment.class.getSimpleName();
    @BindView(R.id.tip_view)
    TipView mTipView;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.rv_news)
    PowerfulRecyclerView mRvNews;
    /**
     * Set only in initListener, yet loadData and every callback use it, so it must exist before
     * any data arrives.
     */
    protected BaseQuickAdapter mNewsAdapter;

    /**
     * Read in initData from the current user and sent with every list request.
     */
    private String companyId;
    /**
     * Must be present in the arguments; initData calls equals on it, which throws a
     * NullPointerException if it is missing.
     */
    private String mChannelCode;
    /**
     * Read from the arguments; it only decides whether initListener adds a child attach listener.
     */
    private boolean isVideoList;
    /**
     * True when mChannelCode equals the first entry of the channel_code array; such channels drop
     * the first item of each older saved page in onLoadMoreRequested.
     */
    private boolean isRecommendChannel;//是否推荐频道
    /**
     * Page number sent to the presenter: 1 for the first fetch, then one higher for each refresh
     * started while online.
     */
    private int page = 1;
    private List<InfoListBean> mNewsList = new ArrayList<>();
    /**
     * Serialises each freshly fetched batch before InfoRecordHelper.save stores it.
     */
    private Gson mGson = new Gson();
    /**
     * Set in onRefreshEvent and cleared in postRefreshCompletedEvent, so one tab-started refresh
     * posts at most one completion event.
     */
    private boolean isClickTabRefreshing;//是否点击tab进行刷新
    private boolean isHomeTabRefresh;//是否首页刷新
    /**
     * Built on the first home-tab refresh and reused after that: it turns 0 to 360 degrees about
     * its centre every 800 ms and repeats without end.
     */
    private RotateAnimation mRotateAnimation;

    /**
     * The saved record for the oldest page in the list; onLoadMoreRequested steps it back one
     * record at a time. After loadData it is never null, because a blank record is made when
     * nothing is saved.
     */
    private InfoRecord mNewsRecord;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_news_list;
    }

    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter(this);
    }

    @Override
    public View getStateViewRoot() {
        return mFlContent;
    }

    @Override
    public void initView(View view) {
        mRefreshLayout.setDelegate(this);
        // A one-column grid, so each news item spans the full width.
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));
        CoreManager.requireSelf(getContext());
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mActivity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText(UiUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(UiUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(UiUtils.getString(R.string.refresh_ing_text));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Lets the refresh layout follow the RecyclerView; its own load-more callback returns
        // false, so paging at the bottom is done by the adapter listener set in initListener.
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvNews);
    }

    @Override
    public void initData() {
        companyId = CoreManager.requireSelf(getContext()).getCompanycode();
        mChannelCode = getArguments().getString("channelCode");
        isVideoList = getArguments().getBoolean("isVideoList", false);
        String[] channelCodes = UiUtils.getStringArr(R.array.channel_code);
        isRecommendChannel = mChannelCode.equals(channelCodes[0]);
    }

    @Override
    public void initListener() {
        // The adapter holds this same list object, so later addAll calls on mNewsList appear after
        // notifyDataSetChanged.
        mNewsAdapter = new NewsListAdapter(mChannelCode,mNewsList);
        mRvNews.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into mNewsList; the detail screen receives
                // the channel, that position and the item id.
                String itemId = mNewsList.get(position).id;
                Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                intent.putExtra("channelCode", mChannelCode);
                intent.putExtra("position", position);
                intent.putExtra("itemId", itemId);
                startActivity(intent);
            }
        });
        mNewsAdapter.setEnableLoadMore(true);
        // Passing mRvNews lets the adapter call onLoadMoreRequested when the end of that
        // RecyclerView is reached.
        mNewsAdapter.setOnLoadMoreListener(this, mRvNews);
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
        Log.e(TAG, "我爱你======loadData======" + mNewsList.size());
        // Loading is shown first; the saved-record branch replaces it at once, while a network
        // fetch replaces it in a presenter callback.
        mStateView.showLoading();
        mNewsRecord = InfoRecordHelper.getLastNewsRecord(mChannelCode);
        // With no saved record, a blank record is kept so onLoadMoreRequested can read its page,
        // and page 1 is fetched from the network.
        if ( mNewsRecord == null) {
            mNewsRecord = new InfoRecord();
            mPresenter.getNewsList(mChannelCode, companyId,  page);

        } else {
            // Otherwise the saved JSON is shown straight away without a network request.
            List<InfoListBean> list = InfoRecordHelper.convertToNewsList(mNewsRecord.getJson());
            mNewsList.addAll(list);
            mNewsAdapter.notifyDataSetChanged();
            mStateView.showContent();
            if (mNewsRecord.getTime() - System.currentTimeMillis() / 1000 >= 60000) {
                mRefreshLayout.beginRefreshing();
            }
        }


    }

    @Override
    public void onGetNewsListSuccess(List<InfoListBean> newsList, String infotext) {
        // The spinner is stopped on every success, whether the fetch came from a pull, a tab event
        // or loadData.
        mRefreshLayout.endRefreshing();
        if (isHomeTabRefresh) {
            postRefreshCompletedEvent();
        }

        // The empty view appears only when both the shown list and the new batch are empty; if
        // items are already shown, an empty batch only shows a toast.
        if (ListUtils.isEmpty(mNewsList)) {
            if (ListUtils.isEmpty(newsList)) {
                mStateView.showEmpty();
                return;
            } else {
                mStateView.showContent();
            }
        }

        if (ListUtils.isEmpty(newsList)) {
            UiUtils.showToast(UiUtils.getString(R.string.no_news_now));
            return;
        }
        // Newer items go on top: with 10 items shown and 5 arriving, the new ones take indices 0
        // to 4 and the old ones move to 5 to 14.
        mNewsList.addAll(0, newsList);
        mNewsAdapter.notifyDataSetChanged();
        mTipView.show(infotext);
        // Only the new batch is serialised and saved, not the whole merged list.
        InfoRecordHelper.save(mChannelCode, mGson.toJson(newsList));
    }

    @Override
    public void onError() {
        mTipView.show();//加载失败
        // Retry replaces the list only when nothing is shown; otherwise the old items stay visible
        // under the tip.
        if (ListUtils.isEmpty(mNewsList)) {
            mStateView.showRetry();
        }
        // The failure may come from loadData, where no refresh was started, so the spinner is
        // ended only if it is running.
        if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
            mRefreshLayout.endRefreshing();
        }
        // Unlike the success path, this does not check isHomeTabRefresh; the call still does
        // nothing unless a tab click started the refresh.
        postRefreshCompletedEvent();
    }

    private void postRefreshCompletedEvent() {
        // Posts once and resets the flag, so a later plain pull does not post again.
        if (isClickTabRefreshing) {
            EventBus.getDefault().post(new TabRefreshCompletedEvent());
            isClickTabRefreshing = false;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Each pull asks for the next page: starting from 1, the first pull requests page 2. The
        // offline path returns early without advancing the page.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            mTipView.show();
            if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                mRefreshLayout.endRefreshing();
            }
            return;
        }
        page++;
        mPresenter.getNewsList(mChannelCode, companyId, page);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false keeps the refresh layout from running its own load-more; the adapter
        // listener handles the bottom of the list.
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        Log.e(TAG, "我爱你======onLoadMoreRequested======" + mNewsList.size());
        // Pages 0 and 1 have no earlier saved record to step back to, so the adapter is told there
        // is nothing more.
        if (mNewsRecord.getPage() == 0 || mNewsRecord.getPage() == 1) {
            mNewsAdapter.loadMoreEnd();
            return;
        }
        // Finds the saved record before the current page; if there is none, paging ends.
        InfoRecord preNewsRecord = InfoRecordHelper.getPreNewsRecord(mChannelCode, mNewsRecord.getPage());
        if (preNewsRecord == null) {
            mNewsAdapter.loadMoreEnd();
            return;
        }
        mNewsRecord = preNewsRecord;
        // start and end time only the JSON conversion, and that time sets the delay below.
        long start = System.currentTimeMillis();
        final List<InfoListBean> newsList = InfoRecordHelper.convertToNewsList(mNewsRecord.getJson());
        // In the recommend channel, the first item of each older saved page is removed before it
        // is appended.
        if (isRecommendChannel) {
            newsList.remove(0);
        }
        long end = System.currentTimeMillis();
        long diffTime = end - start;
        // 保证加载更多至少持续1秒
        if (diffTime <= 1000) {
            // Example: a conversion that takes 300 ms posts this task with a 700 ms delay;
            // newsList is final so the task can append it later.
            UiUtils.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    mNewsAdapter.loadMoreComplete();
                    mNewsList.addAll(newsList);
                    mNewsAdapter.notifyDataSetChanged();
                }
            }, (int) (1000 - diffTime));
        } else {
            // A second or more has already passed, so the page is appended at once.
            mNewsAdapter.loadMoreComplete();
            mNewsList.addAll(newsList);
            mNewsAdapter.notifyDataSetChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TabRefreshEvent event) {
        String channelCode = event.getChannelCode();
        // Events for other channels, a refresh already running, or no network are ignored; with no
        // network a tip is shown.
        if (!channelCode.equals(this.mChannelCode)) {
            return;
        }

        if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
            return;
        }

        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            mTipView.show();
            return;
        }

        // Set before beginRefreshing so the success or error callback that follows posts
        // TabRefreshCompletedEvent.
        isClickTabRefreshing = true;

        if (event.isHomeTab()) {
            BottomBarItem bottomBarItem = event.getBottomBarItem();
            // On the home tab, the tab's selected icon becomes the loading image and the tab image
            // starts rotating.
            bottomBarItem.setIconSelectedResourceId(R.mipmap.tab_loading);
            //设置该Item默认被选中
            bottomBarItem.setStatus(true);

            if (mRotateAnimation == null) {
                mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                mRotateAnimation.setDuration(800);
                mRotateAnimation.setRepeatCount(Animation.INFINITE);
            }

            ImageView imageView = bottomBarItem.getImageView();
            imageView.setAnimation(mRotateAnimation);
            imageView.startAnimation(mRotateAnimation);
        }
        // Stored so onGetNewsListSuccess knows whether to post the completion event.
        isHomeTabRefresh = event.isHomeTab();
        // Jumps to the top, then beginRefreshing leads to onBGARefreshLayoutBeginRefreshing, which
        // fetches the next page.
        mRvNews.scrollToPosition(0);
        mRefreshLayout.beginRefreshing();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so tab refresh events posted while stopped
        // are not received.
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
