/*
 * Lets the user search goods by title, optionally within one category, and keeps the user's past
 * queries as tappable tags. onCreate builds a per-user preference key, then initView wires the
 * views, the adapter and the paging presenter, and initData loads the stored JSON history into the
 * tag view. A search started from the search button or a history tag hides the history, saves the
 * query and refreshes the presenter. The presenter's getData builds each page request from the
 * current text, and its convertData records the total page count. Tapping a result opens the
 * product's web page.
 */
package com.sk.weichat.shop.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sk.weichat.R;
import com.sk.weichat.net.BaseReponse;
import com.sk.weichat.network.DataService;
import com.sk.weichat.network.RetrofitHelper;
import com.sk.weichat.shop.GotoWebUtils;
import com.sk.weichat.shop.bean.GoodsBean;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.train.RefreshListPresenter;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.PreUtils;
import com.sk.weichat.util.StatusBarUtil;
import com.sk.weichat.view.ClearEditText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchGoodsActivity extends BaseLoginActivity implements View.OnClickListener {
    private InputMethodManager imm;
    private TextView tv_search;
    private TagContainerLayout search_goods_history;
    private LinearLayout ll_search_history;
    private ImageView clear_history;
    private ClearEditText et_search;
    private RecyclerView rv_search;
    List<String> searchHistoryList;
    private String key;
    private Gson mGson = new Gson();
    private String categoryId;

    /**
     * The category id travels in the intent extra that initData reads; when it is null or empty,
     * getData sends no category filter.
     */
    public static Intent getInstance(Context context, String categoryId) {
        Intent intent = new Intent(context, SearchGoodsActivity.class);
        intent.putExtra("categoryId", categoryId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        StatusBarUtil.setStatusBarMode(SearchGoodsActivity.this, true, R.color.white);
        // The key includes the logged-in user's work id so each account keeps its own search
        // history.
        key = String.format("ShopSearchHistory:randcode:%s", coreManager.getSelf().getWorkId());
        // initView must run first, because it creates the presenter and the views that initData
        // and later searches use.
        initView();
        initData();
    }

    private SmartRefreshLayout refreshLayout;

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        et_search = findViewById(R.id.keyword_edit);
        tv_search = findViewById(R.id.tv_search);
        search_goods_history = findViewById(R.id.search_goods_history);
        ll_search_history = findViewById(R.id.ll_search_history);
        clear_history = findViewById(R.id.clear_history);
        refreshLayout = findViewById(R.id.refreshLayout);
        rv_search = findViewById(R.id.rv_search);
        rv_search.setLayoutManager(new GridLayoutManager(this, 2));
        clear_history.setOnClickListener(this);
        initAdapter();
        search_goods_history.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                et_search.setText(text);
                et_search.setSelection(et_search.getText().length());
                searchGoods();
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchGoods();
            }
        });

    }

    private void initData() {
        if (getIntent() != null) {
            categoryId = getIntent().getStringExtra("categoryId");
        }
        // 搜索记录
        searchHistoryList = new ArrayList<>();
        // TagContainerLayout takes one color array per tag, so the same four-color array is added
        // once for each history entry.
        List<int[]> colors = new ArrayList<>();
        String history = PreUtils.getString(key, "");
        if (!TextUtils.isEmpty(history)) {
            ll_search_history.setVisibility(View.VISIBLE);

            // The saved history is a JSON array written from a LinkedHashSet in searchGoods, and
            // Gson reads it back as a list in newest-first order.
            searchHistoryList = mGson.fromJson(history, new TypeToken<List<String>>() {
            }.getType());
            int[] textColor = {Color.parseColor("#f7f7f7"), Color.parseColor("#ffffff"), Color.parseColor("#333333"), Color.parseColor("#ffffff")};
            for (String items : searchHistoryList) {
                colors.add(textColor);
            }
            search_goods_history.setTags(searchHistoryList, colors);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_history:
                // 清理搜索记录
                searchHistoryList.clear();
                search_goods_history.setVisibility(View.GONE);
                PreUtils.removeByKey(key);
                break;
            default:
                break;
        }
    }


    private void initAdapter() {
        BaseQuickAdapter adapter = new SearchAdapter(this, R.layout.item_goods, new ArrayList<>());
        adapter.bindToRecyclerView(rv_search);
        // No request is sent here; the first page is only loaded by searchGoods or by a pull to
        // refresh.
        presenter = new MyRefreshListPresenter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.refrshData();
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                presenter.loadDate();
                refreshlayout.finishLoadmore();
            }
        });
        // The adapter shows this view while its data list is empty, telling the user no results
        // were found.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, null);
        ImageView image = (ImageView) emptyView.findViewById(R.id.image);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.emptyView);
        image.setImageDrawable(getDrawable(R.mipmap.empty_shop));
        emptyText.setText("没有搜索到结果");
        adapter.setEmptyView(emptyView);
        rv_search.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            GoodsBean.ResultBean.DataListBean bean = (GoodsBean.ResultBean.DataListBean) adapter1.getData().get(position);
            new GotoWebUtils(mContext, bean.getProductId(), "0", goWebBean -> IntentUtils.jumpWeb(mContext, goWebBean.getJumpUrl())).getWebUrl();
        });
    }

    private void searchGoods() {
        // Blank input returns before anything is saved or requested, and the history stays
        // visible.
        if (TextUtils.isEmpty(et_search.getText())) {
            //TODO  搜索条件为空
            return;
        }
        ll_search_history.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // The new query goes to the front, and the LinkedHashSet keeps only the first copy of each
        // entry, so a repeated query moves to the front when saved: history [a, b] plus "b" gives
        // the list [b, a, b] and the stored array ["b", "a"].
        searchHistoryList.add(0, et_search.getText().toString());
        Set<String> searchSet = new LinkedHashSet<>();
        searchSet.addAll(searchHistoryList);
        PreUtils.putString(key, mGson.toJson(searchSet));
        // A previous search that reported 0 pages would otherwise make getData(1) return null for
        // this one.
        totalPageSize = 1;
        presenter.refrshData();
    }

    public void hideSoftInput() {
        // The decor view's window token identifies this activity's window, so any keyboard shown
        // for it is closed.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        // Called before super so the keyboard goes away whenever the screen is left or covered.
        hideSoftInput();
        super.onPause();
    }

    MyRefreshListPresenter presenter;
    /**
     * Reset to 1 by each new search so its first page is always requested; each response then
     * replaces it.
     */
    int totalPageSize = 1;

    class MyRefreshListPresenter extends RefreshListPresenter<BaseReponse<GoodsBean>, GoodsBean.ResultBean.DataListBean> {

        public MyRefreshListPresenter(BaseQuickAdapter mAdapter) {
            super(mAdapter);
        }

        @Override
        public List<GoodsBean.ResultBean.DataListBean> convertData(BaseReponse<GoodsBean> response) {
            // Kept for the next getData call; a total of 2 lets page 2 through and makes page 3
            // return null.
            totalPageSize = response.getData().getResult().getTotalPageSize();
            return response.getData().getResult().getDataList();
        }

        @Override
        public Observable<BaseReponse<GoodsBean>> getData(int currPageNumber) {
            Map<String, Object> params = new HashMap<>();
            params.put("currentPageNumber", currPageNumber + "");
            params.put("pageMaxSize", "30");
            // The title is read from the edit box on every call, so later pages use whatever text
            // it holds at that moment.
            params.put("title", et_search.getText().toString());
            // Without a category the parameter is left out entirely rather than sent empty.
            if (!TextUtils.isEmpty(categoryId)) {
                params.put("categoryId", categoryId);
            }
            if (currPageNumber > totalPageSize) {
                return null;
            } else {
                // Runs on the IO scheduler and delivers on the main thread so the adapter can be
                // filled directly.
                Observable<BaseReponse<GoodsBean>> observable = RetrofitHelper.createNetwork(DataService.class).findProducts(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                return observable;
            }
        }
    }

    static class SearchAdapter extends BaseQuickAdapter<GoodsBean.ResultBean.DataListBean, BaseViewHolder> {

        private Context mContext;

        public SearchAdapter(Context context, int layoutResId, @Nullable List<GoodsBean.ResultBean.DataListBean> data) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder holder, GoodsBean.ResultBean.DataListBean bean) {
            // Loads the cover straight into the image view with a grey placeholder and error
            // image, without the crop and rounded corners used in GoodsListFragment.
            Glide.with(mContext)
                    .load(bean.getCoverAddr())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.default_gray)
                            .error(R.drawable.default_gray)
                    )
                    .into((ImageView) holder.getView(R.id.iv_thumbnail));
            // A price of exactly "0.00" shows "免费"; any other value is shown as returned, with no
            // currency sign.
            holder.setText(R.id.tv_goods_name, bean.getTitle())
                    .setText(R.id.tv_goods_price, bean.getMinPrice().equals("0.00") ? "免费" : bean.getMinPrice() + "");
        }
    }
}
