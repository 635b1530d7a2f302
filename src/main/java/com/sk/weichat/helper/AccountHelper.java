/*
 * Launches an external app through its deep link after obtaining a login token for the current
 * user. goHaoshenghuo checks that the app is installed and the target is supported, then reads the
 * phone number from the activity's CoreManager. getUserInfo requests a ticket from the network
 * service, and handleResult builds the token-bearing URI and starts it. The activity is held only
 * through a weak reference, and target is stored in a field for the asynchronous callback, so a
 * second call made before the reply arrives overwrites both.
 */
package com.sk.weichat.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.sk.weichat.MyApplication;
import com.sk.weichat.bean.account.CasTicketBean;
import com.sk.weichat.net.BaseObserver;
import com.sk.weichat.net.BaseReponse;
import com.sk.weichat.net.ObservableTransformer;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AccountHelper {
    private final String HAO_FANG_APP_OKG_NAME = "com.easylife.house.customer";
    private String target;
    private String TAG = AccountHelper.class.getSimpleName();
    private WeakReference<Activity> weakReference;
    private CoreManager coreManager;

    /**
     * Each check returns early with a toast or log, so no network call is made unless all of them
     * pass; the weak reference is set first because checkHaoFangInstall reads it.
     */
    public void goHaoshenghuo(Activity activity, String target) {
        weakReference = new WeakReference<>(activity);
        if (!checkHaoFangInstall()) {
            ToastUtil.showToast("请先在应用市场下载安装【好生活好房】应用");
            return;
        }
        if (!checkTarget(target)) {
            ToastUtil.showToast("暂时不知此此跳转类型");
            return;
        }
        if (activity instanceof BaseLoginActivity) {
            coreManager = ((BaseLoginActivity) activity).coreManager;
            if (coreManager == null) {
                Log.e(TAG, "coreManager 不能为空");
                return;
            }
            this.target = target;
            String phoneNumber = coreManager.getSelf().getTelephone();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtil.showToast("未获取到您当前的手机号，请尝试重新登录");
                return;
            }
            getUserInfo(phoneNumber);
        } else {
            Log.e(TAG, "goHaoshenghuo: activity 必须instance BaseLoginActivity");
        }
    }

    private boolean checkHaoFangInstall() {
        if (checkApkExist(weakReference.get(), HAO_FANG_APP_OKG_NAME)) {
            return true;
        } else return false;
    }

    private boolean checkTarget(String target) {
        if (target == null) {
            return false;
        }
        // Only the exact string "house" is accepted, so "House" or " house" return false.
        if (target.equals("house")) {
            return true;
        } else return false;
    }

    private void getUserInfo(String phoneNumber) {
        String resourceUri = String.format("easylife://jump/%s?propertyType=0",target);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("resourceUri", resourceUri);
        //返回值是token
        ObservableTransformer.apply(MyApplication.getInstance().netService.getTicketAsMobile(params)).subscribe(new BaseObserver<BaseReponse<CasTicketBean>>() {
            @Override
            public void onSuccess(BaseReponse<CasTicketBean> result) {
                handleResult(result);
            }

            @Override
            public void onError(int code, BaseReponse<CasTicketBean> errorResult) {
                super.onError(code, errorResult);
                // A null error body falls back to a generic failure message.
                ToastUtil.showToast(errorResult==null?"获取登录信息失败":errorResult.getMsg());
            }
        });
    }

    private void handleResult(BaseReponse<CasTicketBean> result) {
        // If the activity has been collected by the time the reply arrives, the result is silently
        // dropped.
        if (weakReference != null && weakReference.get() != null) {
            if (result == null || result.getData() == null) {
                ToastUtil.showToast("cas返回信息不完整");
                return;
            }
            String token = result.getData().token;
            String uri = String.format("easylife://jump/%s?token=%s&propertyType=0", target,token);
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            // NEW_TASK lets the external app's screen start in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                weakReference.get().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast("暂不支持此跳转");
                e.printStackTrace();
            }
        }
    }

    /*
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName：应用包名
     * @return
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            // getApplicationInfo throws NameNotFoundException when the package is not present, and
            // that is mapped to false; an empty name short-circuits to false before the lookup.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
