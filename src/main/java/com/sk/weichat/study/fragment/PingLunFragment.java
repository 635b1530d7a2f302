/*
 * Shows one course's comment list in a pull-to-refresh, load-more recycler view and lets the user
 * post a new top-level comment. The course id comes from the fragment arguments. loadData fetches
 * the current page and appends it to the shared data list, which the adapter renders. Pull-down
 * refresh and the local broadcast both reset page to 1 and clear data before reloading, while
 * load-more increments page. A successful post sends that broadcast, so every live instance whose
 * adapter exists reloads from the first page.
 */
package com.sk.weichat.study.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.uikit.TipView;
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.chaychan.uikit.refreshlayout.BGANormalRefreshViewHolder;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.bean.User;
import com.sk.weichat.helper.DialogHelper;
import com.sk.weichat.info.model.entity.CommentResult;
import com.sk.weichat.info.widget.CommentDialog;
import com.sk.weichat.study.base.LazyFragment;
import com.sk.weichat.study.model.entity.CoursePinglun;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.HtmlUtils;
import com.sk.weichat.util.UiUtils;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.callback.ListCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PingLunFragment extends LazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tip_view)
    TipView mTipView;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.rv_news)
    PowerfulRecyclerView mRvNews;
    /**
     * List shared with the adapter, which is built over this same object: loadData appends to it
     * and the refresh paths clear it in place.
     */
    List<CoursePinglun> data = new ArrayList<>();
    protected BaseQuickAdapter adapter;
    /**
     * Course id read from the channelCode argument in initData and sent as courseId both when
     * loading and when posting.
     */
    private String mChannelCode;
    @BindView(R.id.ll_pinglun)
    LinearLayout llPinglun;
    BroadcastReceiver mReceiver;
    IntentFilter intentFilter;
    LocalBroadcastManager broadcastManager;

    /**
     * 1-based number of the last requested page; raised before a load-more request and lowered
     * again if that request fails.
     */
    int page = 1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here is paired with unregisterReceiver in onDestroy.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        // Reload the comment list from the first page when a new comment was posted
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 还没显示过的评论页（如另一门课程页里的）没有列表，第一次显示时会自己加载
                if (adapter == null) {
                    return;
                }
                // Resetting page and clearing data first makes the reload replace the list instead
                // of appending a second copy of page 1.
                page = 1;
                data.clear();
                loadData();
            }
        };
        broadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    public static PingLunFragment getInstance() {
        PingLunFragment weekHotFragment = new PingLunFragment();
        return weekHotFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pinglun;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // This layout handles only the pull-down refresh; its own load-more is declined in
        // onBGARefreshLayoutBeginLoadingMore, and the adapter handles paging.
        mRefreshLayout.setDelegate(this);
        // A one-column grid, so rows lay out as a plain vertical list.
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mActivity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText(UiUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(UiUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(UiUtils.getString(R.string.refresh_ing_text));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvNews);
        llPinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the entered text as a new comment on this course; the list is not changed
                // here but reloaded through the local broadcast.
                CommentDialog commentDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String content) {
                        User user = CoreManager.requireSelf(MyApplication.getContext());
                        Map<String,String> params = new HashMap<>();
                        params.put("courseId",mChannelCode);
                        params.put("pid","-1");
                        params.put("content",content);
                        params.put("workId",user.getWorkId());
                        // The progress dialog is dismissed in both callbacks, so it closes whether
                        // the post succeeds or fails.
                        DialogHelper.showDefaulteMessageProgressDialog(getActivity());
                        HttpUtils.get().url("https://api.example/xtedu/api/course/setCoursePinglun")
                                .params(params)
                                .build()
                                .execute(new BaseCallback<CommentResult>(CommentResult.class) {

                                    @Override
                                    public void onResponse(ObjectResult<CommentResult> result) {
                                        DialogHelper.dismissProgressDialog();
                                        // Only result code 1 triggers the broadcast; any other
                                        // code just closes the dialog without a reload.
                                        if(result.getResultCode() == 1){
                                            Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Exception e) {
                                        DialogHelper.dismissProgressDialog();
                                        Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
                commentDialog.show(getFragmentManager(), "comment");
            }
        });
    }

    @Override
    protected void initData() {
        // The arguments must carry channelCode, since both the load and the post requests send it.
        mChannelCode=getArguments().getString("channelCode");
        loadData();
    }

    /**
     * Requests page number page for the course and appends the returned comments to data. It never
     * clears data itself, so a caller that wants a fresh list resets page and clears data first.
     */
    private void loadData(){
        Map<String,String> params = new HashMap<>();
        params.put("courseId",mChannelCode);
        params.put("page",page+"");
        HttpUtils.get()
                .url("https://api.example/xtedu/api/course/getFirstPinglun")
                .params(params)
                .build()
                .execute(new ListCallback<CoursePinglun>(CoursePinglun.class) {
                    @Override
                    public void onResponse(ArrayResult<CoursePinglun> result) {
                        // A null data field counts as a failure and goes to onError with the
                        // server's message, so page rollback and loadMoreFail happen there as
                        // well.
                        if (result.getData() == null) {
                            onError(null, new Exception(result.getResultMsg()));
                            return;
                        }
                        data.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                        // Ends the pull-down spinner only when this load came from a refresh.
                        if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                            mRefreshLayout.endRefreshing();
                        }
                        // Fewer than 4 items is taken as the last page: with 3 items loadMoreEnd
                        // stops further load-more requests, while 4 or more leaves load-more open
                        // for the next page.
                        if(result.getData().size()<4){
                            adapter.loadMoreEnd();
                        }else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                        if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                            mRefreshLayout.endRefreshing();
                        }
                        // Undo the increment from onLoadMoreRequested so a retry asks for the same
                        // page: a failure on page 3 sets page back to 2, and the next load-more
                        // raises it to 3 again. Page 1 is never lowered.
                        if (page > 1) {
                            page -= 1;
                        }
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected void initListener() {
        // The adapter is created here and loadData's callbacks call it, so this must have run
        // before any response arrives.
        adapter = new PinlunAdapter(getContext(), R.layout.item_comment, data);
        // Shown while data is empty, such as for a course with no comments.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_empty_view, null);
        adapter.setEmptyView(view);
        mRvNews.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setEnableLoadMore(true);
        // Scrolling near the end of the list calls onLoadMoreRequested on this fragment.
        adapter.setOnLoadMoreListener(this, mRvNews);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advance first so loadData requests the next page; onError rolls this back on failure.
        page += 1;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false refuses the refresh layout's own load-more and leaves paging to the
        // adapter.
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        data.clear();
        // Notifying before the request empties the visible list while the first page reloads.
        adapter.notifyDataSetChanged();
        loadData();
    }

    /**
     * Binds each comment row: the avatar is loaded through Glide with a gray drawable as
     * placeholder and on error, the name, content and time are filled in, and the reply and
     * like-count views are set gone.
     */
    class PinlunAdapter extends BaseQuickAdapter<CoursePinglun, BaseViewHolder> {
        Context mContext;

        public PinlunAdapter(Context context, int layoutResId, @Nullable List<CoursePinglun> data) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, CoursePinglun item) {
            Glide.with(mContext)
                    .load(item.getUserPhoto())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.default_gray)
                            .error(R.drawable.default_gray))
                    .into((ImageView) helper.getView(R.id.iv_avatar));
            // The content is shown as the CharSequence returned by HtmlUtils.addSmileysToMessage,
            // not as the raw string.
            CharSequence temp = HtmlUtils.addSmileysToMessage(item.getContent(), false);
            helper.setText(R.id.tv_name, item.getUsername())
                    .setText(R.id.tv_content, temp)
                    .setText(R.id.tv_time, item.getTime());
            helper.setGone(R.id.tv_huifu, false);
            helper.setGone(R.id.tv_like_count, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated, so the broadcast manager stops calling
        // this fragment once it is destroyed.
        broadcastManager.unregisterReceiver(mReceiver);
    }
}
