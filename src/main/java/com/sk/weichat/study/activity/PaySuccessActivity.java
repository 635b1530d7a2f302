/*
 * Shows the result of a finished course payment and closes the purchase flow. The "payType" extra
 * picks the source. For 1 (Alipay), the price and trade number are read from the
 * "alipay_trade_app_pay_response" object in the OrderInfo JSON. For 2 (WeChat), the name and price
 * come from the "courseInfo" JSON and the trade row is hidden. Both the complete button and the
 * right title button call paySuccess. That method broadcasts "com.lqz.software", which closes
 * PayCourseActivity, posts an EventBus "Update" event and finishes. The back arrow finishes
 * without either signal.
 */
package com.sk.weichat.study.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sk.weichat.R;
import com.sk.weichat.study.model.entity.CourseInfo;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.StatusBarUtil;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.MessageEvent;

/**
 * 支付成功界面
 */
public class PaySuccessActivity extends BaseLoginActivity implements View.OnClickListener {

    private Gson mGson = new Gson();
    TextView trade_no;
    TextView course_name;
    TextView course_price;
    TextView pay_type;
    TextView course_complete;
    TextView tv_title_right;
    RelativeLayout rl_trade;
    /**
     * The intent key under which the Alipay result JSON is passed when payType is 1.
     */
    public static final String OrderInfo = "OrderInfo";
    /**
     * Stays -1 when the extra is missing; then neither branch runs and only the course name, which
     * is null, is set.
     */
    private int payType = -1;
    private String orderInfos;
    private String coursePrice;
    private String courseName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        StatusBarUtil.setStatusBarMode(this, false, R.color.color_1296DB);
        initView();
        initData();
    }

    private void initView() {
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setOnClickListener(this);
        course_complete = findViewById(R.id.course_complete);
        course_complete.setOnClickListener(this);

        pay_type = findViewById(R.id.pay_type);
        course_name = findViewById(R.id.course_name);
        course_price = findViewById(R.id.course_price);
        trade_no = findViewById(R.id.trade_no);

        rl_trade = findViewById(R.id.rl_trade);
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        if (getIntent() != null) {
            payType = getIntent().getIntExtra("payType", -1);
            // Alipay callers pass the course name separately, because the Alipay result holds only
            // the amount and the trade number.
            if (payType == 1) {
                orderInfos = getIntent().getStringExtra(OrderInfo);
                courseName = getIntent().getStringExtra("courseName");
            }
            if (payType == 2) {
                // WeChat callers pass the course itself as JSON, which supplies both the name and
                // the price shown.
                CourseInfo courseInfo = mGson.fromJson(getIntent().getStringExtra("courseInfo"), new TypeToken<CourseInfo>() {
                }.getType());
                courseName = courseInfo.getName();
                coursePrice = courseInfo.getPrice() + "";
            }
        }

        if (payType == 1) {
            pay_type.setText("支付宝支付");
            JSONObject jsonObject = JSON.parseObject(orderInfos);
            // The price shown is the amount in the Alipay reply, not the course's listed price.
            JSONObject objectRequest = jsonObject.getJSONObject("alipay_trade_app_pay_response");
            course_price.setText(objectRequest.getString("total_amount"));
            trade_no.setText(objectRequest.getString("out_trade_no"));
        } else if (payType == 2) {
            pay_type.setText("微信支付");
            course_price.setText(coursePrice);
            // The trade row is hidden for WeChat because no trade number is passed in that case.
            rl_trade.setVisibility(View.GONE);
        }
        course_name.setText(courseName);
    }


    private void paySuccess() {
        Intent intent = new Intent();  //Intent就是我们要发送的内容
        // This action matches the filter in PayCourseActivity, so that open screen finishes itself
        // when this broadcast arrives.
        intent.setAction("com.lqz.software");   //设置你这个广播的action，只有和这个action一样的接受者才能接收广播
        this.sendBroadcast(intent);   //发送广播
        // The "Update" event goes to EventBus subscribers, so other screens can refresh after the
        // purchase.
        EventBus.getDefault().post(new MessageEvent("Update"));
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons do the same thing: close the flow and notify the other screens.
        if (id == R.id.course_complete) {
            paySuccess();
        } else if (id == R.id.tv_title_right) {
            paySuccess();
        }
    }
}
