/*
 * Shows one category's goods in a two-column grid with pull-to-refresh and load-more paging, and
 * opens a product's web page when an item is tapped. newInstance stores the category id in the
 * arguments, onCreateView reads it back, and initData wires the grid, adapter and a paging
 * presenter, then fires the first load. The presenter's getData builds each page request from the
 * category id. Its convertData copies the server's total page count into totalPageSize, which
 * getData checks before building the next request. MyAdapter renders each item and
 * GridSpaceItemDecoration spaces the grid cells.
 */
package com.sk.weichat.shop.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sk.weichat.R;
import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.info.base.BaseFragment;
import com.sk.weichat.me.RoundedCorner;
import com.sk.weichat.net.BaseReponse;
import com.sk.weichat.network.DataService;
import com.sk.weichat.network.RetrofitHelper;
import com.sk.weichat.shop.GotoWebUtils;
import com.sk.weichat.shop.bean.GoodsBean;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.train.RefreshListPresenter;
import com.sk.weichat.util.UiUtils;
import com.sk.weichat.util.log.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListFragment extends BaseFragment {

    /**
     * The id goes into the fragment arguments under the same "categoryId" key that onCreateView
     * reads, so it is still present when the system recreates the fragment from its arguments.
     */
    public static GoodsListFragment newInstance(String categoryId) {
        GoodsListFragment newsFragment = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_goods_list;
    }

    private static final String TAG = "GoodsListFragment";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_goods)
    RecyclerView mRv;
    @BindView(R.id.ll_empty)
    LinearLayout mEmptyLayout;
    MyRefreshListPresenter presenter;
    private String categoryId;
    /**
     * Highest page number the server has reported; it starts at 1 so page 1 can be requested
     * before any response arrives, and each convertData call overwrites it.
     */
    int totalPageSize = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments the id becomes an empty string, which is still sent as the categoryId
        // request parameter.
        categoryId = bundle != null ? bundle.getString("categoryId") : "";
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initListener();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initData() {
        super.initData();
        // Two columns; the decoration below gets the same span count so its column arithmetic
        // matches the layout, with 15dp gaps between rows and between columns.
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRv.addItemDecoration(new GridSpaceItemDecoration(2, UiUtils.dip2Px(15), UiUtils.dip2Px(15)));
        BaseQuickAdapter mAdapter = new MyAdapter(getContext(), R.layout.item_goods, new ArrayList<>());
        mAdapter.bindToRecyclerView(mRv);
        // The presenter is built around the adapter it fills, and the first page is requested at
        // once rather than waiting for a pull gesture.
        presenter = new MyRefreshListPresenter(mAdapter);
        presenter.refrshData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.refrshData();
                // The refresh indicator is closed right after the request is started, not when its
                // data arrives.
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
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped row's bean is taken from the adapter's data; GotoWebUtils resolves a URL
            // for its product id, and its callback opens the returned jump URL in a web page.
            GoodsBean.ResultBean.DataListBean bean = (GoodsBean.ResultBean.DataListBean) adapter.getData().get(position);
            new GotoWebUtils(getContext(), bean.getProductId(), "0", goWebBean -> IntentUtils.jumpWeb(getContext(), goWebBean.getJumpUrl())).getWebUrl();
        });
    }

    /**
     * Left empty because loading is started from initData through the list presenter.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // No BasePresenter is used; all paging goes through MyRefreshListPresenter.
        return null;
    }

    private class MyRefreshListPresenter extends RefreshListPresenter<BaseReponse<GoodsBean>, GoodsBean.ResultBean.DataListBean> {

        public MyRefreshListPresenter(BaseQuickAdapter mAdapter) {
            super(mAdapter);
        }

        @Override
        public List<GoodsBean.ResultBean.DataListBean> convertData(BaseReponse<GoodsBean> response) {
            // Saved before the list is returned so the next getData call can tell whether another
            // page exists; a total of 3 lets pages 2 and 3 through and makes page 4 return null.
            totalPageSize = response.getData().getResult().getTotalPageSize();
            return response.getData().getResult().getDataList();
        }

        @Override
        public Observable<BaseReponse<GoodsBean>> getData(int currPageNumber) {
            Map<String, Object> params = new HashMap<>();
            params.put("categoryId", categoryId);
            params.put("currentPageNumber", currPageNumber + "");
            params.put("pageMaxSize", "30");
            // Past the last known page no request is built, and null is handed back to the
            // presenter instead of an Observable.
            if (currPageNumber > totalPageSize) {
                return null;
            } else {
                // The request runs on the IO scheduler and its result is delivered on the main
                // thread, where the adapter can be updated.
                Observable<BaseReponse<GoodsBean>> observable = RetrofitHelper.createNetwork(DataService.class).findProducts(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                LogUtils.d("创建网络请求......");
                return observable;
            }
        }
    }

    class MyAdapter extends BaseQuickAdapter<GoodsBean.ResultBean.DataListBean, BaseViewHolder> {

        private Context mContext;

        public MyAdapter(Context context, int layoutResId, @Nullable List<GoodsBean.ResultBean.DataListBean> data) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder holder, GoodsBean.ResultBean.DataListBean bean) {
            // A grey placeholder shows while loading and on error; the image is center-cropped and
            // then given rounded corners.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_gray)
                    .centerCrop()
                    .error(R.drawable.default_gray)
                    //圆角一般也是在这里调试, 加一个transform即可
                    .transform(new RoundedCorner(getActivity(), 8, 8, 0, 0));
            //第一个参数一定要加Bitmap, 即.asBitmap, 这样下面into的target才会是Bitmap.class
            Glide.with(mContext).asBitmap().load(bean.getCoverAddr()).apply(options).into(new BitmapImageViewTarget((ImageView) holder.getView(R.id.iv_thumbnail)) {
                @Override
                protected void setResource(Bitmap resource) {
                    super.setResource(resource);
                    //调用插入设置图片
                    ((ImageView) holder.getView(R.id.iv_thumbnail)).setImageBitmap(resource);
                }
            });
            // Only the exact string "0.00" counts as free; any other value, such as "12.50", is
            // shown as "￥ 12.50".
            if (bean.getMinPrice().equals("0.00")) {
                holder.setVisible(R.id.tv_goods_price, true);
                holder.setText(R.id.tv_goods_price, "免费");
            } else {
                holder.setVisible(R.id.tv_goods_price, true);
                holder.setText(R.id.tv_goods_price, "￥ " + bean.getMinPrice());
            }
            holder.setText(R.id.tv_goods_name, bean.getTitle());
        }
    }

    /**
     * Splits each column gap between the two neighbouring cells, so the outer edges get no inset
     * and each cell gives up about the same total width.
     */
    public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int mRowSpacing;//行间距
        private int mColumnSpacing;//列间距
        private int mSpanCount;//列数

        public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
            mSpanCount = spanCount;
            mRowSpacing = rowSpacing;
            mColumnSpacing = columnSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // With 2 columns and a 45px gap, column 0 gets left 0 and right 45 - 45/2 = 23, while
            // column 1 gets left 22 and right 0, so the gap between them totals 45px and both
            // outer edges stay flush.
            int column = position % mSpanCount;
            outRect.left = column * mColumnSpacing / mSpanCount;
            outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
            // Only items below the first row get top spacing, so the grid starts flush with the
            // top.
            if (position >= mSpanCount) {
                outRect.top = mRowSpacing;
            }
        }
    }
}
