/*
 * Lists the user's collected courses page by page, with pull-to-refresh, adapter-driven load-more
 * and an edit mode for selecting and removing courses. getData appends each fetched page to
 * mCourseList, the list the inner adapter renders, and every change to it is followed by
 * notifyDataSetChanged. The page counter, the selection count index, the select-all flag and the
 * edit mode are shared state that refresh, item taps, select-all and removal keep in step. The
 * adapter is built in initListener, and the refresh and response handlers use it. A DataSize
 * listener, if set, hears the loaded count after each page.
 */
package com.sk.weichat.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.uikit.refreshlayout.BGANormalRefreshViewHolder;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.github.nukc.stateview.StateView;
import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.fragment.TitleBarFragement;
import com.sk.weichat.helper.DialogHelper;
import com.sk.weichat.me.CommonItemDecoration;
import com.sk.weichat.study.model.entity.StudyListBean;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.train.MyTextUtils;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.StringUtils;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.callback.ListCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CollectCourseFragment extends TitleBarFragement implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate,
        BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRvNews;
    public CollectCourseAdapter mCourseAdapter;
    private BGARefreshLayout mRefreshLayout;

    private View ll_empty;
    private static final int MYLIVE_MODE_CHECK = 0;     // 查看模式
    private static final int MYLIVE_MODE_EDIT = 1;      // 编辑模式
    /**
     * Starts in view mode, where a tap opens the course page. In edit mode a tap toggles that
     * course's selection instead.
     */
    private int mEditMode = MYLIVE_MODE_CHECK;

    private TextView tv_title_right;
    private FrameLayout mFlContent;
    private TextView mTvSelectNum;
    private LinearLayout mLlMycollectionBottomDialog;
    private TextView mSelectAll;
    private Button mBtnDelete;
    /**
     * 1-based page number sent to the server. Refresh resets it to 1, load-more raises it, and a
     * failed load-more rolls it back.
     */
    private int page = 1;
    /**
     * Tells selectAllMain whether the next press selects or clears. A successful removal resets it
     * to false.
     */
    private boolean isSelectAll = false;
    /**
     * Count of selected courses, shown in mTvSelectNum. setBtnBackground uses it to enable delete.
     * A tap in edit mode moves it by one, and select-all sets it to the list size or 0.
     */
    private int index = 0;
    /**
     * Optional listener. When it is null, no count is reported.
     */
    DataSize dataSize;
    protected StateView mStateView;
    /**
     * Backing list handed to the adapter. The fragment changes it in place and then notifies the
     * adapter.
     */
    private List<StudyListBean> mCourseList = new ArrayList<>();

    public void setDataSize(DataSize dataSize) {
        this.dataSize = dataSize;
    }

    /**
     * Returning false keeps the refresh layout from running its own load-more. Paging comes from
     * the adapter through onLoadMoreRequested.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {

        // The shared title bar is hidden, and the edit toggle is tv_title_right from this
        // fragment's own layout.
        rlTitle.setVisibility(View.GONE);
        mBtnDelete = (Button) findViewById(R.id.btn_delete);
        mBtnDelete.setOnClickListener(this);
        mTvSelectNum = (TextView) findViewById(R.id.tv_select_num);
        mLlMycollectionBottomDialog = (LinearLayout) findViewById(R.id.ll_mycollection_bottom_dialog);
        mSelectAll = (TextView) findViewById(R.id.select_all);
        mSelectAll.setOnClickListener(this);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setOnClickListener(this);

        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        mFlContent = (FrameLayout) findViewById(R.id.fl_content);
        mRvNews = (RecyclerView) findViewById(R.id.rv_news);
        ll_empty = findViewById(R.id.ll_empty);


        mRefreshLayout.setDelegate(this);
        // A one-column grid, so the items lay out as a vertical list.
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mActivity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText("下拉刷新");
        refreshViewHolder.setReleaseRefreshText("释放刷新");
        refreshViewHolder.setRefreshingText("加载中...");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvNews);

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Clears the list and redraws before fetching, so page 1 replaces what was shown instead
        // of being appended to it.
        page = 1;
        mCourseList.clear();
        mCourseAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page before fetching. getData's error path undoes this step if the
        // request fails.
        page++;
        getData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                removeCollectCourse();
                break;
            case R.id.select_all:
                selectAllMain();
                break;
            case R.id.tv_title_right:
                updataEditMode();
                break;
        }

    }

    @Override
    protected void initData() {
        // Starts from an empty list and loads whatever page holds, which is 1 on first creation.
        mCourseList.clear();
        getData();
    }

    public int getSize() {
        return mCourseList.size();
    }

    private void getData() {
        // The server filters by the user's work id and by the page number, sent as text.
        Map<String, String> params = new HashMap<>();
        params.put("workId", CoreManager.getSelf(mActivity).getWorkId());
        params.put("page", page + "");

        HttpUtils.get().url("https://learn.example/xtedu/api/course/getCollectCourse")
                .params(params)
                .build()
                .execute(new ListCallback<StudyListBean>(StudyListBean.class) {
                    @Override
                    public void onResponse(ArrayResult<StudyListBean> result) {
                        // A null result or null data leaves the list, the load-more footer and any
                        // refresh spinner untouched.
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        mCourseList.addAll(result.getData());
                        // Only an empty first page shows the empty view. An empty later page keeps
                        // the list visible with the items already loaded.
                        if (page == 1 && mCourseList.isEmpty()) {
                            ll_empty.setVisibility(View.VISIBLE);
                            mRefreshLayout.setVisibility(View.GONE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                            mRefreshLayout.setVisibility(View.VISIBLE);
                        }
                        mCourseAdapter.notifyDataSetChanged();
                        // A page shorter than 10 items is taken as the last one. For example, 7
                        // items ends load-more, while 10 items leaves it ready to request the next
                        // page.
                        if (result.getData().size() < 10) {
                            mCourseAdapter.loadMoreEnd();
                        } else {
                            mCourseAdapter.loadMoreComplete();
                        }

                        // Stops the pull-to-refresh spinner only when one is running, since the
                        // same callback also handles load-more responses.
                        if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                            mRefreshLayout.endRefreshing();
                        }

                        // Reports the total loaded so far, not just the size of this page.
                        if (dataSize != null) {
                            dataSize.getDataSize(mCourseList.size());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed load-more rolls page back so the next attempt asks for it
                        // again. For example, page 3 failing returns page to 2, and the next
                        // load-more requests 3 again. A failed first page is not rolled back.
                        if (page > 1) {
                            page--;
                            mCourseAdapter.loadMoreFail();
                        }
                        if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                            mRefreshLayout.endRefreshing();
                        }
                        ToastUtil.showErrorNet(mActivity);
                    }
                });
    }

    @Override
    protected void initListener() {
        // The adapter renders mCourseList directly, so changes made to that list show after
        // notifyDataSetChanged.
        mCourseAdapter = new CollectCourseAdapter(mActivity, R.layout.item_pic_left_course, mCourseList);
        mCourseAdapter.bindToRecyclerView(mRvNews);
        //设置分割线
        mRvNews.addItemDecoration(new CommonItemDecoration(mActivity));
        //单个按钮点击事件
        mCourseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Flips the selection flag of the course whose check box was tapped.
                    case R.id.check_box:
                        if (mCourseList.get(position).isSelect) {
                            mCourseList.get(position).isSelect = false;
                        } else {
                            mCourseList.get(position).isSelect = true;
                        }
                        break;

                }
            }
        });
        //条目点击事件
        mCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a tap toggles selection and moves index by one in the same
                // direction, then refreshes the count label and the delete button. For example,
                // selecting two courses and then deselecting one leaves index at 1.
                if (mEditMode == MYLIVE_MODE_EDIT) {
                    if (mCourseList.get(position).isSelect) {
                        mCourseList.get(position).isSelect = false;
                        index = index - 1;
                    } else {
                        mCourseList.get(position).isSelect = true;
                        index = index + 1;
                    }
                    mCourseAdapter.notifyDataSetChanged();
                    setBtnBackground(index);
                    mTvSelectNum.setText(String.valueOf(index));
                } else {
                    // Outside edit mode the detail-page template from ServerAddress is filled with
                    // the course id, work id and user id, in that order, and opened as a web page.
                    String url = String.format(ServerAddress.course_detial_url, mCourseList.get(position).id, CoreManager.getSelf(mActivity).getWorkId(), CoreManager.getSelf(mActivity).getUserId());
                    IntentUtils.jumpWeb(mActivity, url);
                }
            }
        });
        // Load-more is driven by the adapter, which calls onLoadMoreRequested when the list is
        // scrolled to its end.
        mCourseAdapter.setEnableLoadMore(true);
        mCourseAdapter.setOnLoadMoreListener(this, mRvNews);

    }

    private void removeCollectCourse() {
        // The progress dialog shown here is dismissed in both the success and the error callback.
        DialogHelper.showDefaulteMessageProgressDialog(mActivity);

        // Collects the id of every selected course. The ids are sent comma-joined, so ids a and b
        // become a,b.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mCourseList.size(); i++) {
            if (mCourseList.get(i).isSelect) {
                list.add(mCourseList.get(i).id);
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("workId", CoreManager.getSelf(mActivity).getWorkId());
        params.put("courseIds", StringUtils.join(",", list));

        HttpUtils.get().url("https://learn.example/xtedu/api/course/removeCourseCollect")
                .params(params)
                .build()
                .execute(new BaseCallback<String>(String.class) {
                    @Override
                    public void onResponse(ObjectResult<String> result) {
                        DialogHelper.dismissProgressDialog();
                        // A result code other than 1 shows the server's message and leaves the
                        // list and the selection as they were.
                        if (result.getResultCode() != 1) {
                            ToastUtil.showToast(mActivity, result.getResultMsg());
                            return;
                        }
                        // Removes through the iterator, since removing from the list while
                        // iterating over it would throw ConcurrentModificationException.
                        for (Iterator<StudyListBean> it = mCourseList.iterator(); it.hasNext(); ) {
                            StudyListBean courseBean = it.next();
                            if (courseBean.isSelect) {
                                it.remove();
                            }
                        }
                        // 选中的课程已全部移除
                        index = 0;
                        // Resets the count label, the delete button and the select-all label to
                        // match an empty selection.
                        mTvSelectNum.setText(String.valueOf(index));
                        setBtnBackground(index);
                        isSelectAll = false;
                        mSelectAll.setText("全选");
                        mCourseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(mActivity);
                    }
                });

    }

    /**
     * Delete is enabled, with the active background, only while at least one course is selected.
     * The text stays white either way.
     */
    private void setBtnBackground(int index) {
        if (index != 0) {//有选中的课程时
            mBtnDelete.setBackgroundResource(R.drawable.button_shape);
            mBtnDelete.setEnabled(true);
            mBtnDelete.setTextColor(UiUtils.getColor(R.color.white));
        } else {
            mBtnDelete.setBackgroundResource(R.drawable.button_noclickable_shape);
            mBtnDelete.setEnabled(false);
            mBtnDelete.setTextColor(UiUtils.getColor(R.color.white));
        }
    }

    private void selectAllMain() {
        if (mCourseAdapter == null) {
            return;
        }
        // Alternates between selecting and clearing every loaded course. index becomes the list
        // size or 0, and the delete button and count label follow.
        if (!isSelectAll) {
            for (int i = 0; i < mCourseList.size(); i++) {
                mCourseList.get(i).isSelect = true;
            }
            index = mCourseList.size();
            mBtnDelete.setEnabled(true);
            mSelectAll.setText("取消全选");
            isSelectAll = true;
        } else {
            for (int i = 0; i < mCourseList.size(); i++) {
                mCourseList.get(i).isSelect = false;
            }
            index = 0;
            mBtnDelete.setEnabled(false);
            mSelectAll.setText("全选");
            isSelectAll = false;
        }
        mCourseAdapter.notifyDataSetChanged();
        setBtnBackground(index);
        mTvSelectNum.setText(String.valueOf(index));
    }

    private void updataEditMode() {
        // Flips between view and edit mode, swapping the title label and showing the bottom bar
        // only in edit mode.
        mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
        if (mEditMode == MYLIVE_MODE_EDIT) {
            tv_title_right.setText("取消");
            mLlMycollectionBottomDialog.setVisibility(View.VISIBLE);
        } else {
            tv_title_right.setText("编辑");
            mLlMycollectionBottomDialog.setVisibility(View.GONE);
        }
        // The adapter keeps its own copy of the mode, and setEditMode redraws every row so the
        // check boxes appear or hide.
        mCourseAdapter.setEditMode(mEditMode);
    }


    /**
     * Binds one StudyListBean to a row: image, title, keyword, view count and prices, plus a check
     * box shown only in edit mode.
     */
    public class CollectCourseAdapter extends BaseQuickAdapter<StudyListBean, BaseViewHolder> {
        private Context mActivity;
        private static final int MYLIVE_MODE_CHECK = 0;
        /**
         * Stays in view mode until setEditMode is called. It uses the same 0 value as the
         * fragment's view-mode constant.
         */
        int mEditMode = MYLIVE_MODE_CHECK;

        public CollectCourseAdapter(Context mContext, int id, @Nullable List<StudyListBean> data) {
            super(id, data);
            mActivity = mContext;
        }

        public void setEditMode(int mCheck) {
            mEditMode = mCheck;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, StudyListBean bean) {
            if (mEditMode == MYLIVE_MODE_CHECK) {
                //非编辑模式隐藏勾选框
                helper.getView(R.id.check_box).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.check_box).setVisibility(View.VISIBLE);
                if (bean.isSelect) {//选中
                    ((ImageView) helper.getView(R.id.check_box)).setImageResource(R.mipmap.ic_checked);
                } else {
                    ((ImageView) helper.getView(R.id.check_box)).setImageResource(R.mipmap.ic_uncheck);
                }
            }
            // Glide shows the gray placeholder both while the image loads and when loading fails.
            Glide.with(mActivity).load(bean.image).apply(new RequestOptions().placeholder(R.drawable.default_gray).error(R.drawable.default_gray)).into((ImageView)
                    helper.getView(R.id.iv_img));
            helper.setText(R.id.tv_title, bean.title)
                    .setText(R.id.tv_introduce, bean.keyword)
                    .setText(R.id.linePrice, MyTextUtils.linePrice("￥" + bean.linePrice))
                    .setText(R.id.studyNumTv, bean.studyNum + "观看");
            // A price of zero or below shows the free label and hides the line price. A positive
            // price shows both amounts.
            if (bean.price <= 0) {
                helper.setVisible(R.id.linePrice, false);
                helper.setText(R.id.tv_money, "免费");
            } else {
                helper.setVisible(R.id.linePrice, true);
                helper.setText(R.id.tv_money, "￥" + bean.price);
            }
        }
    }

    /**
     * Callback for the number of loaded courses, called after each successful page with the
     * running total.
     */
    public interface DataSize {
        void getDataSize(int size);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_course;
    }

}
