/*
 * Pays for a course through Alipay in two steps. recharge asks the server to create an order for
 * the current user's work id and the course, and reads the signed order string from the reply's
 * data field. Its callback then calls pay, which blocks in payV2 and posts the outcome to the UI
 * thread. Network failures and parsing errors both end in the same generic toast, shown through
 * toast(), which also switches to the UI thread.
 */
package com.sk.weichat.ui.me.redpacket.alipay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.sk.weichat.study.activity.PaySuccessActivity;
import com.sk.weichat.ui.base.CoreManager;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 课程支付宝支付：下单(payType=1)取订单信息串 -> PayTask.payV2 -> 成功后打开支付成功页
 */
public class AlipayHelper {

    private static final String TAG = "AlipayHelper";

    /**
     * The course id and the user's work id form the order request. courseName is only passed
     * through to the success page.
     */
    public static void recharge(final Activity activity, CoreManager coreManager, String courseId, final String courseName) {
        Map<String, String> map = new HashMap<>();
        map.put("workId", coreManager.getSelf().getWorkId());
        map.put("courseId", courseId);
        // 1 支付宝，2 微信（与PaySuccessActivity的payType一致）
        map.put("payType", "1");
        HttpUtils.get().url("https://college.example/api/pay/coursePayNew")
                .params(map)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(activity, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        String orderInfo;
                        try {
                            // Any exception while reading the body or parsing the JSON is caught
                            // below and shown as the network error toast.
                            String result = response.body().string();
                            Log.e(TAG, "支付宝下单返回结果===" + result);
                            // data 为服务端签好名的订单信息串
                            orderInfo = JSON.parseObject(result).getString("data");
                        } catch (Exception e) {
                            toast(activity, "网络错误，请稍后重试");
                            return;
                        }
                        // 已在子线程，直接调起支付
                        pay(activity, orderInfo, courseName);
                    }
                });
    }

    private static void pay(final Activity activity, String orderInfo, final String courseName) {
        // payV2 blocks until the user finishes or leaves the Alipay flow. It therefore runs on the
        // caller's thread, and only the UI work is posted back. The true argument asks the SDK to
        // show its loading indicator.
        final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String status = result.get("resultStatus");
                // resultStatus "9000" opens the success page with payType 1 and the raw result
                // string. "8000" shows a processing message, "6001" shows cancelled, and any other
                // value shows failed.
                if ("9000".equals(status)) {
                    Intent intent = new Intent(activity, PaySuccessActivity.class);
                    intent.putExtra("payType", 1);
                    intent.putExtra(PaySuccessActivity.OrderInfo, result.get("result"));
                    intent.putExtra("courseName", courseName);
                    activity.startActivity(intent);
                } else if ("8000".equals(status)) {
                    Toast.makeText(activity, "支付处理中...", Toast.LENGTH_SHORT).show();
                } else if ("6001".equals(status)) {
                    Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Lets the network callbacks, which are not on the main thread, show a toast through the
     * activity's UI thread.
     */
    private static void toast(final Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
