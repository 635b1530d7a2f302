/*
 * Shows one paged list of books or courses for a single category, chosen by the classifyId and
 * product_type stored in the fragment's arguments. loadData resets page to 1 and calls getData(1).
 * Every load-more path increments page first and goes through getNextPage, which calls getData(3).
 * getData picks the course or book endpoint, requests 10 items for the current page, and either
 * replaces (mode 1) or appends to (mode 3) productBookBeanList, which backs the adapter. An empty
 * next page appends an end marker and disables load-more, while an empty first page shows tvTip.
 */
package com.sk.weichat.ui.fandeng;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.uikit.TipView;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sk.weichat.R;
import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.bean.ProductBookBean;
import com.sk.weichat.info.base.BaseFragment;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.Util;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.util.NetWorkUtils;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class FanDengTabFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {

    private LinearLayoutManager layoutManager;
    private TipView mTipView;       // 无网络时显示
    private int page = 1;                   // 当前在第几页
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    private FanDengRecycleAdapter fanDengRecycleAdapter;
    private List<ProductBookBean> productBookBeanList = new ArrayList<>();
    private ProductItemDecoration productItemDecoration;

    private String classifyId;
    private String product_type;
    private View tvTip;
    /**
     * product_type is compared with this value to choose the course endpoint; the classify
     * activity uses the same constant to choose course categories.
     */
    public static final String Course = "课程";


    /**
     * The values are stored in arguments rather than passed to a constructor, so they survive when
     * the framework recreates the fragment.
     */
    public static FanDengTabFragment newInstance(String classifyId, String product_type) {
        FanDengTabFragment fanDengTabFragment = new FanDengTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classifyId", classifyId);
        bundle.putString("product_type", product_type);
        fanDengTabFragment.setArguments(bundle);
        return fanDengTabFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A missing arguments bundle is tolerated here instead of causing a call on null.
        classifyId = arguments != null ? arguments.getString("classifyId") : "";
        product_type = arguments != null ? arguments.getString("product_type") : "";
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_info);
        tvTip = view.findViewById(R.id.tvTip);
        mTipView = (TipView) view.findViewById(R.id.tip_view);

        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Load-more stays available but starts only from the user's pull-up gesture, not
        // automatically when the list reaches the bottom.
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableAutoLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                getNextPage();
            }
        });
        layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        productItemDecoration = new ProductItemDecoration(0, UiUtils.dip2Px(12));
        mRecyclerView.addItemDecoration(productItemDecoration);
        fanDengRecycleAdapter = new FanDengRecycleAdapter(mActivity, productBookBeanList);
        mRecyclerView.setAdapter(fanDengRecycleAdapter);
    }

    @Override
    protected void loadData() {
        // When offline, the refresh spinner is stopped and the no-network tip is shown; page is
        // left unchanged.
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            endRefresh();
            mTipView. show();
            return;
        }
        // page is reset before the request because getData reads the field, not its argument, to
        // decide which page to fetch.
        page = 1;
        getData(1);
    }

    /**
     * type is a mode flag: 1 for a first page that replaces the list, 3 for a following page that
     * appends; the page number itself comes from the page field.
     */
    private void getData(final int type) {
        if (Course.equals(product_type)) {
            NetworkManager.getInstance().getCourses(classifyId, page, 10, lifecycleDestroy(), new ResultSubscriber<List<ProductBookBean>>(mActivity) {
                @Override
                public void onNext(@NonNull List<ProductBookBean> bookRecommendBeen) {
                    if (Util.notEmpty(bookRecommendBeen)) {
                        tvTip.setVisibility(View.GONE);
                        // The list is cleared only after new data has arrived, so a failed refresh
                        // keeps the old items on screen; load-more is re-enabled because an
                        // earlier end marker may have switched it off.
                        if (type == 1) {
                            productBookBeanList.clear();
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.setEnableLoadmore(true);
                        }
                        productBookBeanList.addAll(bookRecommendBeen);
                        smartRefreshLayout.finishLoadmore();
                        fanDengRecycleAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page shows the empty view; an empty next page instead
                        // adds one end marker item and stops further load-more.
                        if (type != 3) {
                            tvTip.setVisibility(View.VISIBLE);
                        } else {
                            ProductBookBean productBookBean = new ProductBookBean(true);
                            productBookBeanList.add(productBookBean);
                            fanDengRecycleAdapter.notifyDataSetChanged();
                            smartRefreshLayout.setEnableLoadmore(false);
                        }
                        // Stops both the refresh and load-more animations, whichever mode ran.
                        showErro("暂无数据");
                    }
                }

                @Override
                protected void onError(ResultException e) {
                    ToastUtil.showToast(e.getMsg());
                    // Undoes the caller's increment so the next pull asks for the same page: if
                    // loading page 3 fails, page goes back to 2 and the following load-more
                    // requests 3 again.
                    if (type == 3) {
                        page--;
                    }
                    showErro(e.getMsg());
                }
            });
        } else {
            // The book branch mirrors the course branch; only the endpoint differs.
            NetworkManager.getInstance().getBooks(classifyId, page, 10, lifecycleDestroy(), new ResultSubscriber<List<ProductBookBean>>(mActivity) {
                @Override
                public void onNext(@NonNull List<ProductBookBean> bookRecommendBeen) {
                    if (Util.notEmpty(bookRecommendBeen)) {
                        tvTip.setVisibility(View.GONE);
                        if (type == 1) {
                            productBookBeanList.clear();
                            smartRefreshLayout.setEnableLoadmore(true);
                            smartRefreshLayout.finishRefresh();

                        }
                        productBookBeanList.addAll(bookRecommendBeen);
                        smartRefreshLayout.finishLoadmore();
                        fanDengRecycleAdapter.notifyDataSetChanged();
                    } else {
                        if (type != 3) {
                            tvTip.setVisibility(View.VISIBLE);
                        } else {
                            ProductBookBean productBookBean = new ProductBookBean(true);
                            productBookBeanList.add(productBookBean);
                            fanDengRecycleAdapter.notifyDataSetChanged();
                            smartRefreshLayout.setEnableLoadmore(false);
                        }
                        showErro("暂无数据");
                    }
                }

                @Override
                protected void onError(ResultException e) {
                    ToastUtil.showToast(e.getMsg());
                    if (type == 3) {
                        page--;
                    }
                    showErro(e.getMsg());
                }
            });
        }

    }

    /**
     * The message is not used; this only ends both loading animations.
     */
    private void showErro(String erroMsg) {
        endRefresh();
        endLoadMore();
    }

    /**
     * Callers must increment page before calling this, which is why the offline path decrements it
     * again.
     */
    private void getNextPage() {
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            page--;
            endLoadMore();
            mTipView. show();
            return;
        }
        getData(3);
    }

    private void endRefresh() {
        // Guarded so that nothing happens when no refresh is in progress.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
    }

    private void endLoadMore() {
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Handled the same way as a pull-down refresh on the SmartRefreshLayout.
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Increments page like the other load-more paths before calling getNextPage, and always
        // returns true.
        page = page + 1;
        getNextPage();
        return true;
    }

    @Override
    public void onLoadMoreRequested() {
        // The BaseQuickAdapter load-more callback, handled the same way as the other load-more
        // paths.
        page = page + 1;
        getNextPage();
    }

    @Override
    protected BasePresenter createPresenter() {
        // This fragment uses no presenter; all loading happens in its own methods.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_fandeng_tab;
    }
}
