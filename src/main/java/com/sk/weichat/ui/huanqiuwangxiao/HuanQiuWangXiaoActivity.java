/*
 * Builds a course home screen from two parallel requests, a background image and a list of header
 * elements, and then a course list. The header list arrives first and is copied into listHeader.
 * That triggers a first-level category request, whose result is attached to the tab headers; the
 * courses of its first category are then loaded into productList. Both lists are shared with
 * HuanQiuRecycleAdapter and refreshed in place. Course lists are cached per category code in
 * dataHashMap. selectedCategoryId makes sure only the reply for the most recently chosen category
 * is shown, while the adapter switches category through getDataById.
 */
package com.sk.weichat.ui.huanqiuwangxiao;

import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sk.weichat.R;
import com.sk.weichat.bean.FanDengHomeBean;
import com.sk.weichat.bean.ItemListBean;
import com.sk.weichat.bean.ProductClassBean;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.Util;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.ui.fandeng.ProductItemDecoration;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;
import com.sk.weichat.util.log.LogUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements GetDataById so the adapter can ask the activity to show another category's courses,
 * given its code.
 */
public class HuanQiuWangXiaoActivity extends StackActivity implements HuanQiuRecycleAdapter.GetDataById {

    private RelativeLayout toolbar;
    private ImageView ivBack, ivClose, ivCover, ivPlay;
    private RecyclerView rvContent;
    /**
     * listHeader and productList are the same instances handed to the adapter, so they are only
     * cleared and refilled, never reassigned, and each change is followed by notifyDataSetChanged.
     */
    List<FanDengHomeBean> listHeader = new ArrayList<>();
    List<ProductClassBean> productList = new ArrayList<>();
    private HuanQiuRecycleAdapter huanQiuRecycleAdapter;
    /**
     * Holds the course list for each category code. An entry is stored on the first successful
     * reply, even an empty list, so that category is not fetched again; a failed fetch stores
     * nothing, so the next selection retries.
     */
    HashMap<String, List<ProductClassBean>> dataHashMap = new HashMap<>();
    /**
     * Written before any request goes out, so a reply can tell whether its category is still the
     * one on screen.
     */
    private String selectedCategoryId;
    private int page = 0;

    private int type = 1;
    private float lastY;
    private int totalDy;
    private String nickname;
    private LinearLayoutManager layoutManager;
    /**
     * Keeps the background URL so that whichever of the two home requests finishes last can put it
     * on the first header.
     */
    private String homeBag;
    private ProductItemDecoration productItemDecoration;
    private SmartRefreshLayout refreshLayout;
    private String authorizedUrl;
    private boolean authorized;
    private boolean isVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(mActivity);
        setContentView(R.layout.ac_fandeng);
        initView();
        getHomeData();
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("环球网校");
        rvContent = findViewById(R.id.rvContent);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The status bar is made translucent in onCreate and content is drawn beneath it, so this
        // pushes the toolbar down by the status bar height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.topMargin = QMUIStatusBarHelper.getStatusbarHeight(mContext);
        toolbar.setLayoutParams(layoutParams);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // totalDy sums every scroll delta and fades the toolbar over the first 300 px. For
                // example, at totalDy 150 the alpha is 150/300 = 0.5, and at 300 or more it stays
                // at 0.
                totalDy += dy;
                int showHeight = 300;
                int tempDy = Math.max(showHeight - totalDy, 0);
                float v = (tempDy * 1.0f) / (showHeight * 1.0f);
                toolbar.setAlpha(v);
            }
        });

        layoutManager = new LinearLayoutManager(mContext);
        rvContent.setLayoutManager(layoutManager);

        //设置流式布局的间距
        productItemDecoration = new ProductItemDecoration(listHeader.size(), UiUtils.dip2Px(12));
        rvContent.addItemDecoration(productItemDecoration);

        huanQiuRecycleAdapter = new HuanQiuRecycleAdapter(mContext, listHeader, productList);
        rvContent.setAdapter(huanQiuRecycleAdapter);

    }

    private void getHomeData() {

        // The two requests are independent and may finish in either order; both callbacks write
        // backgroundImage on header 0.
        NetworkManager.getInstance().getBackgroundForSchool(lifecycleDestroy(), new ResultSubscriber<String>() {
            @Override
            protected void onError(ResultException e) {

            }

            @Override
            public void onNext(@NonNull String s) {
                homeBag = s;
                // If the headers have not arrived yet, the URL is only kept in homeBag and applied
                // by the header callback.
                if (Util.notEmpty(listHeader)) {
                    listHeader.get(0).backgroundImage = s;
                    huanQiuRecycleAdapter.notifyDataSetChanged();
                }
            }
        });
        NetworkManager.getInstance().getElementForSchool(lifecycleDestroy(), new ResultSubscriber<List<FanDengHomeBean>>(mActivity) {
            @Override
            protected void onError(ResultException e) {
                LogUtils.d("首页列表 :" + e.getMsg());
            }

            @Override
            public void onNext(@NonNull List<FanDengHomeBean> bean) {
                if (Util.notEmpty(bean)) {
                    LogUtils.d("首页列表 :" + bean.size());
                    listHeader.clear();
                    listHeader.addAll(bean);
                    // get(0) is safe because bean was non-empty. homeBag is still null if the
                    // background reply is late; that reply then fills it in.
                    listHeader.get(0).backgroundImage = homeBag;
                    // The decoration gets the new header count before the refresh so the next
                    // layout spaces the items correctly.
                    productItemDecoration.setHeaderCount(listHeader.size());
                    huanQiuRecycleAdapter.notifyDataSetChanged();
                    // Tabs are requested only after the headers exist, because they are stored on
                    // header items.
                    addTabData();

                }
            }

        });
    }

    public void addTabData() {
        NetworkManager.getInstance().getFirstCategory(lifecycleDestroy(), new ResultSubscriber<List<ItemListBean>>() {

            @Override
            public void onNext(@NonNull List<ItemListBean> itemListBeanList) {
                if (Util.notEmpty(listHeader)) {
                    for (FanDengHomeBean fandengHomeBean : listHeader) {
                        int itemType = fandengHomeBean.itemType;
                        // item type 3 is the tab row
                        if (itemType == 3) {
                            // Every header of type 3 gets the same list, and this happens even
                            // when the list is empty.
                            fandengHomeBean.tabList = itemListBeanList;
                        }
                    }
                    if (Util.notEmpty(itemListBeanList)) {
                        // The first category's code chooses the courses shown at start; an empty
                        // category list loads no courses.
                        String categoryId = itemListBeanList.get(0).code;
                        getCourseData(categoryId);
                    }

                }
            }

            @Override
            protected void onError(ResultException e) {

            }
        });
    }

    private void getCourseData(final String categoryId) {
        // Example: choose A (request sent), then choose B before A replies. A's reply is cached,
        // but A differs from B, so it returns without touching productList.
        selectedCategoryId = categoryId;
        List<ProductClassBean> productClassBeans = dataHashMap.get(categoryId);
        if (productClassBeans == null) {
            NetworkManager.getInstance().getCourseListByCategoryId(categoryId, lifecycleDestroy(), new ResultSubscriber<List<ProductClassBean>>(mActivity) {
                @Override
                protected void onError(ResultException e) {
                    ToastUtil.showToast("获取数据失败!请稍后重试");
                }

                @Override
                public void onNext(@NonNull List<ProductClassBean> productClassBeanList) {

                    // The reply is cached before the stale check, so going back to this category
                    // later needs no request.
                    dataHashMap.put(categoryId, productClassBeanList);
                    if (!TextUtils.equals(categoryId, selectedCategoryId)) {
                        return;
                    }
                    productList.clear();
                    productList.addAll(productClassBeanList);
                    huanQiuRecycleAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // A cache hit shows the stored list at once, with no network call.
            productList.clear();
            productList.addAll(productClassBeans);
            huanQiuRecycleAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void getDataById(String id) {
        getCourseData(id);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
