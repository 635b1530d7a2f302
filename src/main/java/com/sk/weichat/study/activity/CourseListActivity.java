/*
 * Shows one catalog's courses in a two-column grid with pull-to-refresh and load-more, and opens a
 * tapped course as an H5 page in WebViewActivity. The "catalogId" extra is read in initView, and
 * the inner MyRefreshListPresenter reads it each time it builds a page request through
 * DataService. The presenter is built around MyAdapter, and convertData turns each BaseList
 * response into the CourseItem rows the adapter shows. MyItemDecoration spaces the cells by grid
 * position, and MyAdapter binds the cover, price, title and watch count of each course.
 */
package com.sk.weichat.study.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.bean.User;
import com.sk.weichat.bean1.BaseList;
import com.sk.weichat.bean1.CourseItem;
import com.sk.weichat.fragment.TitleBarActivity;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.me.RoundedCorner;
import com.sk.weichat.net.ObservableTransformer;
import com.sk.weichat.network.DataService;
import com.sk.weichat.network.RetrofitHelper;
import com.sk.weichat.train.MyTextUtils;
import com.sk.weichat.train.RefreshListPresenter;
import com.sk.weichat.ui.base.CoreManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 课程列表，点击课程后跳转到h5详情页。
 */
public class CourseListActivity extends TitleBarActivity {
    /**
     * Built in initView around courseAdapter, and driven by the refresh and load-more listeners.
     */
    MyRefreshListPresenter presenter;
    /**
     * Read by getData on every page request, so it has to be set before the first refrshData call.
     */
    String catalogId;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;

    @Override
    protected int provideContentViewId() {
        return R.layout.a_course_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No base presenter is used, because list loading goes through MyRefreshListPresenter
        // instead.
        return null;
    }

    @Override
    protected void initView() {
        // This must come before the presenter is created, since the first request below already
        // sends catalogId.
        catalogId = getIntent().getStringExtra("catalogId");

        //刷新页面
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two columns per row; MyItemDecoration's even/odd test assumes exactly this span count.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        //自定义的分隔条
        recyclerView.addItemDecoration(new MyItemDecoration(this));

        titleTV.setText("课程列表");

        //自定义的适配器，每一个item显示一个课程
        courseAdapter = new MyAdapter(this, R.layout.item_course_new, new ArrayList<>());
        // Binding ties the adapter to this RecyclerView, so the presenter can fill rows through
        // the adapter alone.
        courseAdapter.bindToRecyclerView(recyclerView);

        //刷新控制器
        presenter = new MyRefreshListPresenter(courseAdapter);
        // Starts the first load as soon as the view is built, without waiting for a pull gesture.
        presenter.refrshData();

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refrshData();
                refreshLayout.finishRefresh();
            }
        });
        //加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                presenter.loadDate();
                refreshLayout.finishLoadmore();
            }
        });

        //设置条目监听事件
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The row's position in the adapter maps directly to its CourseItem, so the course
                // id comes from the tapped item.
                String courseId = ((CourseItem) courseAdapter.getItem(position)).getId();
                String workId = "";
                String userId = "";
                // With no logged-in user, workId and userId stay empty strings and the URL is
                // still built.
                User loginUser = CoreManager.getSelf(mContext);
                if (loginUser != null) {
                    workId = loginUser.getWorkId();
                    userId = loginUser.getUserId();
                }
                // The format string takes three values in this order: course id, work id, user id.
                String url = String.format(ServerAddress.course_detial_url, courseId, workId, userId);
                Log.i(TAG, "咨询跳转到h5: " + url);
                intent.putExtra("url", url);
                // Tells WebViewActivity to open without its toolbar.
                intent.putExtra("is_hide_toobar", true);
                Objects.requireNonNull(mContext).startActivity(intent);
            }
        });
    }

    /**
     * Declared here but assigned in initView; the presenter and the click listener both use this
     * same adapter.
     */
    private BaseQuickAdapter courseAdapter;


    /**
     * 分页刷新、加载课程列表。
     */
    class MyRefreshListPresenter extends RefreshListPresenter<BaseList<CourseItem>, CourseItem> {

        public MyRefreshListPresenter(BaseQuickAdapter adapter) {
            super(adapter);
        }

        /**
         * 把刷新或者加载到的结果中仅取出满足类型的数据
         */
        @Override
        public List<CourseItem> convertData(BaseList<CourseItem> coupleCourseBaseList) {
            // Unwraps the page envelope, so the presenter only ever handles CourseItem rows.
            return coupleCourseBaseList.getData();
        }

        /**
         * 核心方法，获取数据。Observable相当于<Call>，用来表示一个异步的方法
         */
        @Override
        public Observable<BaseList<CourseItem>> getData(int pageIndex) {
            // Builds one page request: the catalog to list, the page index given by the presenter,
            // and a fixed page size.
            HashMap<String, Object> params = new HashMap<>();
            params.put("catalogId", catalogId);
            // Page number and size are sent as strings.
            params.put("page", pageIndex+ "");
            // At most 20 courses are asked for per page.
            params.put("pageSize", "20");
            // The Retrofit observable is passed through ObservableTransformer.apply before the
            // presenter subscribes to it.
            return ObservableTransformer.apply(RetrofitHelper
                    .createNetwork(DataService.class)
                    .getCourseListByTagId(params));
        }
    }


    /**
     * Adds 12 dp below every cell; a left-column cell also gets 12 dp on both sides, and a
     * right-column cell only on its right.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        protected int dp12;

        public MyItemDecoration(Context context) {
            // Converted to pixels once here, so getItemOffsets does no unit math on each call.
            dp12 = UIUtil.dip2px(context, 12);
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            outRect.bottom = dp12;
            // Positions 0, 2, 4 are the left column and get left and right gaps, while 1, 3, 5 get
            // only a right gap, so each gap between columns and each outer edge is 12 dp.
            if (itemPosition % 2 == 0) {
                outRect.left = dp12;
                outRect.right = dp12;
            } else {
                outRect.right = dp12;
            }

        }
    }

    /**
     * 自定义的适配器，每一个item显示一个课程。
     * 显示封面、价格、名称和观看次数。
     */
    class MyAdapter extends BaseQuickAdapter<CourseItem, BaseViewHolder> {
        /**
         * Kept for the Glide load and RoundedCorner in convert.
         */
        private Context mContext;

        public MyAdapter( Context mContext, int layoutResId, @Nullable List<CourseItem> data) {
            super(layoutResId, data);
            this.mContext = mContext;
        }

        @Override
        protected void convert(BaseViewHolder holder, CourseItem item) {
             RequestOptions requestOptions =  new RequestOptions().placeholder(R.drawable.default_gray).centerCrop();
               // The cover is drawn through RoundedCorner, and the gray default image is shown if
               // loading fails.
               RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorner(mContext, 8, 8, 0, 0))
                    .error(R.drawable.default_gray);
            Glide
                    .with(mContext)
                    .load(item.getImage())
                    .apply(options)
                    .into((ImageView) holder.getView(R.id.iv_thumbnail));
            // The price is compared as a double, so 0 and 0.00 both show "免费" and hide the line
            // price.
            if (item.getPrice().doubleValue() == 0) {
                holder.setVisible(R.id.tv_primary_price, false);
                holder.setText(R.id.tv_final_price, "免费");
            } else {
                holder.setVisible(R.id.tv_primary_price, true);
                // For a paid course the line price gets a "元" suffix and goes through
                // MyTextUtils.linePrice; for example, a price of 9.9 shows "9.9元" as the final
                // price.
                holder.setText(R.id.tv_primary_price, MyTextUtils.linePrice(item.getLinePrice() + "元"));
                holder.setText(R.id.tv_final_price, item.getPrice() + "元");
            }
            // Title and watch count are set on every bind, whether or not the course is free.
            holder
                    .setText(R.id.tv_name, item.getTitle())
                    .setText(R.id.tv_times, "观看次数：" + item.getStudyNum());
        }
    }


}
