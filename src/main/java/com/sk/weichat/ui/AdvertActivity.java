/*
 * Plays a bundled splash video while fetching the app configuration in parallel and caching its
 * flags and strings in preferences, then sends the user to login or the main screen. onCreate
 * starts the request and immediately calls doSplash, which creates splashView; the splash's click
 * and dismiss callbacks both end in jump, which picks the target from the stored token, launch
 * extras and coreManager's self status. The pause, resume and destroy callbacks forward to
 * splashView, so it must exist before they run, which the synchronous doSplash call in onCreate
 * ensures.
 */
package com.sk.weichat.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sk.weichat.R;
import com.sk.weichat.bean.NewAppConfig;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.account.LoginActivity;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.StringUtils;
import com.sk.weichat.util.log.LogUtils;

import io.reactivex.annotations.NonNull;

/**
 * 广告页面
 *
 */

public class AdvertActivity extends BaseLoginActivity {
    private SplashView splashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);

        NetworkManager.getInstance().getConfig(lifecycleDestroy(), new ResultSubscriber<NewAppConfig>() {
            @Override
            public void onNext(@NonNull NewAppConfig newAppConfig) {
                // Each flag is stored true only when its server field equals 1; 0, 2 or any other
                // value stores false.
                PreferenceUtils.putBoolean(mContext, "isHiddenMall", newAppConfig.hiddenMall == 1);
                PreferenceUtils.putBoolean(mContext, "isHiddenLive", newAppConfig.hiddenLive == 1);
                PreferenceUtils.putBoolean(mContext, "BuyPackage", newAppConfig.myBuyPackage == 1);  //购买套餐
                PreferenceUtils.putBoolean(mContext, "StudyPackage", newAppConfig.myStudyPackage == 1);  //学习卡密
                PreferenceUtils.putBoolean(mContext, "UsageService", newAppConfig.myUsageService == 1);  //提交工单
                PreferenceUtils.putBoolean(mContext, "shortvideohidden", newAppConfig.shortVideoHidden == 1);
                PreferenceUtils.putBoolean(mContext, "teachergoin", newAppConfig.teacherGoIn == 1);//是否进入讲师团页面
                PreferenceUtils.putBoolean(mContext, "Wallet", newAppConfig.myWallet == 1);  //钱包
                PreferenceUtils.putString(mContext, "headImg", newAppConfig.headPre);// 头像前缀
                PreferenceUtils.putString(mContext, "applycontract", newAppConfig.applyContract);
                PreferenceUtils.putString(mContext, "contractList", newAppConfig.contractList);
                LogUtils.d("NewAppConfig : " + newAppConfig.toString());
            }

            // Failures are swallowed: no preference is written, so values from an earlier
            // successful fetch stay in place.
            @Override
            protected void onError(ResultException e) {

            }
        });
        // Runs without waiting for the config, so navigation can happen before or after the
        // preferences above are written.
        doSplash();
    }

    private void doSplash() {
        // Points at the video packaged in the app's raw resources, addressed by package name and
        // resource id.
        String url_video = "android.resource://" + getPackageName() + "/" + R.raw.splash_video;
        String image_clickUrl = "http://splash.example";

        splashView = new SplashView(this);
        // Tap and dismissal both route to jump, giving the same navigation either way.
        splashView.setOnSplashImageClickListener(new SplashView.OnSplashViewActionListener() {

            @Override
            public void onSplashImageClick(String s) {
                jump();
            }

            @Override
            public void onSplashViewDismiss(boolean b) {
                jump();
            }
        });
        splashView.showVideoSplash(url_video, image_clickUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        splashView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        splashView.onResume();
    }

    /**
     * Lint's NewApi warning is suppressed for isDestroyed, an Activity method added in API 17.
     * Routing order: no token goes to login; both userName and userPassword extras present goes to
     * login; a null self status goes to login; otherwise userStatus picks the target.
     */
    @SuppressLint("NewApi")
    private void jump() {
        // A splash callback arriving after the activity is destroyed does nothing.
        if (isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(PreferenceUtils.getString(this, "college-token"))) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        String userName = "";
        String userPassword = "";
        if (getIntent() != null) {
            userName = getIntent().getStringExtra("userName");
            userPassword = getIntent().getStringExtra("userPassword");
            if (!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(userPassword)) {
                stay();
                return;
            }
        }
        Intent intent = new Intent();
        if (coreManager.getSelfStatus() == null) {
            stay();
            return;
        }
        // Status 0 and unlisted values leave at once through stay; 1 and 2 prepare LoginActivity;
        // 6 prepares MainActivity.
        switch (coreManager.getSelfStatus().userStatus) {
            case 0:
                intent.setClass(mContext, LoginActivity.class);
                stay();
                return;
            case 1:
                intent.setClass(mContext, LoginActivity.class);
                break;
            case 2:
                intent.setClass(mContext, LoginActivity.class);
                break;
            case 6:
                intent.setClass(mContext, MainActivity.class);
                break;
            default:
                stay();
                return;
        }

        // The prepared intent is used only when accessToken is null; with a token present
        // MainActivity opens whatever the status, e.g. status 1 with a token still lands on
        // MainActivity.
        if (coreManager.getSelfStatus() == null || coreManager.getSelfStatus().accessToken == null) {
            startActivity(intent);
            this.finish();
        } else {
            Intent intent1 = new Intent(this, MainActivity.class);
            startActivity(intent1);
            finish();
        }

    }

    /**
     * Opens LoginActivity and finishes this screen, so back does not return to the splash.
     */
    private void stay() {
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void noLoginRequired() {

    }
}
