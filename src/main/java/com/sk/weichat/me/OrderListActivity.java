/*
 * Shows a paged list of the signed-in user's course orders, optionally filtered by an order state
 * passed in the launching Intent. CommonListActivity drives the screen through the hooks
 * overridden here: getAdapter creates the adapter and keeps it in a field, and getPresenter
 * supplies a presenter whose getData builds the request for each page. Unpaid orders get a live
 * countdown to their expiry, and the adapter keeps every timer it starts so onDestroy can cancel
 * them all.
 */
package com.sk.weichat.me;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.bean1.BaseList;
import com.sk.weichat.bean1.OrderItem;
import com.sk.weichat.net.ObservableTransformer;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.train.RefreshListPresenter;

import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OrderListActivity extends CommonListActivity implements OnRefreshListener, OnLoadmoreListener {
    protected OrderRecycleAdapter adapter;

    /**
     * Order-state filter from the Intent extra "orderStatus"; when null or empty the request
     * carries no orderState parameter, so orders of all states are listed.
     */
    private String orderStarus;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderStarus = intent.getStringExtra("orderStatus");
        String title = intent.getStringExtra("title");
        titleTV.setText(title);

    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new CommonItemDecoration(this);
    }

    /**
     * Kept in a field as well as returned, because onDestroy needs the adapter to cancel its
     * timers.
     */
    @Override
    protected OrderRecycleAdapter getAdapter() {
        adapter = new OrderRecycleAdapter(this, new ArrayList<>());
        return adapter;
    }

    @Override
    protected RefreshListPresenter getPresenter() {
        return new MyRefreshListPresenter();
    }


    class MyRefreshListPresenter extends RefreshListPresenter<BaseList<OrderItem>,OrderItem>{

        public MyRefreshListPresenter() {
        }

        public MyRefreshListPresenter(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public List<OrderItem> convertData(BaseList<OrderItem> baseList) {
            return baseList.getData();
        }

        /**
         * Builds the query for one page: what is the page number, sent as text, with three orders
         * per page for the user's workId; ObservableTransformer then runs the request on the io
         * scheduler and delivers it on the main thread.
         */
        @Override
        public Observable<BaseList<OrderItem>> getData(int what) {
            HashMap<String, String> params = new HashMap<>();
            params.put("workId", coreManager.getSelf().getWorkId());
            params.put("page", what+"");
            params.put("pageSize", "3");
            if (!TextUtils.isEmpty(orderStarus)) {
                params.put("orderState", orderStarus);
            }
            return ObservableTransformer.apply(MyApplication.getInstance().netService.orderList(params));
        }
    }

    class OrderRecycleAdapter extends BaseQuickAdapter<OrderItem, CountDownVH> {
        /**
         * Every timer started in convert, kept so cancelAllTimers can stop them.
         */
        private List<CountDownTimer> countDownList = new ArrayList<>();

        public OrderRecycleAdapter(Context context, List list) {
            super(R.layout.item_list_order, list);
        }

        @Override
        protected void convert(CountDownVH help, OrderItem item) {
            help.setText(R.id.tradeNo, "订单编号：" + item.getTradeNo());
            help.setText(R.id.courseName, item.getCourseName());
            help.setText(R.id.createTime, item.getCreateTime());
            help.setText(R.id.money, item.getOrderPrice());
            help.setText(R.id.paystatus, Constant.orderStr(Integer.valueOf(item.getOrderState())));
            final View rl_colse_order = help.getView(R.id.rl_colse_order);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // State 0 is the only state that shows the close-order row, the countdown and the pay
            // handler; any other state hides the row.
            if (Integer.valueOf(item.getOrderState()) == 0) {
                rl_colse_order.setVisibility(View.VISIBLE);
                try {
                    // A recycled holder may still run the timer of the order it showed before;
                    // cancelling it stops that timer from writing into this row.
                    if (help.countDownTimer != null) {
                        help.countDownTimer.cancel();
                    }
                    if (!TextUtils.isEmpty(item.getExpiresTime())) {
                        Date date = sdf.parse(item.getExpiresTime());
                        // Milliseconds left until expiry, e.g. an expiry 90 s from now gives
                        // 90000; if the time has passed the value is zero or less, no timer starts
                        // and the row stays visible with no countdown.
                        long reamin = date.getTime() - System.currentTimeMillis();

                        if (reamin > 0) {
                            // Ticks every 100 ms so the seconds shown change promptly; onFinish
                            // hides the close-order row when time runs out.
                            help.countDownTimer = new CountDownTimer(reamin, 100) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    help.setText(R.id.orderCloseTipTv, "距离订单关闭还有" + getMinuteSecond(millisUntilFinished));
                                }

                                @Override
                                public void onFinish() {
                                    rl_colse_order.setVisibility(View.GONE);
                                }
                            };
                            help.countDownTimer.start();
                            countDownList.add(help.countDownTimer);
                        }

                    }

                } catch (ParseException e) {
                    // An expiry string not in yyyy-MM-dd HH:mm:ss form is only logged, leaving the
                    // row visible with no countdown.
                    e.printStackTrace();
                }


                help.setOnClickListener(R.id.payTv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtils.jumpWeb(mContext, item.getPayUrl());
                    }
                });

            } else {
                rl_colse_order.setVisibility(View.GONE);
            }

        }

        public void cancelAllTimers() {
            if (countDownList == null) {
                return;
            }
            int size = countDownList.size();
            for (int i = 0; i < size; i++) {
                CountDownTimer countDownTimer = countDownList.get(i);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }


        /**
         * Formats milliseconds as zero-padded minutes and seconds; whole days and hours are
         * removed first and do not appear. For example 3725000 ms leaves 0 days and 1 hour, then
         * 125000 ms gives 2 minutes and 5000 ms gives 5 seconds, so the result is "02分05秒".
         */
        public String getMinuteSecond(long time) {//time 要转换的毫秒数
            long day = time / (24 * 60 * 60 * 1000);
            time = time - day * (24 * 60 * 60 * 1000);
            long hour = (time / (60 * 60 * 1000));
            time = time - (hour * (60 * 60 * 1000));
            long minute = (time / (60 * 1000));
            time = time - (minute * (60 * 1000));
            long second = time / 1000;
            String minuteStr = minute < 10 ? "0" + minute : minute + "";
            String secondStr = second < 10 ? "0" + second : second + "";
            return minuteStr + "分" + secondStr + "秒";
        }

    }


    @Override
    protected void onDestroy() {
        // The adapter is null if getAdapter was never called; otherwise every countdown is stopped
        // before teardown.
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
        super.onDestroy();
    }

    static class CountDownVH extends BaseViewHolder {
        public CountDownVH(View view) {
            super(view);
        }

        /**
         * The timer this holder last started, so convert can cancel it when the holder is bound to
         * another order.
         */
        public CountDownTimer countDownTimer;
    }
}
