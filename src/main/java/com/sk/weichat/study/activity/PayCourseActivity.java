/*
 * Confirms the purchase of one course and starts payment with Alipay or WeChat, depending on the
 * radio button chosen. The course comes in as JSON under the CourseInfo extra and fills the name,
 * price and a clickable agreement link. For WeChat, recharge asks the backend for a signed order
 * and hands it to the WeChat app as a PayReq. For Alipay, the payment is handed to AlipayHelper. A
 * receiver registered in onCreate for the "com.lqz.software" action closes this screen when
 * PaySuccessActivity broadcasts that action, and onDestroy unregisters it.
 */
package com.sk.weichat.study.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sk.weichat.R;
import com.sk.weichat.helper.DialogHelper;
import com.sk.weichat.study.model.entity.CourseInfo;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.ui.me.redpacket.alipay.AlipayHelper;
import com.sk.weichat.util.PreUtils;
import com.sk.weichat.util.StatusBarUtil;
import com.sk.weichat.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 支付界面：包括支付宝和微信支付
 */

public class PayCourseActivity extends BaseLoginActivity implements View.OnClickListener {

    /**
     * The intent extra key the caller uses for the course JSON.
     */
    public static final String CourseInfo = "CourseInfo";
    TextView agreement;
    /**
     * The raw JSON is kept as well as the parsed object, because recharge saves it to PreUtils
     * unchanged.
     */
    private String courseInfos;
    private IWXAPI api;
    private CourseInfo courseInfo;
    private Gson mGson = new Gson();
    RadioGroup mRadioGroup;
    /**
     * Stays 0 until a radio button is picked, so onClick then falls through to the "choose a
     * payment method" toast.
     */
    private int mLastChecked;
    TextView tv_title_center;
    TextView course_query;
    TextView course_money;
    TextView course_name;
    TextView query_pay;
    private CloseActivityReceiver closeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_course);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        //在微信开放平台（http://open.weixin.qq.com）申请APPID
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // The app is registered with WeChat once here, so that the later sendReq call can reach
        // the WeChat app.
        api.registerApp("YOUR_WX_APP_ID");
        closeReceiver = new CloseActivityReceiver();
        IntentFilter filter = new IntentFilter("com.lqz.software");
        // The receiver is registered before the views are set up; any broadcast with this action
        // finishes the activity.
        registerReceiver(closeReceiver, filter);
        initView();
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            // Callers must put the course JSON under CourseInfo, because the lines below read
            // courseInfo without a null check.
            courseInfos = getIntent().getStringExtra(CourseInfo);
            Log.e(TAG, "课程信息===》" + courseInfos);
            courseInfo = mGson.fromJson(courseInfos, new TypeToken<CourseInfo>() {
            }.getType());
        }

        Log.e(TAG, "课程信息===》课程名===》" + courseInfo.getName());

        course_money.setText(courseInfo.getPrice() + "");
        course_name.setText(courseInfo.getName());
        String htmlText = "支付前请详细阅读<a href='http://edu.example:81/app/pay_instruction/Recharge_protocol.htm'>《示例学堂用户充值购买协议》</a>，完成支付即代表您同意该协议";
        // The HTML holds one link; setTextShow turns it into a blue, tappable span without an
        // underline.
        setTextShow(this, htmlText);
        course_query.setText("需要支付:" + courseInfo.getPrice() + "");
    }


    private void initView() {
        tv_title_center = findViewById(R.id.tv_title_center);
        tv_title_center.setText("支付确认");
        course_money = findViewById(R.id.course_money);
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayCourseActivity.this.finish();
            }
        });
        course_name = findViewById(R.id.course_name);
        agreement = findViewById(R.id.agreement);
        course_query = findViewById(R.id.course_query);
        query_pay = findViewById(R.id.query_pay);
        query_pay.setOnClickListener(this);
        mRadioGroup = findViewById(R.id.mRadioGroup);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the last checked id is recorded; the choice is acted on when query_pay is
                // tapped.
                mLastChecked = checkedId;

            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.query_pay) {
            // The Alipay path passes only the course id and name; AlipayHelper does the rest with
            // coreManager.
            if (mLastChecked == R.id.rb_tab_1) {
                AlipayHelper.recharge(this, coreManager, courseInfo.getId(), courseInfo.getName());
            } else if (mLastChecked == R.id.rb_tab_2) {
//                下单前要先判断当前手机的微信是否支持支付
                int wxSdkVersion = api.getWXAppSupportAPI();
                // Below this supported-API level a toast is shown and no order is requested.
                if (wxSdkVersion < 570425345) {
                    Toast.makeText(getApplicationContext(), R.string.tip_no_wechat,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The price is passed as text, but the request built in recharge sends only
                    // workId, courseId and a payType.
                    recharge(String.valueOf(courseInfo.getPrice()));
                }
            } else {
                ToastUtil.showToast(this, "请先选择支付方式");
            }
        }
    }


    /**
     * 微信支付
     */
    private void recharge(String amount) {
        // The progress dialog is dismissed in both onResponse and onFailure, so it closes on any
        // outcome of the call.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> map = new HashMap<>();
        map.put("workId", coreManager.getSelf().getWorkId());
        map.put("courseId", courseInfo.getId());
        // "2" marks this order as WeChat, the same code PaySuccessActivity uses for WeChat.
        map.put("payType", "2");
        HttpUtils.get().url("https://college.example/api/pay/coursePayNew")
                .params(map)
                .build()
                .execute(new okhttp3.Callback() {

                    @Override
                    public void onResponse(Call call, Response response) {
                        DialogHelper.dismissProgressDialog();
                        // Non-200 replies only close the dialog; no message is shown.
                        if (response.code() == 200) {
                            // The course JSON is saved before parsing the reply, so it is stored
                            // even if building the PayReq then fails.
                            PreUtils.putString("payCourseInfo", courseInfos);
                            try {
                                String result = response.body().string();
                                Log.e(TAG, "微信支付返回结果===" + result);
                                JSONObject jsonObject = JSON.parseObject(result);
                                JSONObject request = jsonObject.getJSONObject("data");
                                PayReq req = new PayReq();
                                req.appId = request.getString("appId");
                                req.partnerId = request.getString("partnerId");
                                req.prepayId = request.getString("prepayId");
                                // The package value is fixed; every other PayReq field is copied
                                // from the reply's "data" object.
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = request.getString("nonceStr");
                                req.timeStamp = request.getString("timeStamp");
                                req.sign = request.getString("sign");
                                // This only hands the request to the WeChat app; the result of the
                                // payment does not come back through this callback.
                                api.sendReq(req);
                            } catch (Exception e) {
                                // ToastUtil posts the toast to the main thread from this one.
                                ToastUtil.showErrorNet(PayCourseActivity.this);
                                Log.i(TAG, "微信支付报错onResponse: 错误 = " + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network failures close the dialog and show the same error toast as a
                        // reply that cannot be parsed.
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(PayCourseActivity.this);
                    }
                });
    }


    /**
     * 设置TextView中的局部文字可点击
     *
     * @param str 含链接的html文本，使用时最好将需要操作的文字提取为string.xml资源字符串
     */
    public void setTextShow(final Context context, String str) {
        // Html.fromHtml turns the anchor into a URLSpan, which the loop below swaps for a custom
        // span.
        Spanned spanned = Html.fromHtml(str);
        // If the result is not a SpannableStringBuilder, the agreement TextView keeps its layout
        // text.
        if (spanned instanceof SpannableStringBuilder) {
            final SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) spanned;
            int len = spannableStringBuilder.length();
            URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, len, URLSpan.class);
            for (URLSpan urlSpan : urlSpans) {
                int spanStart = spannableStringBuilder.getSpanStart(urlSpan);
                int spanEnd = spannableStringBuilder.getSpanEnd(urlSpan);
                final String url = urlSpan.getURL();
                // The URLSpan is removed and a ClickableSpan is set on the same range, so only the
                // new span handles the tap and sets the style.
                spannableStringBuilder.removeSpan(urlSpan);
                spannableStringBuilder.setSpan(new ClickableSpan() {
                                                   @Override
                                                   public void onClick(View widget) {
                                                       Uri uri = Uri.parse(url);
                                                       Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                       // A tap opens the link with ACTION_VIEW in whatever
                                                       // app handles the URI.
                                                       startActivity(intent);
                                                   }

                                                   @Override
                                                   public void updateDrawState(TextPaint ds) {
                                                       super.updateDrawState(ds);
                                                       ds.setColor(context.getResources().getColor(R.color.blue));


                                                       ds.setUnderlineText(false);  //去除下划线
                                                   }
                                               }
                        , spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            agreement.setText(spannableStringBuilder);
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
            agreement.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    /**
     * Finishes the activity on any intent that matches the "com.lqz.software" filter registered in
     * onCreate.
     */
    public class CloseActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeReceiver != null) {
            // The field is set to null after unregistering, so a second call does not unregister
            // the same receiver again.
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
    }
}
