/*
 * Each doPay call starts a new worker thread for the blocking SDK call, then hands the result back
 * to the main looper through mHandler, so onResult and every callback run on the UI thread.
 * onResult maps the resultStatus string to exactly one callback method.
 */
package com.sk.weichat.webpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝APP支付：在子线程调用PayTask.payV2，结果在主线程交给AlipayResultCallBack
 * resultStatus：9000成功，8000处理中，6001取消，6002网络错误，其它失败
 */
public class Alipay {

    /** 支付结果解析错误 */
    public static final int ERROR_RESULT = 1;
    /** 支付失败 */
    public static final int ERROR_PAY = 2;
    /** 网络连接错误 */
    public static final int ERROR_NETWORK = 3;

    private Context mContext;
    private String mParams;
    private AlipayResultCallBack mCallback;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * @param context  发起支付的Activity
     * @param params   服务端生成的订单信息串
     * @param callback 支付结果回调
     */
    public Alipay(Context context, String params, AlipayResultCallBack callback) {
        mContext = context;
        mParams = params;
        mCallback = callback;
    }

    public void doPay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks until the payment flow finishes, which is why it runs on a worker thread;
                // mContext must be an Activity or the cast fails on that thread.
                final Map<String, String> result = new PayTask((Activity) mContext).payV2(mParams, true);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result);
                    }
                });
            }
        }).start();
    }

    private void onResult(Map<String, String> result) {
        // With no callback, the result is dropped.
        if (mCallback == null) {
            return;
        }
        // A null map or a missing status counts as unparseable, e.g. {} gives
        // onError(ERROR_RESULT); "6002" gives onError(ERROR_NETWORK), and any code not listed
        // gives ERROR_PAY.
        String status = result == null ? null : result.get("resultStatus");
        if (TextUtils.isEmpty(status)) {
            mCallback.onError(ERROR_RESULT);
        } else if ("9000".equals(status)) {
            mCallback.onSuccess();
        } else if ("8000".equals(status)) {
            mCallback.onDealing();
        } else if ("6001".equals(status)) {
            mCallback.onCancel();
        } else if ("6002".equals(status)) {
            mCallback.onError(ERROR_NETWORK);
        } else {
            mCallback.onError(ERROR_PAY);
        }
    }

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
