/*
 * Receives WeChat payment results. onResp acts only on COMMAND_PAY_BY_WX. If the WXPay singleton
 * exists and reports a payment in progress, that singleton gets the error code. Otherwise a
 * successful result opens PaySuccessActivity with the course info saved in preferences. Every
 * callback ends with finish.
 */
package com.hilife.xeducollege.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sk.weichat.study.activity.PaySuccessActivity;
import com.sk.weichat.util.PreUtils;
import com.sk.weichat.webpay.WXPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调页（微信要求 <包名>.wxapi.WXPayEntryActivity）：
 * H5支付(WXPay)的结果交给WXPay；原生课程支付(PayCourseActivity)成功时打开支付成功页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike WXEntryActivity, this uses the two-argument createWXAPI and does not call
        // registerApp.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPay wxPay = WXPay.getInstance();
            // The isPaying check sends H5 payment results to WXPay. A null or idle WXPay falls
            // through to the native course path, where non-OK codes are dropped without any
            // message.
            if (wxPay != null && wxPay.isPaying()) {
                wxPay.onResp(baseResp.errCode);
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // PayCourseActivity下单时存下的课程信息
                Intent intent = new Intent(this, PaySuccessActivity.class);
                intent.putExtra("payType", 2);
                // The extra is read from preferences at the moment of success. It holds whatever
                // was last stored under payCourseInfo, or an empty string if nothing was stored.
                intent.putExtra("courseInfo", PreUtils.getString("payCourseInfo", ""));
                startActivity(intent);
            }
        }
        finish();
    }
}
