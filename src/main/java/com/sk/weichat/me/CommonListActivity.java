/*
 * Provides a base screen for a pull-to-refresh list whose adapter, presenter and item decoration
 * come from the subclass. initView wires these in order: the adapter is bound to the RecyclerView
 * before it is handed to the presenter. The presenter must exist before onResume, which reloads
 * data each time the screen returns. Pull-down refresh and load-more both call the presenter, then
 * close the indicator as soon as that call returns.
 */
package com.sk.weichat.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sk.weichat.R;
import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.fragment.TitleBarActivity;
import com.sk.weichat.train.RefreshListPresenter;

public abstract class CommonListActivity extends TitleBarActivity implements OnRefreshListener, OnLoadmoreListener {
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    protected RefreshLayout refreshLayout;
    private RecyclerView.ItemDecoration itemDecoration;
    protected RefreshListPresenter presenter;

    protected abstract RefreshListPresenter getPresenter();

    protected abstract BaseQuickAdapter getAdapter();

    protected abstract RecyclerView.ItemDecoration getItemDecoration();

    @Override
    protected int provideContentViewId() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView() {
        // The subclass must return a non-null decoration; it is added before the adapter is bound.
        itemDecoration = getItemDecoration();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(itemDecoration);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        adapter = getAdapter();
        adapter.bindToRecyclerView(recyclerView);
        presenter = getPresenter();
        presenter.setAdapter(adapter);
        initData();
    }

    protected abstract void initData();


    /**
     * Returns null because list screens use the RefreshListPresenter from getPresenter rather than
     * the base-class presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page on every return to this screen.
        presenter.refrshData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        presenter.loadDate();
        // Finishes the load-more animation right after the request call returns, not when the data
        // arrives.
        refreshlayout.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.refrshData();
        refreshlayout.finishRefresh();
    }
}
