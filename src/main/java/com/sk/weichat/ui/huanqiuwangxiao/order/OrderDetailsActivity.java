/*
 * Shows one school order and lets the user pay for it or cancel it. The order comes in as the
 * "DATA" extra and setData fills the views from it. Pressing pay sets isNeedRefresh, posts a
 * RefreshEvent and opens the order's payment URL in a web view; on return, onResume fetches the
 * order again and refills the views. Cancelling goes through a confirm dialog that closes the
 * order on the server, reloads it and posts a RefreshEvent. The order state picks the status text
 * and icon, and decides whether the amount due and the action buttons are visible.
 */
package com.sk.weichat.ui.huanqiuwangxiao.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sk.weichat.R;
import com.sk.weichat.bean.ProductClassBean;
import com.sk.weichat.bean.RefreshEvent;
import com.sk.weichat.bean.SchoolOrderBean;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.ui.dialog.CenterDialog;

import io.reactivex.annotations.NonNull;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailsActivity extends StackActivity {


    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;

    /**
     * Starts as the order passed in the intent; refreshData swaps in the server's copy. Click
     * listeners read this field when clicked, so they always use the latest copy.
     */
    SchoolOrderBean schoolOrderBean;
    private TextView tvOrderStatus;
    private TextView tvPriceForPay;
    private TextView tvClassName;
    private TextView tvPrice;
    private TextView tvPayMoney;
    private TextView tvOrderNumber;
    private TextView tvOrderCreateTime;
    private TextView tvOrderPrice;
    private ImageView ivOrderStatusImg;
    private View llBottomButtons;

    private QMUIRoundButton btnCancel;
    private QMUIRoundButton btnToPay;
    /**
     * Set just before leaving for the payment page and cleared by the next onResume, so only a
     * return from paying triggers a reload.
     */
    private boolean isNeedRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        schoolOrderBean = (SchoolOrderBean) getIntent().getSerializableExtra("DATA");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // schoolOrderBean is non-null here, because the flag is set only by the pay listener, and
        // setData registers that listener only when a bean exists.
        if (isNeedRefresh) {
            refreshData();
            isNeedRefresh = false;
        }
    }

    /**
     * Fetches the order by its orderId and the current user's id, replaces the field and redraws.
     * On error nothing is shown and the old data stays.
     */
    private void refreshData() {
        NetworkManager.getInstance().getOrderDetailOfSchool(schoolOrderBean.orderId, UserSp.getInstance(mContext).getUserId(""),
                lifecycleDestroy(), new ResultSubscriber<SchoolOrderBean>() {
                    @Override
                    protected void onError(ResultException e) {

                    }

                    @Override
                    public void onNext(@NonNull SchoolOrderBean schoolOrderBean) {
                        OrderDetailsActivity.this.schoolOrderBean = schoolOrderBean;
                        setData();
                    }
                });
    }

    /**
     * Builds a confirm dialog from cancel_order_layout; its two buttons either dismiss it or close
     * the order.
     */
    private void showCancelDialog() {

        CenterDialog centerDlg = new CenterDialog(mActivity, R.style.me_card, false);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.cancel_order_layout, null);
        TextView tvDialogTitle = view.findViewById(R.id.tvTitle);
        view.findViewById(R.id.id_choose_dialog_line);
        Button btnDialogCancel = view.findViewById(R.id.id_choose_dialog_cancel);
        Button btnDialogOk = view.findViewById(R.id.id_choose_dialog_ok);
        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDlg.dismiss();
            }
        });
        btnDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request goes out. On success the screen
                // reloads, and a RefreshEvent lets other EventBus subscribers update; a failure is
                // silently ignored.
                centerDlg.dismiss();
                NetworkManager.getInstance().closeOrderOrderOfSchool(schoolOrderBean.orderId,
                        lifecycleDestroy(), new ResultSubscriber() {
                            @Override
                            protected void onError(ResultException e) {

                            }

                            @Override
                            public void onNext(@NonNull Object o) {
                                refreshData();
                                EventBus.getDefault().post(new RefreshEvent());

                            }
                        });
            }
        });
        centerDlg.setContentView(view);
        centerDlg.show();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        ivOrderStatusImg = findViewById(R.id.ivOrderStatusImg);
        ivBack.setOnClickListener(v -> finish());

        tvTitle = findViewById(R.id.tvTitle);
        tvOrderStatus = findViewById(R.id.tvOrderStatus);
        tvPriceForPay = findViewById(R.id.tvPriceForPay);
        tvClassName = findViewById(R.id.tvClassName);
        tvPrice = findViewById(R.id.tvPrice);
        tvPayMoney = findViewById(R.id.tvPayMoney);
        tvOrderNumber = findViewById(R.id.tvOrderNumber);
        tvOrderCreateTime = findViewById(R.id.tvOrderCreateTime);
        tvOrderPrice = findViewById(R.id.tvOrderPrice);
        llBottomButtons = findViewById(R.id.llBottomButtons);
        btnCancel = findViewById(R.id.btnCancel);
        btnToPay = findViewById(R.id.btnToPay);
        setData();
    }

    /**
     * With a null bean nothing is filled and no button gets a listener. Listeners are set again on
     * every call, which replaces the earlier ones.
     */
    private void setData() {
        if (schoolOrderBean != null) {
            tvClassName.setText(schoolOrderBean.productName);
            tvPrice.setText("¥" + schoolOrderBean.productPrice);
            tvPayMoney.setText("¥" + schoolOrderBean.orderPrice);
            tvOrderPrice.setText("¥" + schoolOrderBean.orderPrice);
            tvOrderNumber.setText("订单编号:" + schoolOrderBean.tradeNo);
            tvOrderCreateTime.setText("下单时间:" + schoolOrderBean.createTime);
            tvPriceForPay.setText("需支付" + schoolOrderBean.orderPrice + "元");
            // Opens OrderToPayActivity with a CourseCategoryLists built from the order: productNo
            // becomes courseId and orderPrice becomes price. lessonNum and the "DATE" extra are
            // passed empty.
            tvOrderPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductClassBean.CourseCategoryLists courseDetail = new ProductClassBean.CourseCategoryLists();
                    courseDetail.courseId = schoolOrderBean.productNo;
                    courseDetail.courseName = schoolOrderBean.productName;
                    courseDetail.lessonNum = "";
                    courseDetail.price = schoolOrderBean.orderPrice;
                    Intent intent0 = new Intent(mActivity, OrderToPayActivity.class);
                    intent0.putExtra("DATE", "");
                    intent0.putExtra("DATA", courseDetail);
                    startActivity(intent0);
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelDialog();

                }
            });

            btnToPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag and the event are set before the web page opens, so the order is
                    // reloaded whatever the payment outcome.
                    isNeedRefresh = true;
                    EventBus.getDefault().post(new RefreshEvent());
                    Intent intent0 = new Intent(mActivity, WebViewActivity.class);
                    intent0.putExtra("url", schoolOrderBean.orderUrl);
                    startActivity(intent0);

                }
            });

            // State 3 and state 2 each have their own label; any other value, including 1, gets
            // the pending-payment label.
            tvOrderStatus.setText(schoolOrderBean.orderState == 3 ? "已取消" : schoolOrderBean.orderState == 2 ? "已付款" : "待付款");
            // Only state 1 shows the amount due and the buttons. States 2 and 3 hide them with
            // INVISIBLE, which keeps their layout space. Any other value leaves the icon and
            // visibility as the layout or an earlier call set them.
            if (schoolOrderBean.orderState == 1) {
                ivOrderStatusImg.setImageDrawable(getResources().getDrawable(R.mipmap.order_time_icon));
                tvPriceForPay.setVisibility(View.VISIBLE);
                llBottomButtons.setVisibility(View.VISIBLE);
            } else if (schoolOrderBean.orderState == 2) {
                ivOrderStatusImg.setImageDrawable(getResources().getDrawable(R.mipmap.order_complete_icon));
                tvPriceForPay.setVisibility(View.INVISIBLE);
                llBottomButtons.setVisibility(View.INVISIBLE);
            } else if (schoolOrderBean.orderState == 3) {
                ivOrderStatusImg.setImageDrawable(getResources().getDrawable(R.mipmap.order_cancel_icon));
                tvPriceForPay.setVisibility(View.INVISIBLE);
                llBottomButtons.setVisibility(View.INVISIBLE);
            }

        }
    }
}
