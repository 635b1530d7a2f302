/*
 * Article detail screen that fetches the title and HTML body once and pages comments into a
 * RecyclerView. Both requests start in onCreate, run on the io scheduler, deliver on the main
 * thread and are disposed on destroy through lifecycleDestroy. mPage holds the next comment page
 * to request. The adapter's load-more callback re-enters loadComments.
 */
package com.sk.weichat.info.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sk.weichat.R;
import com.sk.weichat.info.adapter.CommentAdapter;
import com.sk.weichat.info.api.ApiRetrofit;
import com.sk.weichat.info.api.ApiService;
import com.sk.weichat.info.model.entity.Comments;
import com.sk.weichat.info.model.response.CommentResponses;
import com.sk.weichat.info.model.response.NewsDetailResponse;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.ToastUtil;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 资讯详情：标题、正文（HTML），下面是评论列表（滚到最后一条时取下一页）。
 * 由 NewsListFragment 打开，extra "itemId" 为资讯 id。
 */
public class NewsDetailActivity extends BaseLoginActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private TextView mTvTitle;
    private WebView mWvContent;
    private CommentAdapter mCommentAdapter;
    private ApiService mApiService;
    private String mItemId;
    /**
     * Next page to request, starting at 1; advanced only after a non-empty page is added, so a
     * failed request is retried with the same number.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // Passed unchanged to both the detail and the comment requests.
        mItemId = getIntent().getStringExtra("itemId");
        mApiService = ApiRetrofit.getInstance().getApiService();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle = findViewById(R.id.tv_title);
        RecyclerView rvComment = findViewById(R.id.rv_comment);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        rvComment.setNestedScrollingEnabled(false);
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, new ArrayList<Comments>());
        rvComment.setAdapter(mCommentAdapter);
        mWvContent = findViewById(R.id.wv_content);
        // Registered after setAdapter; the adapter then calls onLoadMoreRequested when the end of
        // the list comes into view.
        mCommentAdapter.setOnLoadMoreListener(this, rvComment);

        loadDetail();
        loadComments();
    }

    private void loadDetail() {
        // requireSelf supplies the current user, whose work id goes with the detail request.
        String workId = CoreManager.requireSelf(this).getWorkId();
        mApiService.getNewsDetail(mItemId, workId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<NewsDetailResponse>lifecycleDestroy())
                .subscribe(new Consumer<NewsDetailResponse>() {
                    @Override
                    public void accept(NewsDetailResponse response) {
                        // A reply without data shows the server's msg and leaves the title and
                        // body empty.
                        if (response.data == null) {
                            ToastUtil.showToast(response.msg);
                            return;
                        }
                        mTvTitle.setText(response.data.title);
                        // A null base URL loads the HTML as inline data decoded as UTF-8.
                        mWvContent.loadDataWithBaseURL(null, response.data.content, "text/html", "UTF-8", null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtil.showToast(getString(R.string.check_network));
                    }
                });
    }

    private void loadComments() {
        mApiService.getComment(mItemId, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommentResponses>lifecycleDestroy())
                .subscribe(new Consumer<CommentResponses>() {
                    @Override
                    public void accept(CommentResponses response) {
                        // A missing or empty page marks the end: loadMoreEnd stops further
                        // load-more callbacks and mPage is left unchanged.
                        if (response.data == null || response.data.isEmpty()) {
                            mCommentAdapter.loadMoreEnd();
                            return;
                        }
                        mCommentAdapter.addData(response.data);
                        // Re-arms the footer for the next scroll to the end; after pages 1 and 2
                        // arrive, mPage is 3.
                        mCommentAdapter.loadMoreComplete();
                        mPage++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtil.showToast(getString(R.string.check_network));
                        // Puts the footer into its failed state for a retry, with mPage unchanged.
                        mCommentAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        loadComments();
    }
}
