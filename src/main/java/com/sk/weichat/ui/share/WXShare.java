/*
 * Wraps one IWXAPI handle, which is created and registered with the app id on the first
 * getInstance call, and routes share outcomes back to the caller. doShare keeps a single pending
 * callback, then sends the request. If WeChat is missing or unsupported, it shows a toast and
 * calls onError at once instead. onResp must be handed WeChat's reply from outside; it maps the
 * error code to one callback method and then drops the callback.
 */
package com.sk.weichat.ui.share;

import com.sk.weichat.MyApplication;
import com.sk.weichat.util.AppUtils;
import com.sk.weichat.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享
 */
public class WXShare {
    private static WXShare wxShare;
    private WXShareResultCallBack wxShareResultCallBack;
    private IWXAPI iWXApi;

    private WXShare() {
        iWXApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), "YOUR_WECHAT_APP_ID");
        iWXApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static WXShare getInstance() {
        if (wxShare == null) {
            wxShare = new WXShare();
        }
        return wxShare;
    }

    /**
     * 微信分享
     *
     * @param wxShareResultCallBack 分享回调
     * @param baseReq               分享基本信息
     */
    public void doShare(WXShareResultCallBack wxShareResultCallBack, BaseReq baseReq) {
        // This is stored before any check, so a new share replaces a callback still pending from
        // an earlier one.
        this.wxShareResultCallBack = wxShareResultCallBack;

        if (iWXApi == null) {
            return;
        }

        if (!AppUtils.isWXAppInstalledAndSupported(iWXApi)) {
            ToastUtil.showToast("请安装微信!");
            if (this.wxShareResultCallBack != null) {
                this.wxShareResultCallBack.onError();
            }
        } else {
            iWXApi.sendReq(baseReq);
        }
    }

    /**
     * After this, a later onResp returns without notifying anyone.
     */
    public void release() {
        if (wxShareResultCallBack != null) {
            wxShareResultCallBack = null;
        }
    }

    public void onResp(BaseResp baseResp) {
        if (wxShareResultCallBack == null) {
            return;
        }
        // For example, ERR_USER_CANCEL calls onCancel; every code other than OK, cancel or
        // auth-denied falls through to onError.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                wxShareResultCallBack.onSuccess("");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                wxShareResultCallBack.onCancel();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                wxShareResultCallBack.onDeny();
                break;
            default:
                wxShareResultCallBack.onError();
                break;
        }
        // Clearing the callback after dispatch means a repeated response does not notify the same
        // callback twice.
        wxShareResultCallBack = null;
    }

    public interface WXShareResultCallBack {

        void onSuccess(String msg);

        void onCancel();

        void onDeny();

        void onError();
    }
}
