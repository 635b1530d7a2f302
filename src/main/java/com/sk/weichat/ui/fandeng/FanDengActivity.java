/*
 * Shows a home screen whose RecyclerView puts server-provided header items above a paged list of
 * audio books or courses. onCreate builds the views and checks for a person token. The first check
 * that succeeds loads the background image and the header elements, and the first page of the
 * selected type is requested once the headers arrive. Each type keeps its loaded items, last page
 * and end-of-list flag in three maps keyed by type. productList is the adapter's copy of whichever
 * type is selected, and getBookOrCourse, called from the adapter, switches between types.
 */
package com.sk.weichat.ui.fandeng;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.sk.weichat.R;
import com.sk.weichat.bean.FanDengHomeBean;
import com.sk.weichat.bean.FanDengToken;
import com.sk.weichat.bean.FanDengUserBean;
import com.sk.weichat.bean.ProductBookBean;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.Util;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.DateUtils;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;
import com.sk.weichat.util.log.LogUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */
public class FanDengActivity extends StackActivity implements FanDengRecycleAdapter.GetBookOrCourse {
    private RecyclerView rvContent;
    private ImageView ivBack;
    private float lastY;
    /**
     * Running total of vertical scroll in pixels since the list was created; it rises as the list
     * scrolls down and falls as it scrolls back, and drives the toolbar fade.
     */
    private int mdy;
    private RelativeLayout toolbar;
    private LinearLayoutManager layoutManager;
    private ProductItemDecoration productItemDecoration;
    List<FanDengHomeBean> listHeader = new ArrayList<>();
    List<ProductBookBean> productList = new ArrayList<>();
    /**
     * Items loaded so far for each type, with each new page appended to the same list.
     */
    HashMap<Integer, List<ProductBookBean>> dataHashMap = new HashMap<>();
    /**
     * Last page number that returned items for each type. There is no entry until a type's first
     * non-empty page arrives, which is how load-more and tab switching detect a type that has
     * never loaded.
     */
    HashMap<Integer, Integer> pageHashMap = new HashMap<>();
    /**
     * Set to true once a type got an empty page and its closing item, so that load-more stays off
     * when the user switches back to that type.
     */
    HashMap<Integer, Boolean> bottomHashMap = new HashMap<>();
    private FanDengRecycleAdapter fanDengRecycleAdapter;
    private int page = 0;//有声书/课程 分页
    private SmartRefreshLayout refreshLayout;
    private String homeBag;
    private String nickname;
    private boolean authorized;
    /**
     * A value of 1 requests books through getBooks, and any other value requests courses through
     * getCourses.
     */
    private int type = 1;
    private String authorizedUrl;
    private ImageView ivPlay, ivClose, ivCover;
    private boolean isVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(mActivity);
        setContentView(R.layout.ac_fandeng);
        // The views and adapter must exist before the token check starts, because its callbacks
        // use fanDengRecycleAdapter and refreshLayout.
        initView();
        hasPersonToken(true);
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        rvContent = findViewById(R.id.rvContent);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        // The status bar is made translucent in onCreate, so the toolbar is pushed down by the
        // status bar height to sit below it.
        layoutParams.topMargin = QMUIStatusBarHelper.getStatusbarHeight(mContext);
        toolbar.setLayoutParams(layoutParams);
        // Pull-to-refresh is off, so the only way to load more is the load-more gesture at the
        // bottom.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                Integer integer = pageHashMap.get(type);
                // The current type has no loaded page yet, so the spinner is stopped instead of
                // requesting an unknown page. For example, if type 1 has reached page 2, the next
                // request is for page 3.
                if (integer == null) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                page = integer;
                page++;
                getBooksOrCourseData(page);
            }
        });
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mdy += dy;
                // For example, after 120 px of scrolling s is 180 and the alpha is 0.6. At 300 px
                // or more the toolbar is fully transparent.
                int s = Math.max(300 - mdy, 0);
                toolbar.setAlpha(s * 1.0f / 300);
            }

        });
        layoutManager = new LinearLayoutManager(mContext);
        rvContent.setLayoutManager(layoutManager);
        // listHeader is still empty here, so the decoration starts with a header count of 0 and is
        // updated through setHeaderCount when the headers load.
        productItemDecoration = new ProductItemDecoration(listHeader.size(),
                UiUtils.dip2Px(12));
        rvContent.addItemDecoration(productItemDecoration);
        // The adapter is given these same list instances, so clearing and refilling them and then
        // calling notifyDataSetChanged updates the screen.
        fanDengRecycleAdapter = new FanDengRecycleAdapter(mContext, listHeader, productList);
        rvContent.setAdapter(fanDengRecycleAdapter);
    }

    /**
     * Sends two independent requests, and the background ends up on the first header whichever
     * finishes first. A background that arrives first is kept in homeBag and copied when the
     * headers arrive. A background that arrives later is written directly onto the first header.
     */
    private void getFanDengHome() {
        NetworkManager.getInstance().getBackground(lifecycleDestroy(), new ResultSubscriber<String>() {

            @Override
            public void onNext(@NonNull String s) {
                homeBag = s;
                if (Util.notEmpty(listHeader)) {
                    listHeader.get(0).backgroundImage = s;
                    fanDengRecycleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(ResultException e) {

            }
        });
        NetworkManager.getInstance().getElement(lifecycleDestroy(), new ResultSubscriber<List<FanDengHomeBean>>(mActivity) {

            @Override
            protected void onError(ResultException e) {
                LogUtils.d("首页列表 :" + e.getMsg());
            }

            @Override
            public void onNext(@NonNull List<FanDengHomeBean> fanDengHomeBeans) {
                if (fanDengHomeBeans != null) {
                    LogUtils.d("首页列表 :" + fanDengHomeBeans.size());
                    listHeader.clear();
                    listHeader.addAll(fanDengHomeBeans);
                    if (Util.notEmpty(listHeader)) {
                        // If the background request has not returned yet, homeBag is still null
                        // here, and the background is set later by the other callback.
                        listHeader.get(0).backgroundImage = homeBag;
                    }
                    productItemDecoration.setHeaderCount(listHeader.size());
                    fanDengRecycleAdapter.notifyDataSetChanged();
                    // The product list is requested only after the headers are in place, so it
                    // loads below them. Page 1 is used for the currently selected type.
                    getBooksOrCourseData(1);
                }
            }
        });
    }

    /**
     * isFirst is true only when called from onCreate. The onResume call passes false and only
     * refreshes the authorization and VIP state.
     */
    private void hasPersonToken(boolean isFirst) {
        NetworkManager.getInstance().hasPersonToken(UserSp.getInstance(mContext).getTelephone(""),
                lifecycleDestroy(), new ResultSubscriber<FanDengToken>() {
                    @Override
                    protected void onError(ResultException e) {
                        ToastUtil.showToast(e.getMsg());
                    }

                    @Override
                    public void onNext(@NonNull FanDengToken fanDengToken) {
                        // User info is fetched only when the token response code is 100. For any
                        // other code, authorized is false and the banner is left as it is.
                        authorized = fanDengToken.code == 100;
                        if (authorized) {
                            getRanDengUserInfo(1);
                        }
                        if (isFirst)
                            getFanDengHome();
                    }
                });
    }

    /**
     * On success, stores the VIP state, passes the VIP flag, nickname and formatted VIP end date
     * to the adapter's banner, and saves the VIP flag under FANDENG_VIP. Errors are ignored.
     */
    private void getRanDengUserInfo(int appType) {
        NetworkManager.getInstance().getFddsUserInfo(appType, UserSp.getInstance(mContext)
                        .getTelephone(""),
                lifecycleDestroy(), new ResultSubscriber<FanDengUserBean>() {
                    @Override
                    public void onNext(@NonNull FanDengUserBean fanDengUserBean) {
                        isVip = fanDengUserBean.isVip;
                        nickname = fanDengUserBean.nickname;
                        fanDengRecycleAdapter.setBannerStatus(isVip, nickname, DateUtils.vipEnd(fanDengUserBean.vipEndTime));
                        PreferenceUtils.putBoolean("FANDENG_VIP", isVip);
                        LogUtils.d("VIP : " + isVip);
                        LogUtils.d("nickname : " + nickname);
                    }

                    @Override
                    protected void onError(ResultException e) {

                    }
                });
    }

    /**
     * Requests page number page of the current type, 10 items per page, and merges the result into
     * the type's cache before rebuilding productList. Both branches call finishLoadmore on success
     * and on error, so the load-more spinner is cleared either way.
     */
    private void getBooksOrCourseData(int page) {
        // Comparing this captured value with the type field when the response comes back shows
        // whether the user switched tabs while the request was in flight.
        final int reqType = type;
        if (type == 1) {
            NetworkManager.getInstance().getBooks(null, page, 10, lifecycleDestroy(), new ResultSubscriber<List<ProductBookBean>>(mActivity) {
                @Override
                public void onNext(@NonNull List<ProductBookBean> productBookBeans) {
                    // The page is cached under the type that was selected when the request was sent.
                    List<ProductBookBean> productBookBeans1 = dataHashMap.get(reqType);
                    if (Util.notEmpty(productBookBeans)) {
                        pageHashMap.put(reqType, page);
                        if (productBookBeans1 != null) {
                            // Adding the page is skipped when every one of its items is already in
                            // the cached list, for example when the same page arrives twice.
                            if (!productBookBeans1.containsAll(productBookBeans)) {
                                productBookBeans1.addAll(productBookBeans);
                            }
                            dataHashMap.put(reqType, productBookBeans1);
                        } else {
                            dataHashMap.put(reqType, productBookBeans);
                            // On a type's first page, the received list becomes the cache itself
                            // and is read back so the code below works on the cached list.
                            productBookBeans1 = dataHashMap.get(reqType);
                        }
                    } else if (productBookBeans1 != null) {
                        // An empty page after earlier data means the end was reached. A closing
                        // ProductBookBean(true) is appended only if the last cached item is not
                        // already marked isUnderLine, so repeated empty pages do not stack closing
                        // items.
                        if (!productBookBeans1.get(productBookBeans1.size() - 1).isUnderLine) {
                            bottomHashMap.put(reqType, true);
                            // Load-more is switched off only if this type is still on screen.
                            // Otherwise getBookOrCourse reads bottomHashMap and disables it when
                            // the user returns to this type.
                            if (reqType == type)
                                refreshLayout.setEnableLoadmore(false);
                            ProductBookBean productBookBean = new ProductBookBean(true);
                            productBookBeans1.add(productBookBean);
                        }
                    }
                    // The user has moved to another type, so only the cache is updated and the
                    // visible list is left as it is.
                    if (reqType != type) {
                        refreshLayout.finishLoadmore();
                        return;
                    }
                    productList.clear();
                    // The type has no cached items at all, for example because its first page was
                    // empty. A single item with isEmpty set is shown in place of the list, and
                    // load-more is turned off.
                    if (!Util.notEmpty(productBookBeans1)) {
                        refreshLayout.setEnableLoadmore(false);
                        ProductBookBean productBookBean = new ProductBookBean();
                        productBookBean.isEmpty = true;
                        productList.add(productBookBean);
                    } else {
                        productList.addAll(productBookBeans1);
                    }
                    fanDengRecycleAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadmore();
                }

                @Override
                protected void onError(ResultException e) {
                    refreshLayout.finishLoadmore();
                }
            });
        } else {
            // Works like the books branch but calls getCourses, and it reads the type field when
            // the response arrives rather than a captured value. It rebuilds productList every
            // time the response succeeds.
            NetworkManager.getInstance().getCourses(null, page, 10, lifecycleDestroy(), new ResultSubscriber<List<ProductBookBean>>(mActivity) {
                @Override
                public void onNext(@NonNull List<ProductBookBean> productBookBeans) {
                    List<ProductBookBean> productBookBeans1 = dataHashMap.get(type);
                    if (Util.notEmpty(productBookBeans)) {
                        pageHashMap.put(type, page);
                        if (productBookBeans1 != null) {
                            if (!productBookBeans1.containsAll(productBookBeans)) {
                                productBookBeans1.addAll(productBookBeans);
                            }
                            dataHashMap.put(type, productBookBeans1);
                        } else {
                            dataHashMap.put(type, productBookBeans);
                            productBookBeans1 = dataHashMap.get(type);
                        }
                    } else if (productBookBeans1 != null) {
                        if (!productBookBeans1.get(productBookBeans1.size() - 1).isUnderLine) {
                            bottomHashMap.put(type, true);
                            refreshLayout.setEnableLoadmore(false);
                            ProductBookBean productBookBean = new ProductBookBean(true);
                            productBookBeans1.add(productBookBean);
                        }
                    }
                    productList.clear();
                    if (!Util.notEmpty(productBookBeans1)) {
                        refreshLayout.setEnableLoadmore(false);
                        ProductBookBean productBookBean = new ProductBookBean();
                        productBookBean.isEmpty = true;
                        productList.add(productBookBean);
                    } else {
                        productList.addAll(productBookBeans1);
                    }
                    fanDengRecycleAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadmore();
                }

                @Override
                protected void onError(ResultException e) {
                    refreshLayout.finishLoadmore();
                }
            });
        }
    }

    @Override
    public void getBookOrCourse(int type) {
        this.type = type;
        Boolean isClear = bottomHashMap.get(type);
        // The load-more setting is restored for the chosen type, so a type that already reached
        // its end cannot request more pages.
        if (isClear != null && isClear) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
        productList.clear();
        if (pageHashMap.get(type) == null) {
            getBooksOrCourseData(1);
        } else {
            Integer integer = pageHashMap.get(type);
            page = integer;
            // A cached list always exists here, because pageHashMap and dataHashMap are filled
            // together whenever a non-empty page arrives.
            List<ProductBookBean> productBookBeans = dataHashMap.get(type);
            productList.addAll(productBookBeans);
            fanDengRecycleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so two token checks go out at startup. Only the
        // one from onCreate loads the home content.
        hasPersonToken(false);
    }
}
