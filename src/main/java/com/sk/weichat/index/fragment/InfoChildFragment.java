/*
 * Shows one tag's information feed in a single-column list with pull-to-refresh and pull-up
 * load-more. loadData fetches a summary bean for the user's work id and this tag, empties the
 * accumulated row list, and then requests page 1 of rows through getNextPage. Each load-more
 * raises page and appends that page's rows to the same list. listVersion is bumped on every
 * successful refresh, and a page response captured under an older version is dropped, so rows
 * requested before a reset are not appended after it. Both requests end the refresh and load-more
 * spinners on success and on error.
 */
package com.sk.weichat.index.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.uikit.TipView;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sk.weichat.R;
import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.bean.User;
import com.sk.weichat.index.adapter.InfoChildAdapter;
import com.sk.weichat.index.model.InfoChildBean;
import com.sk.weichat.index.model.InfoPageBean;
import com.sk.weichat.info.base.BaseFragment;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.Util;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.NetWorkUtils;
import com.sk.weichat.util.ToastUtil;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class InfoChildFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {

    private InfoChildAdapter adapter;
    private RecyclerView mRecyclerView;
    private String tagId; //分组Id
    private TipView mTipView;
    private SmartRefreshLayout smartRefreshLayout;
    private InfoChildBean infoChildBean;
    /**
     * The last page number requested; it is raised before a request and rolled back by one when
     * that request cannot start or fails.
     */
    private int page = 1;
    /**
     * Rows per page, sent to the server as a string.
     */
    private String pageSize = "2";
    private View tvTip;
    /**
     * Rows accumulated across pages; this same list instance is handed to the adapter, cleared on
     * refresh and appended to by each page.
     */
    private List<InfoPageBean.RowsBean> infoPageBeanList = new ArrayList<>();
    /**
     * Generation counter used to tell whether a page response still belongs to the current
     * refresh.
     */
    private int listVersion;


    /**
     * tagId travels in the arguments bundle, and onCreate reads it back from there.
     */
    public static InfoChildFragment newInstance(String tagId) {

        Bundle args = new Bundle();
        args.putString("tagId",tagId);
        InfoChildFragment fragment = new InfoChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_information;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments=getArguments();
        // Without arguments the tag id becomes an empty string rather than null.
        tagId=arguments!=null?arguments.getString("tagId"):"";
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mRecyclerView=view.findViewById(R.id.rv_info);
        tvTip=view.findViewById(R.id.tvTip);
        mTipView=view.findViewById(R.id.tip_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        mRecyclerView.setLayoutManager(layoutManager);
        smartRefreshLayout=(SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableLoadmore(true);
        // Load-more runs only when the user pulls up, not automatically on reaching the end of the
        // list.
        smartRefreshLayout.setEnableAutoLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Increment first, then fetch; getNextPage undoes the increment on failure, so a
                // failed page 3 leaves page at 2 and the next pull asks for 3 again.
                page++;
                getNextPage(page);

            }
        });

    }

    @Override
    protected void loadData() {
        // Offline: stop the spinner and show the tip view, leaving page and the lists unchanged.
        if(!NetWorkUtils.isNetworkAvailable(getContext())) {
            endRefresh();
            mTipView.show();
            return;
        }
        page=1;
        User user = CoreManager.requireSelf(getActivity());
        NetworkManager.getInstance().inforPolymerizeDown(user.getWorkId(), tagId,lifecycleDestroy(),new ResultSubscriber<InfoChildBean>(mActivity){
            @Override
            protected void onError(ResultException ex) {
                endRefresh();
                endLoadMore();
            }

            @Override
            public void onNext(@NonNull InfoChildBean infoChildBeanResultBean) {
                endRefresh();
                infoChildBean=infoChildBeanResultBean;
                if (infoChildBean==null){
                    showErro("暂无数据");
                }else {
                    // The empty-state tip is shown only when all three lists in the summary are
                    // empty.
                    if (Util.notEmpty(infoChildBean.getCourseDetailList())||Util.notEmpty(infoChildBean.getCourseLiveList())||Util.notEmpty(infoChildBean.getSysInformationList())){
                        tvTip.setVisibility(View.GONE);
                    }else {
                        tvTip.setVisibility(View.VISIBLE);
                    }
                    // Clearing the rows and bumping the version together makes any page request
                    // still in flight from before this refresh discard its result.
                    infoPageBeanList.clear();
                    listVersion++;
                    refreshData(infoChildBean,infoPageBeanList,user.getWorkId());
                    adapter.notifyDataSetChanged();
                    // Restart paging from the first page, which is then appended to the freshly
                    // cleared list.
                    page=1;
                    getNextPage(page);

                }

            }
        });


    }

    /**
     * Creates the adapter lazily on the first call and attaches it, then hands it the current
     * summary and rows on every call; callers notify the adapter afterwards.
     */
    protected  void refreshData(InfoChildBean InfoRecyclerBean,List<InfoPageBean.RowsBean> rowsBeanList,String workId) {

        if (adapter==null){
            adapter=new InfoChildAdapter(getContext(),InfoRecyclerBean,rowsBeanList,workId);
            mRecyclerView.setAdapter(adapter);
        }
        adapter.replace(InfoRecyclerBean,rowsBeanList);

    }

    /**
     * Posts the toast to the UI thread and does nothing if the fragment is no longer attached to
     * an activity.
     */
    private void showErro(String tipNew) {
        if (getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ToastUtil.showToast(getActivity(),tipNew);
                }
            });
        }
    }

    /**
     * i is the page to fetch and equals page at each call site; on failure page is set back to i -
     * 1.
     */
    private void getNextPage(int i) {
        if(!NetWorkUtils.isNetworkAvailable(getContext())) {
            page = i - 1;
            endLoadMore();
            mTipView.show();
            return;
        }
        // Snapshot of the generation this request belongs to, compared again when the response
        // arrives.
        final int version = listVersion;
        User user = CoreManager.requireSelf(getActivity());
        NetworkManager.getInstance().inforPolymerizePage(user.getWorkId(),tagId,String.valueOf(i),pageSize,lifecycleDestroy(),new ResultSubscriber<InfoPageBean>(){
            @Override
            protected void onError(ResultException ex) {
                Timber.i("onError: ");
                // The rollback happens only if no refresh happened in between; otherwise the
                // refresh has already set page to 1. For example, a page-3 request made under
                // version 4 that fails after a refresh moved the version to 5 leaves page at 1.
                if (version == listVersion) {
                    page = i - 1;
                }
                endRefresh();
                endLoadMore();
            }

            @Override
            public void onNext(@NonNull InfoPageBean infoPageBean) {
                // The spinner is stopped before the version check, so a stale response still ends
                // load-more.
                endLoadMore();
                if (version != listVersion) {
                    return;
                }
                // Rows are appended only when a summary bean exists, because the adapter is fed
                // both together.
                if (infoChildBean==null){
                    showErro("暂无数据");
                }else {
                    infoPageBeanList.addAll(infoPageBean.getRows());
                    refreshData(infoChildBean, infoPageBeanList,user.getWorkId());
                    adapter.notifyDataSetChanged();
                    Log.e("InfoFragment","首页数据刷新成功");

                }



            }
        });

    }

    private void endRefresh() {
        // Refresh is finished only if it is running, while load-more is finished unconditionally.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
    }
    private void endLoadMore() {

        smartRefreshLayout.finishLoadmore();
    }



    /**
     * These three callbacks mirror the SmartRefreshLayout listeners: a refresh calls loadData, and
     * load-more raises page and fetches it.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadData();


    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        page++;
        getNextPage(page);
        return true;
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        getNextPage(page);
    }
}
