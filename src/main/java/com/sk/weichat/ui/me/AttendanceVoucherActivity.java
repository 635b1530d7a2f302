/*
 * Lists the user's attendance vouchers in a RecyclerView. The rows are fetched with
 * NetworkManager.attendanceList and copied into dataList, the list the BaseQuickAdapter was built
 * on. Pull-to-refresh fetches again, and each row's tvLook button opens
 * AttendanceVoucherDetailActivity with the voucher's id and name. The activity stays registered on
 * EventBus from onCreate to onDestroy. A RefreshEvent only sets needRefresh, and the next onResume
 * reloads once and clears the flag.
 */
package com.sk.weichat.ui.me;

import android.content.Intent;
import android.graphics.Color;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sk.weichat.R;
import com.sk.weichat.bean.AttendanceBean;
import com.sk.weichat.bean.RefreshEvent;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.Util;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.ToastUtil;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AttendanceVoucherActivity extends StackActivity {

    private RelativeLayout toolbar;
    private ImageView ivBack;
    private RelativeLayout rlEmpty;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvContent;
    private LinearLayoutManager layoutManager;
    private BaseQuickAdapter<AttendanceBean, BaseViewHolder> adapter;

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * followed by notifyDataSetChanged, never replaced.
     */
    private List<AttendanceBean> dataList;
    /**
     * Set from the EventBus thread by needRefresh(RefreshEvent) and consumed in onResume.
     */
    private boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, not in onResume, lets a RefreshEvent posted while the detail screen
        // covers this one still be received.
        EventBus.getDefault().register(this);
        setContentView(R.layout.attendance);
        // Must be created before initView, which passes this reference to the adapter; creating it
        // later would leave the adapter with null.
        dataList = new ArrayList<>();
        initView();
        attendanceList();
    }

    private void attendanceList() {
        NetworkManager.getInstance().attendanceList(lifecycleDestroy(), new ResultSubscriber<List<AttendanceBean>>(mContext) {

            @Override
            protected void onError(ResultException resultException) {
                // On failure the empty view is shown but dataList keeps the items from the last
                // successful load; the refresh spinner is stopped on both paths.
                rlEmpty.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                ToastUtil.showToast(resultException.getMsg());
            }

            @Override
            public void onNext(@NonNull List<AttendanceBean> attendanceBeans) {
                rlEmpty.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                // An empty result clears dataList and shows the empty view.
                if (Util.notEmpty(attendanceBeans)) {
                    // Cleared before adding so that repeated refreshes replace the rows instead of
                    // appending duplicates.
                    dataList.clear();
                    dataList.addAll(attendanceBeans);
                    adapter.notifyDataSetChanged();
                } else {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    rlEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initView() {
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlEmpty = (RelativeLayout) findViewById(R.id.rlEmpty);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Load-more is off because the whole list arrives in one request; only pull-down refresh
        // triggers attendanceList.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                attendanceList();
            }
        });
        rvContent = (RecyclerView) findViewById(R.id.rvContent);
        layoutManager = new LinearLayoutManager(mContext);
        rvContent.setLayoutManager(layoutManager);
        // convert binds one voucher per row, picking artwork, status colour and text from
        // bean.status and bean.attendanceName.
        adapter = new BaseQuickAdapter<AttendanceBean, BaseViewHolder>(R.layout.attendance_item, dataList) {

            @Override
            protected void convert(BaseViewHolder holder, final AttendanceBean bean) {
                LinearLayout llTicketType = holder.itemView.findViewById(R.id.llTicketType);
                TextView tvTicketName = holder.itemView.findViewById(R.id.tvTicketName);
                TextView tvTicketId = holder.itemView.findViewById(R.id.tvTicketId);
                TextView tvValidPeriod = holder.itemView.findViewById(R.id.tvValidPeriod);
                TextView tvStatusOfUse = holder.itemView.findViewById(R.id.tvStatusOfUse);

                // The listener is set again on every bind and captures the final bean, so a
                // recycled row opens the voucher it currently shows.
                holder.getView(R.id.tvLook).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name travels with the id because the detail screen picks its artwork
                        // from the name rather than from the fetched data.
                        Intent intent = new Intent(mActivity, AttendanceVoucherDetailActivity.class);
                        intent.putExtra("attendanceID", bean.id);
                        intent.putExtra("attendanceName", bean.attendanceName);
                        AttendanceVoucherActivity.this.startActivity(intent);
                    }
                });
                // Status 0 and 1 use the weishiyong artwork, 2 and 3 the yishiyong artwork; any
                // other value matches no branch, so the row keeps the background and status text
                // it had before.
                if (bean.status == 0) {
                    // 未使用
                    if ("补卡券".equals(bean.attendanceName)) {
                        llTicketType.setBackground(getResources().getDrawable(R.mipmap.bukaquan_weishiyong));
                    } else {
                        llTicketType.setBackground(getResources().getDrawable(R.mipmap.chidaojuan_weishiyong));
                    }
                    // Unused vouchers get the blue status colour; under-review ones get dark grey,
                    // used and expired ones light grey.
                    tvStatusOfUse.setTextColor(Color.parseColor("#FF4C87F1"));
                    tvStatusOfUse.setText("未使用");
                } else if (bean.status == 1) {
                    // 审核中
                    if ("补卡券".equals(bean.attendanceName)) {
                        llTicketType.setBackground(getResources().getDrawable(R.mipmap.bukaquan_weishiyong));
                    } else {
                        llTicketType.setBackground(getResources().getDrawable(R.mipmap.chidaojuan_weishiyong));
                    }
                    tvStatusOfUse.setTextColor(Color.parseColor("#FF333333"));
                    tvStatusOfUse.setText("审核中");
                } else if (bean.status == 2) {
                    // 已使用
                    if ("补卡券".equals(bean.attendanceName)) {
                        llTicketType.setBackground(getResources().getDrawable(R.mipmap.bukaquan_yishiyong));
                    } else {
                        llTicketType.setBackground(getResources().getDrawable(R.mipmap.chidaoquan_yishiyong));
                    }
                    tvStatusOfUse.setTextColor(Color.parseColor("#FF999999"));
                    tvStatusOfUse.setText("已使用");
                } else if (bean.status == 3) {
                    // 已过期
                    if ("补卡券".equals(bean.attendanceName)) {
                        llTicketType.setBackground(getResources().getDrawable(R.mipmap.bukaquan_yishiyong));
                    } else {
                        llTicketType.setBackground(getResources().getDrawable(R.mipmap.chidaoquan_yishiyong));
                    }
                    tvStatusOfUse.setTextColor(Color.parseColor("#FF999999"));
                    tvStatusOfUse.setText("已过期");
                }
                tvTicketName.setText(bean.attendanceName);
                tvTicketId.setText(bean.code);
                tvValidPeriod.setText("有效期至: " + bean.expirationTime);
            }
        };
        // Attaches the adapter to rvContent; the rows appear once a load fills dataList.
        adapter.bindToRecyclerView(rvContent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only after a RefreshEvent, for example after a voucher was used on the detail
        // screen, and resets the flag so later resumes do not fetch again.
        if (needRefresh) {
            attendanceList();
            needRefresh = false;
        }
    }

    @Subscribe
    public void needRefresh(RefreshEvent event) {
        needRefresh = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters at the end of the lifetime that began with register in onCreate, so the
        // destroyed activity gets no further events.
        EventBus.getDefault().unregister(this);
    }
}
