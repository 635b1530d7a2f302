/*
 * Live session list screen built on CommonListActivity: it supplies the title, the shared item
 * decoration, a LiveCourseListAdapter and a presenter that loads pages through getalllivelist.
 * Load-more is switched off on the refresh layout in initData.
 */
package com.sk.weichat.train;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sk.weichat.MyApplication;
import com.sk.weichat.bean1.BaseList;
import com.sk.weichat.me.CommonItemDecoration;
import com.sk.weichat.me.CommonListActivity;
import com.sk.weichat.net.ObservableTransformer;
import com.sk.weichat.train.adpter.LiveCourseListAdapter;
import com.sk.weichat.train.bean.LiveListBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveCourseActivity extends CommonListActivity {
    @Override
    protected void initData() {
        titleTV.setText("直播间");
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new CommonItemDecoration(this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new LiveCourseListAdapter(this, new ArrayList<>());
    }

    @Override
    protected com.sk.weichat.train.RefreshListPresenter getPresenter() {
        return new MyRefreshListPresenter();
    }

    /**
     * Presenter bound to the live list request; the list from the BaseList wrapper's getData is
     * used as the rows unchanged.
     */
    class MyRefreshListPresenter extends com.sk.weichat.train.RefreshListPresenter<BaseList<LiveListBean>, LiveListBean> {

        public MyRefreshListPresenter() {
            super();
        }

        public MyRefreshListPresenter(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public List<com.sk.weichat.train.bean.LiveListBean> convertData(BaseList<com.sk.weichat.train.bean.LiveListBean> rawData) {
            return rawData.getData();
        }

        /**
         * Builds the query for one page, all values as strings: the current user's workId, source
         * 2, the page number and a fixed page size of 3. coreManager.getSelf() must return a user,
         * or the getWorkId call throws.
         */
        @Override
        public Observable<BaseList<LiveListBean>> getData(int pageNo) {
            Map<String, String> params = new HashMap<>();
            params.put("workId", coreManager.getSelf().getWorkId());
            params.put("source", 2 + "");
            params.put("page",pageNo+"");
            params.put("pageSize", 3+"");
            return ObservableTransformer.apply(MyApplication.getInstance().netService.getalllivelist(params));
        }
    }
}
