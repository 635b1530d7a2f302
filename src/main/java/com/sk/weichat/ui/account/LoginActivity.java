/*
 * Drives the sign-in screen. It collects a mobile number and a password, or an MD5 password handed
 * in by an intent or a token lookup, and requests an access token with the password grant. It then
 * fetches the user record with that token and stores it through LoginHelper. Next it saves the app
 * configuration flags into preferences and opens MainActivity. Logins start from a button click,
 * from an intent carrying "key_from" (on create or in onNewIntent), or from a bind token passed
 * through bindThird, and every path first requires the agreement box to be selected. The fields
 * md5PassWord, thirdToken and mobilePrefix are shared state that login reads to choose the
 * password and area code.
 */
package com.sk.weichat.ui.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hilife.xeducollege.wxapi.WXEntryActivity;
import com.lzf.easyfloat.EasyFloat;
import com.sk.weichat.AppConfig;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.adapter.MessageLogin;
import com.sk.weichat.bean.LoginRegisterResult;
import com.sk.weichat.bean.NewAppConfig;
import com.sk.weichat.bean.WXUploadResult;
import com.sk.weichat.bean.account.UserResourceBean;
import com.sk.weichat.db.InternationalizationHelper;
import com.sk.weichat.helper.DialogHelper;
import com.sk.weichat.helper.LoginHelper;
import com.sk.weichat.helper.UsernameHelper;
import com.sk.weichat.net.BaseObserver;
import com.sk.weichat.net.BaseReponse;
import com.sk.weichat.net.NetApiManager;
import com.sk.weichat.net.ObservableTransformer;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.MainActivity;
import com.sk.weichat.ui.base.ActivityStack;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.ui.fandeng.audio.MusicControllerImp;
import com.sk.weichat.ui.me.SetConfigActivity;
import com.sk.weichat.util.EventBusHelper;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.RegexUtils;
import com.sk.weichat.util.SpannableStringUtils;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.log.LogUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseLoginActivity implements View.OnClickListener {

    /**
     * Preference keys under which getNewAppConfig stores config values; they are public so other
     * screens can read the same entries.
     */
    public static final String IS_HIDDEN_MALL = "isHiddenMall";
    public static final String IS_HIDDEN_LIVE = "isHiddenLive";
    public static final String KEY_MOBILE = "key_mobile";
    public static final String KEY_PASSWORD = "key_password";
    public static final String HEAD_IMG = "headImg";
    public static final String APPLYCONTRACT = "applycontract";
    public static final String CONTRACT_LIST = "contractList";
    private EditText mPhoneNumberEdit, mPasswordEdit;

    /**
     * Saved as "areCode" on each login attempt; changed only in onActivityResult when result code
     * 110 returns.
     */
    private int mobilePrefix = 86;//手机号码前面的区号
    /**
     * When non-empty, login sends this instead of the typed password. It is set from intents of
     * the account-and-password type or from the token lookup result.
     */
    private String md5PassWord = "";
    private ImageView ivAgree;
    private TextView tvProtocol;
    private String agreementUrl, privacyUrl;
    /**
     * JSON of a WXUploadResult passed by bindThird. When present, the register and WeChat buttons
     * are hidden and onCreate starts a login at once.
     */
    private String thirdToken;
    /**
     * Starts empty and is never assigned in this class, so goMain takes its target from the
     * launching intent's "key_target" extra.
     */
    private String resourceUrl = "";

    @Override
    protected void noLoginRequired() {
        super.noLoginRequired();
    }

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, LoginActivity.class));
    }

    /**
     * Serializes the upload result with fastjson into the "thirdToken" extra that onCreate reads.
     */
    public static void bindThird(Context ctx, WXUploadResult upload) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.putExtra("thirdToken", JSON.toJSONString(upload));
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Read before initView, because initView hides the register and WeChat buttons based on
        // this value.
        thirdToken = getIntent().getStringExtra("thirdToken");

        initActionBar();
        initView();
        if (!TextUtils.isEmpty(thirdToken)) {
            mPhoneNumberEdit.setText("");
            // Runs only after initView has bound the edit fields and the agreement box, all of
            // which login reads.
            login(true, false);
        }

        // Registers for EventBus so that helloEventBus can close this screen when a MessageLogin
        // event is posted.
        EventBusHelper.register(this);
        // Handles the starting intent here; onNewIntent does the same for intents delivered to an
        // already running instance. It must follow initView, because it writes into the edit
        // fields.
        adjustIsLogin(getIntent());

        // 关闭悬浮
        EasyFloat.dismissAppFloat("F");
        // 停止音频
        MusicControllerImp.getInstance(mActivity).stop();

    }

    /**
     * Copies the agreement and privacy URLs into fields and writes each numeric flag as a boolean
     * preference, where 1 means true and any other value means false. It also stores three
     * strings. When isGoMain is true, MainActivity opens whether this request succeeds or fails,
     * so a config error never blocks a completed login.
     */
    private void getNewAppConfig(boolean isGoMain) {
        NetworkManager.getInstance().getConfig(lifecycleDestroy(), new ResultSubscriber<NewAppConfig>(mContext) {
            @Override
            protected void onError(ResultException e) {
                if (isGoMain) {
                    goMain();
                }
            }

            @Override
            public void onNext(@NonNull NewAppConfig newConfig) {
                agreementUrl = newConfig.agreementUrl;
                privacyUrl = newConfig.privacyUrl;
                // For example, hiddenMall 1 stores true under "isHiddenMall", while 0 or 2 stores
                // false.
                PreferenceUtils.putBoolean(mContext, IS_HIDDEN_MALL, newConfig.hiddenMall == 1);
                PreferenceUtils.putBoolean(mContext, IS_HIDDEN_LIVE, newConfig.hiddenLive == 1);

                PreferenceUtils.putBoolean(mContext, "BuyPackage", newConfig.myBuyPackage == 1);
                PreferenceUtils.putBoolean(mContext, "StudyPackage", newConfig.myStudyPackage == 1);
                PreferenceUtils.putBoolean(mContext, "UsageService", newConfig.myUsageService == 1);
                PreferenceUtils.putBoolean(mContext, "shortvideohidden", newConfig.shortVideoHidden == 1);
                PreferenceUtils.putBoolean(mContext, "teachergoin", newConfig.teacherGoIn == 1);
                PreferenceUtils.putBoolean(mContext, "Wallet", newConfig.myWallet == 1);


                PreferenceUtils.putString(mContext, HEAD_IMG, newConfig.headPre);
                PreferenceUtils.putString(mContext, APPLYCONTRACT, newConfig.applyContract);
                PreferenceUtils.putString(mContext, CONTRACT_LIST, newConfig.contractList);
                if (isGoMain) {
                    goMain();
                }
            }
        });
    }

    /**
     * Runs on the main thread because it finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageLogin event) {
        // 登录成功收到消息后直接退出登录页
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        adjustIsLogin(intent);
    }

    /**
     * Dispatches on the "key_from" extra. The auto-login type goes through a token lookup, and any
     * other non-null type fills the fields from extras and logs in directly. A missing extra does
     * nothing.
     */
    private void adjustIsLogin(Intent intent) {
        String type = intent.getStringExtra("key_from");
        if (type == null) return;
        if ("from_type_auto_login".equals(type)) {
            // 回流过来的登陆，token为通行证
            handleJump(intent);
        } else {
            String mobile = intent.getStringExtra(KEY_MOBILE);
            if (!TextUtils.isEmpty(mobile)) {
                mPhoneNumberEdit.setText(mobile);
            }
            String password = intent.getStringExtra(KEY_PASSWORD);
            // For this type the KEY_PASSWORD extra is already an MD5 hash, so it goes into
            // md5PassWord and login sends it unchanged. For other types it is plain text and is
            // put into the password field.
            if ("login_from_type_login_whith_account_and_password".equals(type)) {
                // 备注：是md5后的密码
                md5PassWord = password;
            } else {
                mPasswordEdit.setText(password);
            }
            // 走登陆流程
            login(false, false);
        }
    }

    /**
     * Exchanges the "key_token" pass token for user resources; an empty token returns silently.
     * Double quotes are stripped from the token before the request is sent.
     */
    private void handleJump(Intent intent) {
        String token = intent.getStringExtra("key_token");
        intent.getStringExtra("key_target");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);

        // ObservableTransformer.apply wraps the service observable before subscribing;
        // BaseObserver then routes the reply to onSuccess or onError.
        ObservableTransformer.apply(MyApplication.getInstance().netService.getUserResouceAsToken(token.replace("\"",""),
                "application/json"))
                .subscribe(new BaseObserver<BaseReponse<UserResourceBean>>() {
                    @Override
                    public void onSuccess(BaseReponse<UserResourceBean> baseReponse) {
                        // True means registration or login has already been started from the
                        // result; false means no mobile number came back, so the user is asked to
                        // log in by hand.
                        if (handleGetUserResourceResult(baseReponse)) {
                            return;
                        } else {
                            // 自动登陆失败
                            ToastUtil.showToast(LoginActivity.this.getApplicationContext(), "自动登陆失败，请手动输入账号密码，点击登陆");
                        }
                    }

                    @Override
                    public void onError(int code, BaseReponse<UserResourceBean> bean) {
                        super.onError(code, bean);
                        String msg = "获取登录信息失败";
                        // Keeps the generic message when no response bean is available.
                        if (bean != null) {
                            msg = bean.getMsg();
                        }
                        ToastUtil.showToast(LoginActivity.this.getApplicationContext(), msg);
                    }
                });
    }

    /**
     * Returns false only when no mobile number came back. A mobile with an empty password is
     * treated as an unregistered user and opens registration. A mobile with a password stores that
     * password as md5PassWord and logs in. For example, mobile set and passWord empty leads to
     * register() and true.
     */
    private boolean handleGetUserResourceResult(BaseReponse<UserResourceBean> baseReponse) {
        String account = "", password = "";
        if (baseReponse.getData() != null) {
            baseReponse.getData().getResourceUri();
            if (baseReponse.getData().getUserInfo() != null) {
                account = baseReponse.getData().getUserInfo().mobile;
                password = baseReponse.getData().getUserInfo().passWord;
            }
        }
        if (!TextUtils.isEmpty(account)) {
            mPhoneNumberEdit.setText(account);
            if (TextUtils.isEmpty(password)) {
                // 未注册
                register();
                return true;
            } else {
                // 走登陆流程
                this.md5PassWord = password;
                login(false, false);
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initActionBar() {
        findViewById(R.id.iv_title_left).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title_center)).setText(getString(R.string.login));
        TextView tvSetting = (TextView) findViewById(R.id.tv_title_right);
        // The server-address entry stays visible only when AppConfig.isShiku() is true or the
        // "ShikuServer" log tag is loggable at DEBUG level.
        if (!AppConfig.isShiku()
                && !Log.isLoggable("ShikuServer", Log.DEBUG)) {
            tvSetting.setVisibility(View.GONE);
        }
        tvSetting.setText(R.string.settings_server_address);
        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, SetConfigActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        mPhoneNumberEdit = (EditText) findViewById(R.id.phone_numer_edit);
        UserSp.getInstance(this).getUserId("");
        // Prefills the last name that obtained an access token, which getShangToken stores under
        // "login_test".
        mPhoneNumberEdit.setText(PreferenceUtils.getString(this, "login_test"));

        mPasswordEdit = (EditText) findViewById(R.id.password_edit);
        mPasswordEdit.setHint("请输入登录密码");
        TextView loginBt = (TextView) findViewById(R.id.login_btn);
        loginBt.setOnClickListener(this);


        Button registerBt = (Button) findViewById(R.id.register_account_btn);
        if (!TextUtils.isEmpty(thirdToken)) {
            registerBt.setVisibility(View.GONE);
        } else {
            registerBt.setOnClickListener(this);
        }
        Button forgetPasswordBt = (Button) findViewById(R.id.forget_password_btn);
        // With username registration on, the forget-password button is hidden, although its click
        // listener is still attached below.
        if (coreManager.getConfig().registerUsername) {// 用户名模式不需要显示忘记密码
            forgetPasswordBt.setVisibility(View.GONE);
        }
        forgetPasswordBt.setOnClickListener(this);

        // UsernameHelper configures the field for username or phone input according to the same
        // config flag.
        UsernameHelper.initEditText(mPhoneNumberEdit, coreManager.getConfig().registerUsername);
        loginBt.setText(InternationalizationHelper.getString("JX_Login"));

        if (TextUtils.isEmpty(thirdToken)) {
            findViewById(R.id.wx_login_btn).setOnClickListener(this);
        } else {
            findViewById(R.id.wx_login_btn).setVisibility(View.GONE);
        }

        ivAgree = findViewById(R.id.ivAgree);
        tvProtocol = findViewById(R.id.tvProtocol);

        // The agreement box starts unchecked each time the screen is created, and login refuses to
        // proceed until the user toggles it on.
        ivAgree.setSelected(false);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivAgree.setSelected(!ivAgree.isSelected());
            }
        };
        ivAgree.setOnClickListener(listener);

        // Builds the consent sentence with two clickable spans, each opening a web page through
        // IntentUtils.jumpWeb.
        tvProtocol.setText(SpannableStringUtils.getBuilder("")
                .append("登录即表示同意").setForegroundColor(Color.parseColor("#999999"))
                .append("用户协议").setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Replaces the default link style with dark grey text and no underline.
                        ds.setColor(Color.parseColor("#333333"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        IntentUtils.jumpWeb(mActivity,
                                "https://portal.example/html/AgreementAndPolicy/AgreementAndPolicy.html#/agreement");
                    }
                })
                .append("及")
                .append("隐私政策").setForegroundColor(Color.parseColor("#333333"))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#333333"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        IntentUtils.jumpWeb(mActivity,
                                "https://portal.example/html/AgreementAndPolicy/AgreementAndPolicy.html#/privacy");
                    }
                })
                .create());
        // Without LinkMovementMethod the ClickableSpans would not receive taps; the transparent
        // highlight hides the tap background.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(Color.TRANSPARENT);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_account_btn:
                // 跳转到注册界面
                register();
                break;
            // Request flag 1 marks entry from the login screen. The typed number is passed on only
            // when RegexUtils accepts it as a mobile number.
            case R.id.forget_password_btn:
                Intent intent = new Intent(mContext, FindPassWordActivity.class);
                intent.putExtra("FindPwdActivity", 1);// 从登录界面点忘记密码进入
                String mobile = mPhoneNumberEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(mobile) && RegexUtils.checkMobile(mobile)) {
                    intent.putExtra("mobile", mobile);
                }
                startActivity(intent);
                break;
            case R.id.login_btn:
                // A clicked login enforces the empty-phone and empty-password checks;
                // intent-driven logins pass false and skip them.
                login(false, true);
                break;
            case R.id.wx_login_btn:
                WXEntryActivity.wxLogin(this);
                break;
        }
    }

    /**
     * Hands the current area code, the typed phone and password, and the agreement URLs to
     * RegisterActivity. The URLs stay null until getNewAppConfig succeeds.
     */
    private void register() {
        RegisterActivity.registerFromThird(LoginActivity.this, mobilePrefix, mPhoneNumberEdit.getText().toString(),
                mPasswordEdit.getText().toString(), agreementUrl, privacyUrl );
    }

    /**
     * Checks the agreement box, stores the area code, validates the input and picks the password
     * to send. isAutoLogin is passed to doLogin but not used there.
     */
    private void login(boolean isAutoLogin, boolean isClickLogin) {
        if (!ivAgree.isSelected()) {
            ToastUtil.showToast("必须同意用户协议及隐私政策");
            return;
        }
        PreferenceUtils.putInt(this, "areCode", mobilePrefix);
        // 获取输入的手机号码
        String phoneNumber = mPhoneNumberEdit.getText().toString().trim();
        // An empty phone blocks only a clicked login; other paths continue with an empty name.
        if (TextUtils.isEmpty(phoneNumber) && isClickLogin) {
            ToastUtil.showToast("请输入手机号");
            return;
        }

        String password = mPasswordEdit.getText().toString().trim();
        // The empty-password check is skipped when a bind token or an MD5 password is present.
        if (TextUtils.isEmpty(thirdToken) && TextUtils.isEmpty(md5PassWord)) {
            if (isClickLogin && TextUtils.isEmpty(password)) {
                Toast.makeText(mContext, InternationalizationHelper.getString("JX_InputPassWord"), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // the account from a link or a user switch comes with its MD5 password: that is what logs in
        if (!TextUtils.isEmpty(md5PassWord)) {
            password = md5PassWord;
        }

        doLogin(phoneNumber, password, isAutoLogin, isClickLogin);
    }

    private void doLogin(String username, String password, boolean isAutoLogin, boolean isClickLogin) {
        // The progress dialog opened here is dismissed in getShangToken's callbacks or in
        // getUserInfoByToken's error path.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        getShangToken(username, password);
    }

    /**
     * 登陆获取token
     */
    private void getShangToken(String name, String password) {

        // Posts a password-grant token request with scope "all", authorised by the header from
        // ServerAddress. On success an "access_token" is saved under "college-token", the name
        // under "login_test", and the user fetch follows; otherwise any "error_description" is
        // shown.
        String brearToken = ServerAddress.getTokenAuthorization();
        String scope = "all";
        String grantType = "password";
        NetApiManager.getInstance().createUserService()
                .getShangToken(brearToken, name, password, scope, grantType).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed before parsing, so getUserInfoByToken runs without it.
                // Parse and read failures are only printed, and no toast is shown.
                DialogHelper.dismissProgressDialog();
                if (response != null) {
                    String json = null;
                    try {
                        // The error body is used for non-2xx replies, which is where a
                        // password-grant server places its error_description.
                        ResponseBody body = response.body() != null ? response.body() : response.errorBody();
                        json = body != null ? body.string() : null;
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject obj = new JSONObject(json);
                                if (obj.has("access_token")) {
                                    String token = obj.getString("access_token");
                                    if (!TextUtils.isEmpty(token)) {
                                        PreferenceUtils.putString(LoginActivity.this, "college-token", token);
                                        PreferenceUtils.putString(LoginActivity.this, "login_test", name);
                                        getUserInfoByToken(token, password);
                                    }
                                } else if (obj.has("error_description")) {
                                    ToastUtil.showToast(obj.getString("error_description"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                DialogHelper.dismissProgressDialog();
                // Reached when the request could not complete, for example with no network.
                ToastUtil.showErrorNet(mContext);
            }
        });
    }

    /**
     * Loads the user record with the quote-stripped token and attaches the password, then passes
     * both to LoginHelper.setLoginUserByToken. Only when that returns true is the common flag set
     * and the config fetched with isGoMain true, which then opens the main screen.
     */
    private void getUserInfoByToken(String access_token, String password) {
        LogUtils.d("获取用户信息 access_token--->" + access_token);
        NetworkManager.getInstance().getUserInfoByToken(access_token.replace("\"", ""), lifecycleDestroy(),
                new ResultSubscriber<LoginRegisterResult>() {

                    @Override
                    protected void onError(ResultException e) {
                        ToastUtil.showToast(e.getMsg());
                        DialogHelper.dismissProgressDialog();
                        LogUtils.d(e.toString());
                    }

                    @Override
                    public void onNext(@NonNull LoginRegisterResult loginRegisterResult) {
                        LogUtils.d("用户信息 loginRegisterResult--->" + loginRegisterResult.toString());
                        boolean userByToken = false;
                        if (loginRegisterResult != null) {
                            loginRegisterResult.setPassword(password);
                            userByToken = LoginHelper.setLoginUserByToken(coreManager,
                                    loginRegisterResult, password);
                            DialogHelper.dismissProgressDialog();
                            // A false result leaves the user on this screen with no message from
                            // this method.
                            if (userByToken){
                                CoreManager.setCommon(loginRegisterResult.isCommon());
                                getNewAppConfig(true);
                            }

                        } else {
                            ToastUtil.showToast( "获取用户信息失败!");
                        }

                    }
                });
    }

    /**
     * Closes any running MainActivity so a relogin starts fresh, then opens a new one with
     * "key_from" set to the index type and "key_target" as the module to land on. The target comes
     * from resourceUrl's "target" query parameter when that field is set, otherwise from
     * getIntent(), and it may be null.
     */
    private void goMain() {
        // 重新登陆时，要关闭主界面
        ActivityStack.getInstance().finishActivity(MainActivity.class);
        Intent intent = new Intent(mContext, MainActivity.class);
        // 回流到模块页面
        String target = "";  // 固定首页
        if (!TextUtils.isEmpty(resourceUrl)) {
            Uri uri = Uri.parse(resourceUrl);
            if (uri != null) {
                target = uri.getQueryParameter("target");
            }
        } else {
            Intent intent1 = getIntent();
            target = intent1.getStringExtra("key_target");
        }
        intent.putExtra("key_from", "from_type_set_fragment_index");
        intent.putExtra("key_target", target);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 110 carries the chosen area code under "MOBILE_PREFIX", defaulting to 86;
        // the request code is not checked and other results are ignored.
        switch (resultCode) {
            case 110:
                mobilePrefix = data.getIntExtra("MOBILE_PREFIX", 86);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving the login screen with back also exits the rest of the app through ActivityStack.
        ActivityStack.getInstance().exit();
    }
}
