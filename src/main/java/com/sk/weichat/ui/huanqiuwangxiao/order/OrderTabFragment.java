/*
 * Shows a pull-to-refresh list of school orders for one category id, which arrives as a fragment
 * argument. onCreate reads that id and registers with EventBus, and initView wires the
 * SmartRefreshLayout, the RecyclerView and a quick adapter that shares schoolOrderBeanArrayList.
 * Refresh and every load-more path end in getData, which fetches the order list for the category
 * and the stored user id and swaps the shared list's contents. A RefreshEvent only sets a flag, so
 * the reload runs at the next onResume, and onDestroy unregisters from EventBus.
 */
package com.sk.weichat.ui.huanqiuwangxiao.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.uikit.TipView;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sk.weichat.R;
import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.bean.RefreshEvent;
import com.sk.weichat.bean.SchoolOrderBean;
import com.sk.weichat.info.base.BaseFragment;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.ui.fandeng.ProductItemDecoration;
import com.sk.weichat.ui.huanqiuwangxiao.study.StudyCenterActivity;
import com.sk.weichat.util.NetWorkUtils;
import com.sk.weichat.util.SpannableStringUtils;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderTabFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bundle key that newInstance writes the category id under and onCreate reads it back from.
     */
    public static final String ORDER_ID = "order_id";
    private RecyclerView mRecyclerView;
    private View tvTip;
    private TipView mTipView;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayoutManager layoutManager;
    private ProductItemDecoration productItemDecoration;
    private BaseQuickAdapter orderAdapter;
    /**
     * Reset to 1 by loadData and incremented before each load-more request.
     */
    private int page = 1;
    /**
     * Set by refresh() when a RefreshEvent arrives and cleared in onResume, so the reload waits
     * until the fragment is resumed again.
     */
    private boolean isRefresh = false;
    /**
     * Handed to the adapter at construction; getData clears and refills this same list in place
     * before notifying the adapter, so assigning a new list here would leave the adapter showing
     * the old one.
     */
    private List<SchoolOrderBean> schoolOrderBeanArrayList = new ArrayList<>();
    /**
     * Passed to getOrderOfSchool as the category filter; it is an empty string when the fragment
     * was created without arguments.
     */
    private String classifyId;

    public static OrderTabFragment newInstance(String orderId) {
        OrderTabFragment fragment = new OrderTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_ID, orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_fandeng_tab;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        // A missing argument bundle yields an empty id rather than null.
        classifyId = arguments != null ? arguments.getString(ORDER_ID) : "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any number of RefreshEvents received while paused lead to a single loadData call on
        // resume.
        if (isRefresh) {
            loadData();
            isRefresh = false;
        }
    }

    @Override
    public void initView(View mContentView) {
        super.initView(mContentView);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.rv_info);
        tvTip = mContentView.findViewById(R.id.tvTip);
        mTipView = (TipView) mContentView.findViewById(R.id.tip_view);
        smartRefreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableLoadmore(true);
        // The second call wins, so load-more starts out disabled.
        smartRefreshLayout.setEnableLoadmore(false);
        // 刷新和加载的监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request is sent.
                page++;
                getNextPage();
            }
        });

        // 初始化框架
        layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        productItemDecoration = new ProductItemDecoration(0, UiUtils.dip2Px(12));
        mRecyclerView.addItemDecoration(productItemDecoration);

        // Binds each SchoolOrderBean into item_for_order_list, looking its views up on every bind.
        orderAdapter = new BaseQuickAdapter<SchoolOrderBean, BaseViewHolder>(R.layout.item_for_order_list,
                schoolOrderBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, SchoolOrderBean item) {
                QMUIRoundLinearLayout llContainer = helper.itemView.findViewById(R.id.llContainer);
                QMUIRoundButton tvClassTag = helper.itemView.findViewById(R.id.tvClassTag);
                TextView tvOrderEffectiveTime = helper.itemView.findViewById(R.id.tvOrderEffectiveTime);
                TextView rvOrderStatus = helper.itemView.findViewById(R.id.rvOrderStatus);
                TextView tvClassName = helper.itemView.findViewById(R.id.tvClassName);
                TextView tvClassPrice = helper.itemView.findViewById(R.id.tvClassPrice);
                LinearLayout llBottomButtons = helper.itemView.findViewById(R.id.llBottomButtons);
                TextView tvToPay = helper.itemView.findViewById(R.id.tvToPay);
                TextView tvToStudy = helper.itemView.findViewById(R.id.tvToStudy);

                tvOrderEffectiveTime.setText(item.expiresTime);
                tvClassTag.setText(item.categoryName);
                tvClassName.setText(item.productName);
                // The price is built as a "¥ " at 0.7 of the normal size followed by orderPrice,
                // so an orderPrice of "199" shows a smaller "¥ " before a full-size "199".
                tvClassPrice.setText(SpannableStringUtils.getBuilder("")
                        .append("¥ ").setProportion(0.7F)
                        .append(item.orderPrice)
                        .create());

                // orderState 1 shows awaiting payment, 2 shows paid, and any other value shows
                // cancelled; state 1 gets one text color and every other state the second color.
                rvOrderStatus.setText(item.orderState == 1 ? "待付款" : (item.orderState == 2 ? "已付款" : "已取消"));
                rvOrderStatus.setTextColor(Color.parseColor(item.orderState == 1 ? "#FFF5A623" : "#FF8EC580"));

                // The pay button shows only for state 1 and the study button only for state 2, so
                // an order in any other state shows neither.
                tvToPay.setVisibility(item.orderState == 1 ? View.VISIBLE : View.GONE);
                tvToStudy.setVisibility(item.orderState == 2 ? View.VISIBLE : View.GONE);

                // Opens StudyCenterActivity with no extras, so the target is the same for every
                // order.
                tvToStudy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, StudyCenterActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }

        };
        mRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The position indexes the shared list directly, since the adapter displays that
                // same list.
                SchoolOrderBean dataBean = schoolOrderBeanArrayList.get(i);
                Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                // The bean goes under "DATA", the same key OrderToPayActivity uses when it opens
                // the details screen.
                intent.putExtra("DATA", dataBean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {

        // When offline, this stops a running refresh indicator and shows the tip view instead of
        // sending a request.
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            endRefresh();
            mTipView.show();
            return;
        }

        page = 1;
        getData(1);
    }

    /**
     * Requests the orders for classifyId and the stored user id, which defaults to an empty
     * string; the int argument does not enter the request.
     */
    private void getData(int i) {

        NetworkManager.getInstance().getOrderOfSchool(classifyId, UserSp.getInstance(mActivity).getUserId(""), lifecycleDestroy(), new ResultSubscriber<List<SchoolOrderBean>>(mActivity) {

            @Override
            public void onNext(@NonNull List<SchoolOrderBean> result) {

                // A null or empty result clears the list and shows the empty tip; otherwise the
                // tip is hidden and the list contents are replaced, so each response replaces the
                // list rather than appending to it.
                if (result == null || result.size() == 0) {

                    schoolOrderBeanArrayList.clear();
                    tvTip.setVisibility(View.VISIBLE);
                } else {

                    tvTip.setVisibility(View.GONE);
                    schoolOrderBeanArrayList.clear();
                    schoolOrderBeanArrayList.addAll(result);
                }
                // Runs after either branch so the view reflects the cleared or refilled list, then
                // stops the refresh indicator if it is showing.
                orderAdapter.notifyDataSetChanged();
                if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            protected void onError(ResultException e) {
                // Shows the server message and leaves the current list as it is.
                ToastUtil.showToast(e.getMsg());
                if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Stops both the refresh and load-more indicators; the message argument is not displayed.
     */
    private void showErro(final String Msg) {
        endRefresh();
        endLoadMore();
    }

    private void getNextPage() {

        // Same offline check as loadData, but this one finishes the load-more indicator.
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            endLoadMore();
            mTipView.show();
            return;
        }

        // Goes through getData, so the response replaces the whole list just as a refresh does.
        getData(3);
    }

    private void endRefresh() {
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
    }

    private void endLoadMore() {
        smartRefreshLayout.finishLoadmore();
    }

    /**
     * BGARefreshLayout delegate: starting a refresh reloads from page 1.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        page++;
        getNextPage();

        return true;
    }

    /**
     * The BaseQuickAdapter load-more callback follows the same page++ then getNextPage path.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        getNextPage();
    }

    /**
     * Only marks the list stale; the network call happens later in onResume.
     */
    @Subscribe
    public void refresh(RefreshEvent event) {
        isRefresh = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus no longer holds this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
