/*
 * Lets a logged-in user search courses by typed keyword, by hot-label tags fetched from the
 * server, or by past-search tags kept in preferences. Every search path ends in searchCourse,
 * which hides the tag panels, stores the keyword in the per-user history and fills the shared
 * dataList from the server. The adapter is built over that same list, so onCreate must run
 * initData, which creates the list, before initAdapter. Tapping a result opens CourseInfoActivity
 * for that course.
 */
package com.sk.weichat.study.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sk.weichat.R;
import com.sk.weichat.helper.DialogHelper;
import com.sk.weichat.study.model.entity.SearchListBean;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.PreUtils;
import com.sk.weichat.util.StatusBarUtil;
import com.sk.weichat.view.ClearEditText;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.ListCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SearchActivity extends BaseLoginActivity implements View.OnClickListener {

    private TagContainerLayout mTagContainerLayout;
    private Gson mGson = new Gson();
    private LinearLayout ll_search, ll_search_history;
    private TagContainerLayout search_course_history;
    private TextView clear_history;
    private ClearEditText keyword;
    private ImageView iv_search;
    PowerfulRecyclerView rv_search;
    List<SearchListBean> dataList;
    BaseQuickAdapter searchAdapter;
    /**
     * Newest keyword first; in memory it may hold repeats, while the copy saved to preferences is
     * deduplicated.
     */
    List<String> searchHistoryList;
    /**
     * Preferences key for the history JSON. It embeds the current user's work id, so each user
     * keeps a separate history.
     */
    private String key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        StatusBarUtil.setStatusBarMode(this,true, R.color.white);
        key = String.format("CourseSearchHistory:randcode:%s", coreManager.getSelf().getWorkId());
        // Order matters: initView binds the views that initData fills, and initData creates
        // dataList, which initAdapter hands to the adapter.
        initView();
        initData();
        initAdapter();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_search = findViewById(R.id.ll_search);
        ll_search_history = findViewById(R.id.ll_search_history);

        search_course_history = findViewById(R.id.search_course_history);
        // A history tag tap copies its text into the search box, puts the cursor at the end and
        // runs the same search as the search button.
        search_course_history.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                keyword.setText(text);
                keyword.setSelection(keyword.getText().length());
                searchCourse(1);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });


        clear_history = findViewById(R.id.clear_history);
        clear_history.setOnClickListener(this);

        keyword = findViewById(R.id.keyword_edit);

        iv_search = findViewById(R.id.iv_search);

        rv_search = findViewById(R.id.rv_search);
        //子项默认宽度铺满、高度自适应
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_search.setLayoutManager(manager);

        iv_search.setOnClickListener(this);

        mTagContainerLayout = findViewById(R.id.hot_course);
        // Limits the length of each hot-label tag's text to 8 as the tag library displays it.
        mTagContainerLayout.setTagMaxLength(8);
        mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                keyword.setText(text);
                keyword.setSelection(keyword.getText().length());
                searchCourse(1);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }

    private void initData() {
        // Raw list, filled only when the hot-labels request succeeds; on error the hot tag area is
        // left empty and the message is shown in a toast.
        final List searchList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("companyId", coreManager.getSelf().getCompanycode());
        DialogHelper.showDefaulteMessageProgressDialog(this);

        HttpUtils.get().url("https://study.example/xtedu/api/course/getHotLabels")
                .params(map)
                .build()
                .execute(new ListCallback<String>(String.class) {
                    @Override
                    public void onResponse(ArrayResult<String> result) {
                        DialogHelper.dismissProgressDialog();
                        // The response arrives after initData has returned, so the tags appear
                        // later than the history tags below.
                        searchList.addAll(result.getData());
                        mTagContainerLayout.setTags(searchList);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        Toast.makeText(SearchActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
        searchHistoryList = new ArrayList<>();
        // The stored value is a JSON array of strings written by searchCourse. When it is empty,
        // the history section keeps the visibility set in the layout.
        String s = PreUtils.getString(key, "");
        if (!TextUtils.isEmpty(s)){
            ll_search_history.setVisibility(View.VISIBLE);

            searchHistoryList = mGson.fromJson(s, new TypeToken<List<String>>() {
            }.getType());
            search_course_history.setTags(searchHistoryList);
        }
        // Must exist before initAdapter. Search callbacks clear and refill this list in place
        // rather than replacing it, so the adapter keeps seeing it.
        dataList = new ArrayList();

    }

    private void initAdapter() {
        searchAdapter = new SearchAdapter(this, R.layout.item_pic_left_course, dataList);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, null);
        searchAdapter.setEmptyView(emptyView);
        rv_search.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter shares dataList, so the clicked position indexes straight into it.
                SearchListBean searchListBean = dataList.get(position);
                Intent intent = new Intent(SearchActivity.this, CourseInfoActivity.class);
                // The course id is passed under the extra name "channelCode", which
                // CourseInfoActivity reads.
                intent.putExtra("channelCode",searchListBean.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_search:
                searchCourse(1);
                break;
            case R.id.clear_history:
                // Clears both the in-memory list and the stored copy, so the next search starts a
                // fresh history, then hides the section.
                searchHistoryList.clear();
                PreUtils.removeByKey(key);
                ll_search_history.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Runs a keyword search. The callers shown always pass page 1. An empty box does nothing;
     * otherwise the tag panels are swapped for the result list before the request is sent.
     */
    private void searchCourse(int page) {
        if (TextUtils.isEmpty(keyword.getText()))
            return;
        ll_search.setVisibility(View.GONE);
        rv_search.setVisibility(View.VISIBLE);

        // The keyword goes to the front even if it is already in the list, so the newest use is
        // always first.
        searchHistoryList.add(0, keyword.getText().toString());

        // LinkedHashSet keeps the first occurrence in insertion order, which drops older repeats.
        // For example, [java, python, java] is saved as [java, python].
        LinkedHashSet linkedHashSet = new LinkedHashSet<>();
        linkedHashSet.addAll(searchHistoryList);

        PreUtils.putString(key, mGson.toJson(linkedHashSet));

        Map<String, String> map = new HashMap<>();
        map.put("companyId", coreManager.getSelf().getCompanycode());
        map.put("searchMsg",keyword.getText().toString());
        // The page number is sent as a string because the params map holds only strings.
        map.put("page", page+"");
        DialogHelper.showDefaulteMessageProgressDialog(this);
        HttpUtils.get().url("https://study.example/xtedu/api/course/getSearchCourse")
                .params(map)
                .build()
                .execute(new ListCallback<SearchListBean>(SearchListBean.class) {
                    @Override
                    public void onResponse(ArrayResult<SearchListBean> result) {
                        DialogHelper.dismissProgressDialog();
                        // Each response replaces the previous results instead of appending, then
                        // the adapter is told to redraw the whole list.
                        dataList.clear();
                        dataList.addAll(result.getData());
                        searchAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        Toast.makeText(SearchActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Binds one search result row: the cover image via Glide with a gray placeholder and error
     * image, then the title, introduction, tips and price text.
     */
    class SearchAdapter extends BaseQuickAdapter<SearchListBean,BaseViewHolder> {
        private Context mContext;
        public SearchAdapter(Context context, int layoutResId, @Nullable List<SearchListBean> data) {
            super(layoutResId, data);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchListBean item) {
            Glide.with(mContext)
                    .load(item.getImage())
                    .apply(new RequestOptions().placeholder(R.drawable.default_gray).error(R.drawable.default_gray))
                    .into((ImageView) helper.getView(R.id.iv_img));
            // A price of 0 shows "免费" (free); any other price is turned into text with "" + price.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_introduce, item.getIntroduce())
                    .setText(R.id.tv_item, item.getTips())
                    .setText(R.id.tv_money, item.getPrice()==0?"免费":"" + item.getPrice());
            // The tv_tag view is shown only for non-zero prices.
            if (item.getPrice() == 0) {
                helper.setVisible(R.id.tv_tag, false);
            } else {
                helper.setVisible(R.id.tv_tag, true);
            }
        }
    }
}
