/*
 * Gates app start behind a one-time agreement dialog, then prepares settings and asks for storage
 * permission before leaving for the next screen. Once the "AGREEMENT" preference is true,
 * requestPermissions writes feature preference flags, reads optional credentials from the launch
 * intent, saves a default ConfigBean and requests the storage group. Every permission outcome
 * except a retry ends in jump(). jump() first lets adjustGo route a commercialCollege deep link
 * carrying token and target to MainActivity or LoginActivity, and otherwise opens AdvertActivity.
 * A MessageLogin event on the bus closes the activity at any point.
 */
package com.sk.weichat.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.sk.weichat.R;
import com.sk.weichat.adapter.MessageLogin;
import com.sk.weichat.bean.ConfigBean;
import com.sk.weichat.helper.LoginHelper;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.account.LoginActivity;
import com.sk.weichat.ui.base.ActivityStack;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.ui.dialog.CenterDialog;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.ScreenUtil;
import com.sk.weichat.util.SpannableStringUtils;
import com.sk.weichat.util.StringUtils;
import com.sk.weichat.util.UiUtils;
import com.sk.weichat.util.log.LogUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * Uses mContext, mActivity and coreManager inherited from BaseLoginActivity, so those must be
 * ready before onCreate calls showAgreementDlg.
 */
public class SplashActivity extends BaseLoginActivity {
    private static final int REQUEST_CODE = 0;
    /**
     * Public preference keys; BUY_PACKAGE, STUDY_PACKAGE, USAGE_SERVICE and WALLET are each
     * written as true on every pass through requestPermissions.
     */
    public static final String SHORTVIDEOHIDDEN = "shortvideohidden";// 商学院-短视频
    public static final String TEACHERGOIN = "teachergoin";//教师入驻模块
    public static final String BUY_PACKAGE = "BuyPackage";//商学院-买买买
    public static final String STUDY_PACKAGE = "StudyPackage";//大学套餐
    public static final String USAGE_SERVICE = "UsageService";//商学院-用车服务
    public static final String WALLET = "Wallet";//钱包模块

    /**
     * Optional login credentials copied from the launch intent extras in requestPermissions; jump
     * forwards them only when both are non-empty.
     */
    String userName, userPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log(getIntent());
        setContentView(R.layout.activity_splash);
        // Starts the whole flow, either by showing the dialog or by going straight to
        // requestPermissions when the agreement was already accepted.
        showAgreementDlg();
        PreferenceUtils.putBoolean("ERROR_INTERFACE", !"501".equals("601"));
        Intent intent = getIntent();
        if (intent != null) {
            // Only logs the deep link query here; the token and target are parsed later by
            // adjustGo.
            Uri data = intent.getData();
            if (data != null) {
                LogUtils.d(data.getQuery());
            }
        }
        if ("501".equals("601")) {
            EasyFloat.with(this)
                    .setLayout(R.layout.alert_float_setting_layout, new OnInvokeView() {
                        @Override
                        public void invoke(View view) {
                            view.findViewById(R.id.ivIcon).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Activity activity = ActivityStack.getInstance().getTopActivity();
                                    Intent intentOne = new Intent(activity, AppSettingActivity.class);
                                    startActivity(intentOne);
                                }
                            });
                        }
                    })
                    .setShowPattern(ShowPattern.FOREGROUND)
                    .setLocation(0, ScreenUtil.getScreenHeight(mContext) - UiUtils.dip2Px(90))
                    .show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // No setIntent call is made, so getIntent() in adjustGo and requestPermissions keeps
        // returning the intent that first created this activity.
        super.onNewIntent(intent);
    }

    private boolean adjustGo() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        if (!"commercialCollege".equals(uri.getScheme())) {
            return false;
        }
        String token = uri.getQueryParameter("token");
        String target = uri.getQueryParameter("target");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(target)) {
            return false;
        }
        // The user state comes from prepareUser, and only STATUS_USER_VALIDATION counts as logged
        // in; any other status sends the token to LoginActivity instead.
        int status = LoginHelper.prepareUser(mContext, coreManager);
        if (status == LoginHelper.STATUS_USER_VALIDATION) {
            // 已经登陆
            intent = new Intent(this, MainActivity.class);
            // key_from tells the receiving screen which flow to run with the passed token and
            // target.
            intent.putExtra("key_from", "from_type_set_adjust_current_user");
            intent.putExtra("key_token", token);
            intent.putExtra("key_target", target);
            startActivity(intent);
        } else {
            // 未登录
            intent = new Intent(this, LoginActivity.class);
            intent.putExtra("key_from", "from_type_auto_login");
            intent.putExtra("key_token", token);
            intent.putExtra("key_target", target);
            startActivity(intent);
        }
        finish();
        return true;
    }

    /**
     * Runs on the main thread, so any MessageLogin posted on the bus closes the splash even while
     * the dialog or the permission request is open.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageLogin message) {
        finish();
    }

    /**
     * 获取默认参数
     */
    private ConfigBean getDefaultConfig() {
        LogUtils.d("使用默认配置......");
        ConfigBean configBean = new ConfigBean();
        configBean.setXMPPHost("im.app.example");
        configBean.setXMPPDomain("im.app.example");
        configBean.setXMPPTimeout(15);
        configBean.setApiUrl("http://imapi.app.example:8092/");
        configBean.setUploadUrl("http://upload.app.example:8088/");
        configBean.setDownloadAvatarUrl("http://file.app.example:8089/");
        configBean.setDownloadUrl("http://file.app.example:8089/");
        configBean.setIsOpenRegister("1");
        configBean.setIsOpenSMSCode("1");
        configBean.setJitsiServer("https://meet.example/");
        configBean.setHideSearchByFriends(1);
        coreManager.saveConfigBean(configBean);
        LogUtils.d(configBean.toString());
        return configBean;
    }

    /**
     * 运行时权限处理
     */
    private void requestPermissions() {
        // These writes repeat on every call, including the retry made from the permission
        // rationale dialog.
        PreferenceUtils.putBoolean(mContext, "isHiddenMall", true);
        PreferenceUtils.putBoolean(mContext, "isHiddenLive", true);
        PreferenceUtils.putBoolean(mContext, BUY_PACKAGE, true);
        PreferenceUtils.putBoolean(mContext, STUDY_PACKAGE, true);
        PreferenceUtils.putBoolean(mContext, USAGE_SERVICE, true);
        PreferenceUtils.putBoolean(mContext, WALLET, true);


        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT the activity was brought to the front rather than
        // freshly launched, so only a deep link is handled; without one the splash just finishes,
        // and credentials, config and permissions are skipped.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 被带到前台时只处理外部链接跳转
            if (!adjustGo()) {
                finish();
            }
            return;
        }

        if (getIntent() != null) {
            userName = getIntent().getStringExtra("userName");
            userPassword = getIntent().getStringExtra("userPassword");
        }

        // The config is saved before the permission request, so it exists whatever the user
        // answers.
        getDefaultConfig();

        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    //允许权限
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Granting proceeds the same way whether all or only some storage
                        // permissions were granted.
                        jump();
                    }

                    //拒绝权限
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        //拒绝但未勾选不再询问
                        if (!never) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setIcon(R.drawable.hexiangxue);
                            builder.setTitle("提示");
                            builder.setMessage("应用需要使用储存权限,为了更好的使用体验请您给予权限");
                            builder.setIcon(R.mipmap.ic_launcher_round);
                            // Not cancelable, so the user must pick one of the two buttons and the
                            // flow cannot stall on the dialog.
                            builder.setCancelable(false);
                            builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Re-entry repeats the preference writes and the config save
                                    // before asking again.
                                    requestPermissions();
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    jump();
                                }
                            });
                            builder.create().show();
                        } else {
                            jump();
                        }
                    }

                });
    }

    /**
     * Deep link routing takes priority; only when adjustGo declines does the normal AdvertActivity
     * route run.
     */
    private void jump() {
        if (adjustGo()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, AdvertActivity.class);
        // Both values must be non-empty; if only one is present, neither extra is forwarded.
        if (!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(userPassword)) {
            intent.putExtra("userName", userName);
            intent.putExtra("userPassword", userPassword);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    private void showAgreementDlg() {
        // Defaults to false, so a fresh install always sees the dialog first.
        boolean agreementFirst = PreferenceUtils.getBoolean(mContext, "AGREEMENT", false);
        if (agreementFirst) {
            requestPermissions();
            return;
        }

        final CenterDialog centerDialog = new CenterDialog(mActivity, R.style.me_card, false);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.ll_singlerentorder_agreement_dlg, null);
        TextView tvAgreement = view.findViewById(R.id.tvAgreement);
        TextView btnNo = view.findViewById(R.id.btnNo);
        Button btnYes = view.findViewById(R.id.btnYes);
        // The notice text carries two clickable spans, one for each document, each opening its
        // page through IntentUtils.jumpWeb.
        CharSequence builder = SpannableStringUtils.getBuilder("感谢选择合响学APP，我们非常重视您的个人信息安全和隐私保护。 依据最新法律要求，使用我们的产品前，请仔细阅读并同意")
                .append("《用户协议》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the link text blue without an underline in place of the default
                        // link styling.
                        ds.setColor(Color.BLUE);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        String url = "https://college.example/AgreementAndPolicy.html#/agreement";
                        IntentUtils.jumpWeb(mActivity, url);
                    }
                }).append("和").append("《隐私政策》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.BLUE);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        String url = "https://college.example/AgreementAndPolicy.html#/privacy";
                        IntentUtils.jumpWeb(mActivity, url);
                    }
                }).append("，以便我们向您提供更优质的服务！\n")
                .setEnter().append("我们承诺将尽全力保护您的个人信息及合法权益，再次感谢您的信任！").create();
        // LinkMovementMethod is needed for the ClickableSpan clicks to reach onClick; without it
        // the links show but do nothing.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(builder);
        btnNo.setSelected(true);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the app screen without saving the flag, so the dialog appears
                // again on the next launch.
                centerDialog.dismiss();
                finish();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting starts the flow and stores AGREEMENT as true, so later launches skip
                // the dialog.
                requestPermissions();
                PreferenceUtils.putBoolean(mActivity, "AGREEMENT", true);
                LogUtils.d("同意协议...");
                centerDialog.dismiss();
            }
        });
        centerDialog.setContentView(view);
        centerDialog.show();
    }
}
