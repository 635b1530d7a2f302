/*
 * Column course package list screen built on CommonListActivity: it sets the title, uses the
 * common_refresh layout, the shared item decoration and a CoursereCommendedRvAdapter, and loads
 * pages through findCoursePackageListByTagId. Load-more is not switched off here.
 */
package com.sk.weichat.train;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sk.weichat.R;
import com.sk.weichat.bean1.BaseList;
import com.sk.weichat.net.ObservableTransformer;
import com.sk.weichat.network.DataService;
import com.sk.weichat.network.RetrofitHelper;
import com.sk.weichat.train.adpter.CoursereCommendedRvAdapter;
import com.sk.weichat.train.bean.SpecialColumnBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialColumnActivity extends com.sk.weichat.me.CommonListActivity {
    @Override
    protected void initData() {
        titleTV.setText("专栏列表");
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new com.sk.weichat.me.CommonItemDecoration(this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new CoursereCommendedRvAdapter(this, new ArrayList<>());
    }

    @Override
    protected RefreshListPresenter getPresenter() {
        return new MyRefreshListPresenter();
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.common_refresh;
    }
    /**
     * Presenter that uses the list inside the BaseList wrapper as the rows, without changes.
     */
    class MyRefreshListPresenter extends RefreshListPresenter<BaseList<SpecialColumnBean>, SpecialColumnBean> {

        public MyRefreshListPresenter() {
            super();
        }

        public MyRefreshListPresenter(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public List<SpecialColumnBean> convertData(BaseList<SpecialColumnBean> rawData) {
            return rawData.getData();
        }

        /**
         * Requests the given page, with a page size of 10, for the current user's workId; the
         * service comes from RetrofitHelper.createNetwork rather than the application's
         * netService.
         */
        @Override
        public Observable<BaseList<SpecialColumnBean>> getData(int pageNo) {
            Map<String, String> params = new HashMap<>();

            params.put("workId", coreManager.getSelf().getWorkId());
            params.put("page", pageNo + "");
            params.put("pageSize", 10 + "");
            return ObservableTransformer.apply(RetrofitHelper.createNetwork(DataService.class).findCoursePackageListByTagId(params));

        }
    }


}
