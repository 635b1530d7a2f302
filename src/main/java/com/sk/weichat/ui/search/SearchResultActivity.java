/*
 * Shows course results for the keyword from the SEARCH extra in a paged list with pull-to-refresh
 * and load-more. searchCourses drives all loading with a type code: 0 for the first load, 1 for
 * refresh and 2 for the next page. Every call shares page, total, mapParams and rowsList. rowsList
 * is the adapter's data list, so each reply edits it and then notifies the adapter. Tapping a row
 * opens CourseInfoActivity, and tapping the search text closes this screen.
 */
package com.sk.weichat.ui.search;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sk.weichat.R;
import com.sk.weichat.bean.HotCourse;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.study.activity.CourseInfoActivity;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.GlideUtil;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.SpannableStringUtils;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Function:搜索
 */
public class SearchResultActivity extends StackActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvInfo;
    private TextView etSearch;
    private ImageView ivDeteleText;
    /*标签*/
    private String search;
    private LinearLayout tvTip;
    /**
     * Page last requested: reset to 1 by loads of type 0 and 1, and raised by one for each
     * load-more.
     */
    private int page;
    /**
     * Set from every successful reply and compared with page in onLoadmore to decide whether
     * another page is requested.
     */
    private int total;
    /**
     * Prefix joined to each row's picture to form the image address; it is empty when the headImg
     * preference is unset.
     */
    private String headPre;
    private BaseQuickAdapter<HotCourse.Rows, BaseViewHolder> adapter;
    /**
     * Reused across requests; only keyword and page are ever put, and both are overwritten on each
     * call.
     */
    private HashMap<String, String> mapParams = new HashMap<>();
    private List<HotCourse.Rows> rowsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headPre = PreferenceUtils.getString(mContext, "headImg", "");
        setContentView(R.layout.activity_search_result);
        findViewById(R.id.ivBackForSearch).setOnClickListener(view -> {
            finish();
        });
        search = getIntent().getStringExtra("SEARCH");
        searchCourses(0);
        initView();
    }

    private void searchCourses(final int type) {
        // Example: after two load-mores page is 3; a refresh resets it to 1, and the next
        // load-more then asks for page 2.
        if (type == 0 || type == 1) {
            page = 1;
        }
        if (type == 2) {
            page++;
        }
        mapParams.put("keyword", search);
        mapParams.put("page", page + "");
        NetworkManager.getInstance().searchCourseList(mapParams, lifecycleDestroy(), new ResultSubscriber<HotCourse>() {
            @Override
            protected void onError(ResultException e) {

                // A failed first load or refresh shows the empty tip, and a failed load-more goes
                // back to the previous page and shows the toast.
                if (type == 0 || type == 1) {
                    page = 1;
                    tvTip.setVisibility(View.VISIBLE);
                }
                if (type == 1) {
                    refreshLayout.finishRefresh();
                } else if (type == 2) {
                    page--;
                    refreshLayout.finishLoadmore();
                }
                // The server message is shown for every type of failure, including the first load.
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(HotCourse result) {
                // total is replaced on every success, load-more replies included.
                total = result.total;
                if (type == 0 || type == 1) {
                    // Only a refresh has a running indicator to stop; the first load, type 0, does
                    // not.
                    if (type == 1) {
                        refreshLayout.finishRefresh();
                    }
                    // Types 0 and 1 replace the whole list; an empty reply hides the list and
                    // shows the tip instead.
                    rowsList.clear();
                    if (result.rows.size() > 0) {
                        tvTip.setVisibility(View.GONE);
                        rowsList.addAll(result.rows);
                        refreshLayout.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        tvTip.setVisibility(View.VISIBLE);
                    }
                } else if (type == 2) {
                    if (result.rows.size() > 0) {
                        rowsList.addAll(result.rows);
                        refreshLayout.finishLoadmore();
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty next page marks the end of the list, and page keeps its raised
                        // value.
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                }
            }
        });
    }

    /**
     * 初始化
     **/
    private void initView() {
        etSearch = findViewById(R.id.etSearch);
        ivDeteleText = findViewById(R.id.ivDeteleText);
        refreshLayout = findViewById(R.id.refreshLayout);
        rvInfo = findViewById(R.id.rv_info);
        tvTip = findViewById(R.id.tvTip);
        etSearch.setText(search);

        // The keyword here is read-only text; tapping it closes this screen and returns to the
        // search page, where the keyword can be edited.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with total 3 and page 3, no request is made and the end is signalled;
                // with page 2, page 3 is fetched.
                if (total > page) {
                    searchCourses(2);
                } else {
                    ToastUtil.showToast("没有更多了...");
                    refreshlayout.finishLoadmoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                searchCourses(1);
            }
        });

        adapter = new BaseQuickAdapter<HotCourse.Rows, BaseViewHolder>(R.layout.item_search_course, rowsList) {
            @Override
            protected void convert(BaseViewHolder helper, HotCourse.Rows item) {
                View view = helper.itemView;
                RelativeLayout myCourse = view.findViewById(R.id.my_course);
                RoundedImageView roundedImageView = view.findViewById(R.id.ivClassPic);
                TextView tvCourseName = view.findViewById(R.id.course_name);
                TextView tvPrice = view.findViewById(R.id.tvPrice);
                TextView tvStudyNum = view.findViewById(R.id.tvTeacherAndNum);
                QMUIRoundButton btnBuy = view.findViewById(R.id.btnBuy);
                QMUIRoundButton btnPlay = view.findViewById(R.id.btnPlay);
                tvCourseName.setText(item.name);
                tvStudyNum.setText(SpannableStringUtils.getBuilder("讲师: ").append(item.realName)
                        .append("  观看次数: ").append(String.valueOf(item.studyNum)).create());

                // The price follows a "¥" sign drawn at 0.7 of the normal size.
                tvPrice.setText(SpannableStringUtils.getBuilder("¥")
                        .setProportion(0.7f)
                        .append(item.price)
                        .create());
                // isBuy 1 shows only the play button and isBuy 0 shows only the buy button; any
                // other value shows both.
                btnBuy.setVisibility(item.isBuy == 1 ? View.GONE : View.VISIBLE);
                btnPlay.setVisibility(item.isBuy == 0 ? View.GONE : View.VISIBLE);
                GlideUtil.GlideNormal(mContext, headPre + item.picture, roundedImageView);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes rowsList directly, because it is the same list the adapter
                // shows.
                HotCourse.Rows item = rowsList.get(position);
                String channelCode = item.id;
                Intent intent = new Intent(mActivity, CourseInfoActivity.class);
                intent.putExtra("channelCode", channelCode);
                // NEEDBUY is true only for rows whose isBuy is 0.
                intent.putExtra("NEEDBUY", item.isBuy == 0);
                startActivity(intent);
            }
        });

        rvInfo.setLayoutManager(new LinearLayoutManager(mContext));
        rvInfo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The base call zeroes outRect, so only the last row gets a bottom offset: every
                // row gets 12 dp top, left and right, and the last also gets 120 dp below.
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                outRect.top = UiUtils.dip2Px(12);
                outRect.left = UiUtils.dip2Px(12);
                outRect.right = UiUtils.dip2Px(12);
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = UiUtils.dip2Px(120);
                }
            }
        });
        rvInfo.setAdapter(adapter);
    }

}
