/*
 * Wraps the WeChat open SDK for in-app payment as one process-wide instance: init creates the
 * IWXAPI once from the application context and registers the app id, and getInstance hands that
 * instance out. doPay stores the caller's callback, checks that WeChat is installed and new enough
 * for payment, builds a PayReq from the JSON parameters and sends it. A failure at any of these
 * steps is reported through onError with one of the three error codes. The payment result arrives
 * later through onResp, which maps the SDK error code to success, cancel or error. The stored
 * callback is the shared state: doPay sets it, each report clears it, and isPaying reads it.
 */
package com.sk.weichat.webpay;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信APP支付：doPay发起支付，结果由微信回调WXPayEntryActivity后经onResp交给WXPayResultCallBack
 */
public class WXPay {

    /** 未安装微信或微信版本过低 */
    public static final int NO_OR_LOW_WX = 1;
    /** 支付参数错误 */
    public static final int ERROR_PAY_PARAM = 2;
    /** 支付失败 */
    public static final int ERROR_PAY = 3;

    private static WXPay mWXPay;
    private IWXAPI mWXApi;
    private WXPayResultCallBack mCallback;

    private WXPay(Context context, String appId) {
        mWXApi = WXAPIFactory.createWXAPI(context, appId);
        mWXApi.registerApp(appId);
    }

    public static void init(Context context, String appId) {
        if (mWXPay == null) {
            // Keeping the application context means the instance does not hold on to the calling
            // activity. Any later init call, even with another appId, is ignored.
            mWXPay = new WXPay(context.getApplicationContext(), appId);
        }
    }

    /**
     * 未init时为null
     */
    public static WXPay getInstance() {
        return mWXPay;
    }

    /**
     * 发起支付
     *
     * @param payParam 微信支付参数JSON：{appid, partnerid, prepayid, package, noncestr, timestamp, sign}
     */
    public void doPay(String payParam, WXPayResultCallBack callback) {
        mCallback = callback;

        if (!mWXApi.isWXAppInstalled() || mWXApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            onError(NO_OR_LOW_WX);
            return;
        }

        PayReq req = new PayReq();
        try {
            JSONObject param = new JSONObject(payParam);
            req.appId = param.getString("appid");
            req.partnerId = param.getString("partnerid");
            req.prepayId = param.getString("prepayid");
            // Only package has a default value. Any other missing key throws JSONException, which
            // ends in ERROR_PAY_PARAM.
            req.packageValue = param.optString("package", "Sign=WXPay");
            req.nonceStr = param.getString("noncestr");
            req.timeStamp = param.getString("timestamp");
            req.sign = param.getString("sign");
        } catch (JSONException e) {
            onError(ERROR_PAY_PARAM);
            return;
        }

        if (!mWXApi.sendReq(req)) {
            onError(ERROR_PAY);
        }
    }

    /**
     * 是否有等待结果的支付
     */
    public boolean isPaying() {
        return mCallback != null;
    }

    /**
     * 微信支付结果（WXPayEntryActivity转交），回调后清空，重复的结果不再处理
     */
    public void onResp(int errCode) {
        if (mCallback == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            mCallback.onSuccess();
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mCallback.onCancel();
        } else {
            mCallback.onError(ERROR_PAY);
        }
        mCallback = null;
    }

    private void onError(int errorCode) {
        if (mCallback != null) {
            mCallback.onError(errorCode);
        }
        // The callback is cleared here too, so after an early failure isPaying is false and a late
        // onResp is ignored.
        mCallback = null;
    }

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }
}
