/*
 * Lists the user's purchased products page by page, with pull-up loading only. onCreate builds the
 * views and requests page 1; each load-more increments page and calls getBuyCourseData, whose
 * callback appends results to productList, the list given to FanDengRecycleAdapter. When a page
 * comes back empty, load-more is switched off, an empty tip shows if it was the first page, and
 * one end marker item is appended. Scrolling the list also fades the toolbar out over the first
 * 300 pixels.
 */
package com.sk.weichat.ui.fandeng;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.sk.weichat.R;
import com.sk.weichat.bean.FanDengPurchaseBean;
import com.sk.weichat.bean.ProductBookBean;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.Util;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class FanDengPurchaseActivity extends StackActivity implements FanDengRecycleAdapter.GetBookOrCourse {

    private RelativeLayout toolbar;
    /**
     * Running total of vertical scroll in pixels, summed from each onScrolled dy; it drives the
     * toolbar fade.
     */
    private int mdy;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvContent;
    private LinearLayout tvTip;
    /**
     * Sent unchanged as the first argument of getPayList.
     */
    private int type = 2;
    private FanDengRecycleAdapter fanDengRecycleAdapter;

    private List<ProductBookBean> productList = new ArrayList<>();
    private int pageSize = 10;
    /**
     * Number of the last page requested; it starts at 1 and only the load-more listener increases
     * it.
     */
    private int page = 1;
    private LinearLayoutManager layoutManager;
    private ProductItemDecoration productItemDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_fandeng_purchase);
        initView();
        getBuyCourseData(1);
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rvContent = (RecyclerView) findViewById(R.id.rvContent);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        tvTip = (LinearLayout) findViewById(R.id.tvTip);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pull-down refresh is off, so new data arrives only through load-more, which appends.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                getBuyCourseData(page);
            }
        });
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mdy = mdy + dy;
                // Alpha falls linearly with total scroll: mdy 0 gives 1.0, mdy 150 gives 150/300 =
                // 0.5, and from 300 on it is clamped to 0, fully transparent. Scrolling back up
                // subtracts dy, so the toolbar reappears.
                int transY = Math.max(300 - mdy, 0);
                float scale = 1.0f * transY / 300;
                toolbar.setAlpha(scale);
            }
        });
        layoutManager = new LinearLayoutManager(mContext);
        rvContent.setLayoutManager(layoutManager);
        productItemDecoration = new ProductItemDecoration(0, UiUtils.dip2Px(12));
        rvContent.addItemDecoration(productItemDecoration);
        // productList is passed here and later grown in place by getBuyCourseData, followed by
        // notifyDataSetChanged.
        fanDengRecycleAdapter = new FanDengRecycleAdapter(mContext, new ArrayList(), productList);
        rvContent.setAdapter(fanDengRecycleAdapter);
    }

    /**
     * The page parameter shadows the field; the page == 1 check below uses the value passed in.
     */
    private void getBuyCourseData(final int page) {
        // The telephone stored in UserSp is sent along with type, page and pageSize.
        NetworkManager.getInstance().getPayList(type, page, pageSize, UserSp.getInstance(mContext).getTelephone(""), lifecycleDestroy(), new ResultSubscriber<FanDengPurchaseBean>(mActivity) {
            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@NonNull FanDengPurchaseBean fanDengPurchaseBean) {
                List<ProductBookBean> list = fanDengPurchaseBean.list;
                if (Util.notEmpty(list)) {
                    productList.addAll(list);
                    tvTip.setVisibility(View.GONE);
                } else {
                    // Only an empty first page means there are no purchases at all; an empty later
                    // page just marks the end of the list.
                    if (page == 1) {
                        tvTip.setVisibility(View.VISIBLE);
                    }
                    refreshLayout.setEnableLoadmore(false);

                    // The end marker is appended only when the last item is not already flagged
                    // isUnderLine, so repeated empty pages do not stack markers.
                    if (Util.notEmpty(productList)) {
                        boolean isUnderLine = productList.get(productList.size() - 1).isUnderLine;
                        if (!isUnderLine) {
                            ProductBookBean productBookBean = new ProductBookBean(true);
                            productList.add(productBookBean);
                        }
                    }
                }
                fanDengRecycleAdapter.notifyDataSetChanged();

                // Ends the load-more animation after either branch of a successful response.
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void getBookOrCourse(int type) {

    }
}
