/*
 * Starts WeChat authorization login and receives the WeChat SDK's callbacks. wxLogin sends a
 * SendAuth request from any activity. WeChat then launches this activity, and onCreate or
 * onNewIntent passes the intent to handleIntent, which calls onReq or onResp. onResp sends login
 * results to onAuthResp and share results to the WXShare singleton. It then finishes, so the
 * activity does not stay on screen after a callback.
 */
package com.hilife.xeducollege.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sk.weichat.ui.share.WXShare;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页（微信要求 <包名>.wxapi.WXEntryActivity）：分享结果交给WXShare，登录结果为SendAuth.Resp
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    /**
     * 发起微信授权登录
     */
    public static void wxLogin(Activity activity) {
        // This API object lives only for the call. The activity builds its own in onCreate, so the
        // sending side and the receiving side share no field.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // 未安装微信时发不出去
        if (!api.sendReq(req)) {
            Toast.makeText(activity, "请安装微信!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // handleIntent returns false when the intent holds nothing the SDK can dispatch. The
        // activity then closes at once, because it has no layout of its own.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery, so later code sees this
        // WeChat result and not the one that first started the activity.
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
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            onAuthResp((SendAuth.Resp) baseResp);
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            WXShare.getInstance().onResp(baseResp);
        }
        // finish runs after every response type, including types neither branch handles, so each
        // callback closes the activity.
        finish();
    }

    /**
     * 登录授权结果。成功时得到code；用code换取登录信息(WXUploadResult)再LoginActivity.bindThird
     * 需要的服务端接口在本工程中没有，到此为止。
     */
    private void onAuthResp(SendAuth.Resp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // ERR_OK is the only case that reads resp.code. Cancel and every other error code
                // just show a toast and leave the user logged out.
                Log.d(TAG, "微信授权成功 code=" + resp.code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "取消微信登录", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, "微信授权失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
