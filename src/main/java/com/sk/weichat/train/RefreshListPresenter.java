/*
 * Base class for paged lists: subclasses supply getData to build the request for a page and
 * convertData to turn a response of type U into a list of Z rows. refrshData restarts at page 1
 * and replaces the adapter contents, while loadDate requests the next page and appends it. The
 * adapter must be set through the constructor or setAdapter before any response arrives, and the
 * optional callback is told when each request ends, on success or failure.
 */
package com.sk.weichat.train;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sk.weichat.R;
import com.sk.weichat.net.BaseObserver;
import com.sk.weichat.util.log.LogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class RefreshListPresenter<U, Z> {

    /**
     * Last page requested; it starts at 1 and is shared by refresh and load-more.
     */
    private int pageNo = 1;
    private BaseQuickAdapter adapter;
    private RefreshDataCallBack refreshDataCallBack;


    public RefreshListPresenter() {
    }

    public RefreshListPresenter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public void setRefreshDataCallBack(RefreshDataCallBack refreshDataCallBack) {
        this.refreshDataCallBack = refreshDataCallBack;
    }

    public void refrshData() {
        LogUtils.d("获取数据.......");
        pageNo = 1;
        // A subclass may return null from getData to skip the request; then nothing is loaded and
        // the callback is not called.
        if (getData(pageNo) == null) {
            return;
        } else {
            LogUtils.d("获取数据");
            getData(pageNo).subscribe(new BaseObserver<U>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(U response) {
                    List<Z> data = convertData(response);
                    // An empty first page installs the empty-state layout, and replaceData then
                    // clears the old rows.
                    if (data.isEmpty()) {
                        adapter.setEmptyView(R.layout.layout_empty_view);
                    }
                    adapter.replaceData(data);
                    if (refreshDataCallBack != null) {
                        refreshDataCallBack.refreshData();
                    }
                }

                @Override
                public void onError(int code, U msg) {
                    if (refreshDataCallBack != null) {
                        refreshDataCallBack.refreshData();
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * 将 U 数据转成 list<z> 的数据来渲染列表
     */
    public abstract List<Z> convertData(U response);

    /**
     * 获取数据
     */
    public abstract Observable<U> getData(int pageNo);

    public void loadDate() {
        // The page is advanced before the request so getData sees the next number; on failure it
        // is stepped back, so the same page is asked for again next time.
        pageNo = pageNo + 1;
        if (getData(pageNo) == null) {
            return;
        } else {
            getData(pageNo).subscribe(new BaseObserver<U>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(U response) {
                    List<Z> data = convertData(response);

                    adapter.addData(data);
                    if (refreshDataCallBack != null) {
                        refreshDataCallBack.loadData();
                    }
                }

                @Override
                public void onError(int code, U msg) {
                    pageNo = pageNo - 1;
                    if (refreshDataCallBack != null) {
                        refreshDataCallBack.loadData();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

}
