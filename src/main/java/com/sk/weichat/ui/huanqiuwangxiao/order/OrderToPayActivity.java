/*
 * Confirms a course purchase before creating the order. onCreate reads a date string and a
 * serialized CourseCategoryLists from the intent extras "DATE" and "DATA", and initView then fills
 * in the course name, date, lesson count and price and wires the submit button. Submitting asks
 * the server to generate an order for the current user and the course id. On success it opens
 * OrderDetailsActivity with the returned SchoolOrderBean and finishes this screen.
 * showCancelDialog builds a two-button dialog where each button only dismisses it.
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
import com.sk.weichat.bean.SchoolOrderBean;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.ui.dialog.CenterDialog;

import io.reactivex.annotations.NonNull;

public class OrderToPayActivity extends StackActivity {
    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvClassName;
    private TextView tvDate;
    private TextView tvclassTime;
    private TextView TvPrice;
    private TextView tvSubmitPrice;
    private QMUIRoundButton btnSubmitOrder;
    /**
     * Text from the "DATE" extra, shown exactly as received after a label.
     */
    private String date;
    /**
     * Course from the "DATA" extra; initView reads its fields without a null check, so the
     * launching intent must supply it.
     */
    private ProductClassBean.CourseCategoryLists data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_to_pay);
        date = getIntent().getStringExtra("DATE");
        // Both extras must be read before initView, which uses them immediately.
        data = (ProductClassBean.CourseCategoryLists) getIntent().getSerializableExtra("DATA");
        initView();

    }

    private void showCancelDialog() {
        final CenterDialog centerDlg = new CenterDialog(mActivity, R.style.me_card, false);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.cancel_order_layout, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        View id_choose_dialog_line = view.findViewById(R.id.id_choose_dialog_line);
        Button id_choose_dialog_cancel = view.findViewById(R.id.id_choose_dialog_cancel);
        Button id_choose_dialog_ok = view.findViewById(R.id.id_choose_dialog_ok);

        // The cancel and OK buttons both only dismiss the dialog; neither one changes any order.
        id_choose_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDlg.dismiss();
            }
        });
        id_choose_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDlg.dismiss();
            }
        });
        centerDlg.setContentView(view);
        centerDlg.show();
    }

    private void initView() {
        //引入标题
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        //返回键
        ivBack = (ImageView) findViewById(R.id.iv_back);
        //标题
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvClassName = (TextView) findViewById(R.id.tvClassName);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvclassTime = (TextView) findViewById(R.id.tvclassTime);
        TvPrice = (TextView) findViewById(R.id.TvPrice);
        tvSubmitPrice = (TextView) findViewById(R.id.tvSubmitPrice);
        btnSubmitOrder = (QMUIRoundButton) findViewById(R.id.btnSubmitOrder);
        tvClassName.setText(data.courseName);
        tvDate.setText("时间: "+date);
        // The lesson count sits between fixed labels, so a lessonNum of 12 shows "课时: 12次课".
        tvclassTime.setText("课时: "+data.lessonNum+"次课");

        // The same price fills both the detail line and the submit bar with a "¥" prefix and no
        // space, so a price of 199 shows "¥199".
        tvSubmitPrice.setText("¥"+data.price);
        TvPrice.setText("¥"+data.price);
        btnSubmitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap sends a new generate request with the stored user id, which defaults
                // to an empty string, and the course's courseId.
                NetworkManager.getInstance().generateOrderOfSchool(UserSp.getInstance(mContext).getUserId(""), data.courseId, lifecycleDestroy(), new ResultSubscriber<SchoolOrderBean>(mActivity) {

                    @Override
                    public void onNext(@NonNull SchoolOrderBean dataBean) {

                        Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                        // The created order travels under "DATA", the same key OrderTabFragment
                        // uses for the details screen.
                        intent.putExtra("DATA", dataBean);
                        mActivity.startActivity(intent);
                        // Finishing after the new screen starts means going back from the details
                        // returns past this confirmation screen.
                        finish();
                    }

                    @Override
                    protected void onError(ResultException e) {
                    }
                });
            }
        });
    }
}
