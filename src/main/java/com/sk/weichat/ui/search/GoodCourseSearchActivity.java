/*
 * Course search results screen. On creation it fetches filter options from the server and builds
 * one row of radio buttons per option group. Choosing an option puts that option's name=value
 * pair, the current keyword and a page size of 10 into mapParams, then reloads from page 1.
 * getSearchData drives every load, with a type that marks it as a fresh load, a pull-to-refresh or
 * a load-more, and it shares page, total and rowsList with the refresh listener and the adapter. A
 * new keyword is read in onNewIntent; tapping the search box opens CourseSearchActivity, which
 * starts this screen with a "SEARCH" extra.
 */
package com.sk.weichat.ui.search;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.bean.HotCourse;
import com.sk.weichat.bean.User;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ErrorCodeException;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.study.activity.CourseInfoActivity;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.GlideUtil;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.ScreenUtil;
import com.sk.weichat.util.SpannableStringUtils;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;
import com.sk.weichat.util.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好课推荐搜索页
 */
public class GoodCourseSearchActivity extends StackActivity {
    private ImageView ivBack;
    private TextView tvTitleCenter;
    private TextView etSearch;
    private LinearLayout llSort;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvContent;
    private BaseQuickAdapter<HotCourse.Rows, BaseViewHolder> adapter;
    /**
     * Query parameters sent with every search. A filter click resets it to one filter pair plus
     * keyword and rows, and getSearchData adds page.
     */
    HashMap<String, String> mapParams = new HashMap<>();
    /**
     * Stays empty until onNewIntent sets it, so a filter click made before then searches with an
     * empty keyword.
     */
    String keyWord = "";
    /**
     * 1-based number of the last requested page; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Prefix from the "headImg" preference, put in front of each course's picture path to form the
     * image URL.
     */
    private String headPre;
    private LinearLayout tvTip;
    private int total;
    /**
     * Shared with the adapter as its data list, so it is changed in place and never reassigned.
     */
    private List<HotCourse.Rows> rowsList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headPre = PreferenceUtils.getString(mContext, "headImg", "");
        setContentView(R.layout.activity_good_course);
        initView();

        // The reply is parsed by hand. code must be 1, otherwise ErrorCodeException is thrown with
        // the server's msg. data is an array of objects, and each object becomes one row of
        // options whose keys are button labels and whose values are name=value strings.
        NetworkManager.getInstance().hotCourseParams(lifecycleDestroy(),
                new ResultSubscriber<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mapResult) {
                        LogUtils.d("请求结果:" + mapResult.toString());
                        try {
                            JSONObject response = new JSONObject(mapResult.toString());
                            int code = response.optInt("code");
                            if (code != 1) {
                                throw new ErrorCodeException(response.optString("msg"), code);
                            }
                            String s = response.optJSONArray("data").toString();

                            List<Map<String, String>> paramsList = (List<Map<String, String>>) JSONArray.parse(s);

                            int screenWidth = ScreenUtil.getScreenWidth(mActivity);

                            for (int i = 0; i < paramsList.size(); i++) {
                                RadioGroup radioGroup = new RadioGroup(mContext);
                                radioGroup.setOrientation(RadioGroup.HORIZONTAL);
                                Map<String, String> map = paramsList.get(i);
                                // Each button gets an equal share of the screen width; on a 1080
                                // px screen with 3 options each button is 360 px wide, and integer
                                // truncation drops any remainder.
                                int pre = (int) (1f * screenWidth / map.size());
                                for (Map.Entry<String, String> entry : map.entrySet()) {
                                    RadioButton rbButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.good_course_search_button, null);
                                    rbButton.setText(entry.getKey());

                                    radioGroup.addView(rbButton);

                                    // Layout params are read only after addView, because a button
                                    // inflated with a null root has none until the RadioGroup
                                    // supplies them.
                                    ViewGroup.LayoutParams lParams = rbButton.getLayoutParams();
                                    lParams.width = pre;
                                    lParams.height = UiUtils.dip2Px(50);
                                    rbButton.setLayoutParams(lParams);

                                    String value = entry.getValue();
                                    // The value is split on "=" into a parameter name and its
                                    // value. mapParams is cleared first, so only this filter is
                                    // sent along with keyword and rows=10, and a choice made in
                                    // another row is dropped. Type 0 restarts paging at 1.
                                    rbButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String[] split = value.split("=");
                                            mapParams.clear();
                                            mapParams.put(split[0], split[1]);
                                            mapParams.put("keyword", keyWord);
                                            mapParams.put("rows", "10");
                                            getSearchData(0);
                                        }
                                    });

                                }
                                llSort.addView(radioGroup);
                                // Each row starts with its first option clicked and checked, and
                                // every such click sends a search. Because each click clears
                                // mapParams, after the loop only the last row's first option
                                // remains in the parameters.
                                View view = radioGroup.getChildAt(0);
                                //让child的view被点击
                                view.callOnClick();
                                ((RadioButton) view).setChecked(true);
                            }
                        } catch (JSONException exception) {
                            // A malformed reply is rethrown as an unchecked exception that keeps
                            // the JSON error message.
                            throw new RuntimeException(exception.getMessage(), new Throwable("Error"));
                        }
                    }

                    @Override
                    protected void onError(ResultException e) {
                        // If the options request fails, the empty tip and the server message are
                        // shown and no filter rows are built.
                        tvTip.setVisibility(View.VISIBLE);
                        ToastUtil.showToast(e.getMsg());
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The filter pair and rows already in mapParams are kept; only keyword is replaced, and
        // the list reloads from page 1.
        keyWord = intent.getStringExtra("SEARCH");
        mapParams.put("keyword", keyWord);
        etSearch.setText(keyWord);
        getSearchData(0);
    }

    /**
     * type 0 is a fresh load after a filter or keyword change, 1 is pull-to-refresh and 2 is
     * load-more. Types 0 and 1 go back to page 1 and clear the footer's no-more-data state; type 2
     * asks for the next page. Example: with pages 1 and 2 shown, type 2 sets page to 3 and sends
     * page=3.
     */
    private void getSearchData(int type) {
        if (type == 0 || type == 1) {
            page = 1;
            refreshLayout.resetNoMoreData();
        }
        if (type == 2) {
            page = page + 1;
        }
        mapParams.put("page", "" + page);
        NetworkManager.getInstance().searchHotCourseList(mapParams, lifecycleDestroy(), new ResultSubscriber<HotCourse>() {
            @Override
            protected void onError(ResultException e) {
                // Only the first-page cases swap to the empty tip. A load-more failure steps the
                // page back, closes the footer and shows the message.
                if (type == 1) {
                    refreshLayout.finishRefresh();
                }
                if (type == 2) {
                    page = page - 1;
                    refreshLayout.finishLoadmore();
                }
                if (type == 0 || type == 1) {
                    page = 1;
                    tvTip.setVisibility(View.VISIBLE);
                    llSort.setVisibility(View.GONE);
                }
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(HotCourse hotCourse) {
                // total is stored from every successful reply, so the load-more check always uses
                // the newest figure.
                total = hotCourse.total;
                if (type == 0 || type == 1) {
                    if (type == 1) {
                        refreshLayout.finishRefresh();
                    }
                    // A first-page reply replaces the whole list; an empty one hides the list and
                    // the sort bar and shows tvTip instead.
                    rowsList.clear();
                    if (hotCourse.rows.size() > 0) {
                        tvTip.setVisibility(View.GONE);
                        llSort.setVisibility(View.VISIBLE);
                        rowsList.addAll(hotCourse.rows);
                        refreshLayout.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        tvTip.setVisibility(View.VISIBLE);
                        llSort.setVisibility(View.GONE);
                    }
                } else if (type == 2) {
                    // A load-more reply is appended; an empty page marks the footer as having no
                    // more data and leaves the list as it was.
                    if (hotCourse.rows.size() > 0) {
                        rowsList.addAll(hotCourse.rows);
                        refreshLayout.finishLoadmore();
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                }
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        tvTitleCenter = findViewById(R.id.tv_title_center);
        etSearch = findViewById(R.id.etSearch);
        llSort = findViewById(R.id.llSort);
        refreshLayout = findViewById(R.id.refreshLayout);
        rvContent = findViewById(R.id.rvContent);

        // The search box here only displays the query; tapping it opens CourseSearchActivity to
        // enter a new one.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSearch = new Intent(mContext, CourseSearchActivity.class);
                mActivity.startActivity(intentSearch);
            }
        });

        tvTip = findViewById(R.id.tvTip);

        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Compares the server's total directly with the current page number. Example: with
                // total 3 and page 2 it requests page 3; at page 3 it shows a toast and closes the
                // footer without sending a request.
                if (total > page) {
                    getSearchData(2);
                } else {
                    ToastUtil.showToast("没有更多了...");
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSearchData(1);
            }
        });

        adapter = new BaseQuickAdapter<HotCourse.Rows, BaseViewHolder>(R.layout.item_search_course, rowsList) {
            @Override
            protected void convert(BaseViewHolder helper, HotCourse.Rows item) {
                View view = helper.itemView;
                final RelativeLayout course_click = view.findViewById(R.id.my_course);
                RoundedImageView imgView = view.findViewById(R.id.ivClassPic);
                TextView tvName = view.findViewById(R.id.course_name);
                TextView tvPrice = view.findViewById(R.id.tvPrice);
                TextView tvTeacherAndNum = view.findViewById(R.id.tvTeacherAndNum);
                QMUIRoundButton btnBuy = view.findViewById(R.id.btnBuy);
                QMUIRoundButton btnPlay = view.findViewById(R.id.btnPlay);

                tvName.setText(item.name);
                tvTeacherAndNum.setText(SpannableStringUtils.getBuilder("讲师: ")
                        .append(item.realName)
                        .append("  观看次数: ")
                        .append(String.valueOf(item.studyNum)).create());

                // The currency sign is drawn at 70% of the text size, followed by the price.
                tvPrice.setText(SpannableStringUtils.getBuilder("¥")
                        .setProportion(0.7f)
                        .append(item.price).create());

                // isBuy 1 shows only the play button and isBuy 0 only the buy button; any other
                // value shows both.
                btnBuy.setVisibility(item.isBuy == 1 ? View.GONE : View.VISIBLE);
                btnPlay.setVisibility(item.isBuy == 0 ? View.GONE : View.VISIBLE);

                GlideUtil.GlideNormal(mContext, headPre + item.picture, imgView);
            }
        };
        // Type 0 courses open the native course page, with NEEDBUY set when the course is not
        // bought. Every other type opens a web page built from ServerAddress.course_detial_url
        // with the course id, work id and user id, using empty strings when no user is signed in.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotCourse.Rows rows = rowsList.get(position);
                String examId = rows.id;
                int type = rows.type;
                if (type == 0) {
                    Intent intent = new Intent(mActivity, CourseInfoActivity.class);
                    intent.putExtra("channelCode", examId);
                    intent.putExtra("NEEDBUY", rows.isBuy == 0);
                    startActivity(intent);
                } else {
                    User self = CoreManager.getSelf(mContext);
                    String userId = self != null ? self.getUserId() : "";
                    Object workId = self != null ? self.getWorkId() : "";
                    String lastUrl = String.format(ServerAddress.course_detial_url, examId, workId, userId);
                    IntentUtils.jumpWeb(mContext, lastUrl);
                }
            }
        });

        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        // Every item gets 12 dp of space above, left and right. Only the last adapter position
        // also gets 120 dp below it, which leaves extra scroll room after the final card.
        rvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                outRect.top = UiUtils.dip2Px(12);
                outRect.left = UiUtils.dip2Px(12);
                outRect.right = UiUtils.dip2Px(12);
                int itemCount = parent.getAdapter().getItemCount() - 1;
                if (childAdapterPosition == itemCount) {
                    outRect.bottom = UiUtils.dip2Px(120);
                }
            }
        });
        rvContent.setAdapter(adapter);
    }


}
