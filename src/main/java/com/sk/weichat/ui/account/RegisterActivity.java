/*
 * Runs phone-number registration with an SMS code that is checked on the device. Tapping the send
 * button checks the number's format, requests a code, keeps the returned code in mRandCode and
 * starts a 60-second countdown driven by mReckonHandler. Tapping register validates the fields,
 * compares the typed code with mRandCode and requires the agreement box. It then sends the phone
 * and the MD5 of the password, and on success hands the plain credentials to LoginActivity and
 * closes. Text watchers on the three inputs switch the register button's enabled state and tint as
 * the user types.
 */
package com.sk.weichat.ui.account;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.sk.weichat.R;
import com.sk.weichat.helper.DialogHelper;
import com.sk.weichat.helper.UsernameHelper;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.Md5Util;
import com.sk.weichat.util.SpannableStringUtils;
import com.sk.weichat.util.StringUtils;
import com.sk.weichat.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class RegisterActivity extends BaseLoginActivity {
    /**
     * 是否短信验证注册
     */
    public static int isSmsRegister;

    /**
     * Code returned by the send-code call. It stays null until one arrives, and
     * String.equals(null) is false, so registering before a code is sent always fails the code
     * check.
     */
    private String mRandCode;
    /**
     * Area code sent with code requests; 86 unless the starting intent or a result with code 110
     * supplies another.
     */
    private int mobilePrefix = 86;
    /**
     * Seconds shown by the countdown; counts down from 60 and is restored to 60 when the countdown
     * ends.
     */
    private int reckonTime = 60;

    private TextInputEditText phoneNumber;
    private EditText authCodeEdit;
    private TextView mSendAgainBtn;
    private TextInputEditText passWord;
    private ImageView ivAgree;
    private TextView tvProtocol;
    private QMUIRoundButton btnRegister;
    private ProgressBar pbTitleCenter;
    private TextView tvTitleLeft;
    private TextView tvTitleCenter;
    private ImageView ivTitleLeft;
    private ImageView ivTitleRight;
    private TextView tvTitleRight;
    private ImageView ivTitleRightRight;
    private RelativeLayout codeRe;
    private ImageView ivDeleteVerificationCode;

    private String agreementUrl;
    private String privacyUrl;

    /**
     * What 1 is one tick: show the current value, decrement, then requeue itself one second later.
     * Once the value drops below zero it posts what 2 at once, which restores the label, colour
     * and enabled state. Starting at 60, the label shows 60 down to 0 (61 ticks), then resets.
     */
    private Handler mReckonHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mSendAgainBtn.setText(reckonTime + "s后重新获取");
                mSendAgainBtn.setTextColor(Color.parseColor("#CCCCCC"));
                reckonTime--;
                if (reckonTime < 0) {
                    mReckonHandler.sendEmptyMessage(2);
                } else {
                    mReckonHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 2) {
                mSendAgainBtn.setText("重新获取验证码");
                mSendAgainBtn.setTextColor(Color.parseColor("#333333"));
                mSendAgainBtn.setEnabled(true);
                reckonTime = 60;
            }
        }
    };

    /**
     * Opens this screen prefilled; onCreate reads these extras back under the same keys, and the
     * two URLs replace the default agreement pages only when non-empty.
     */
    public static void registerFromThird(Context context, int mobilePrefix, String mobile, String password, String agreementUrl, String privacyUrl) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("mobilePrefix", mobilePrefix);
        intent.putExtra("phone", mobile);
        intent.putExtra("password", password);
        intent.putExtra("agreementUrl", agreementUrl);
        intent.putExtra("privacyUrl", privacyUrl);
        context.startActivity(intent);
    }

    public RegisterActivity() {
        noLoginRequired();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);
        // A missing extra also falls back to 86, matching the field's initial value.
        mobilePrefix = getIntent().getIntExtra("mobilePrefix", 86);
        // initView must run before the setText calls below, which use the views it finds. Setting
        // text fires the watchers it installs, so the password, set last, decides the initial
        // button state.
        initView();
        phoneNumber.setText(getIntent().getStringExtra("phone"));
        passWord.setText(getIntent().getStringExtra("password"));
        agreementUrl = getIntent().getStringExtra("agreementUrl");
        privacyUrl = getIntent().getStringExtra("privacyUrl");
    }

    private void initView() {
        ivTitleLeft = findViewById(R.id.iv_title_left);
        tvTitleLeft = findViewById(R.id.tv_title_left);
        tvTitleCenter = findViewById(R.id.tv_title_center);
        pbTitleCenter = findViewById(R.id.pb_title_center);
        ivTitleRight = findViewById(R.id.iv_title_right);
        ivTitleRightRight = findViewById(R.id.iv_title_right_right);
        tvTitleRight = findViewById(R.id.tv_title_right);


        phoneNumber = findViewById(R.id.phoneNumber);
        codeRe = findViewById(R.id.code_re);
        authCodeEdit = findViewById(R.id.auth_code_edit);
        ivDeleteVerificationCode = findViewById(R.id.ivDeleteVerificationCode);
        mSendAgainBtn = findViewById(R.id.send_again_btn);
        passWord = findViewById(R.id.passWord);
        ivAgree = findViewById(R.id.ivAgree);
        tvProtocol = findViewById(R.id.tvProtocol);
        btnRegister = findViewById(R.id.btnRegister);
        // The agreement box starts unchecked; doRegist refuses to register until a tap selects it.
        ivAgree.setSelected(false);

        ivAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivAgree.setSelected(!ivAgree.isSelected());
            }
        });
        mSendAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the number's format is checked on this path before a code is requested.
                verifyPhoneIsRegistered();
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leads through validation and the code comparison to registration.
                authCode();
            }
        });
        phoneNumber.setHint("请输入手机号码");
        passWord.setHint("请请输入密码");
        ivTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });
        setShowProtocol();

        // Enables register only when the number passes isMobileNumber and at least 4 code
        // characters are typed. Clearing the field to empty leaves the button as it was.
        phoneNumber.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    String mobileCode = authCodeEdit.getText().toString();
                    if (StringUtils.isMobileNumber(s.toString()) && !TextUtils.isEmpty(mobileCode) && mobileCode.length() >= 4) {
                        setEnableAndColor("#273A62", true);
                    } else {
                        setEnableAndColor("#66273A62", false);
                    }
                }
            }
        });

        // Also shows the clear icon whenever any code is typed. Example: a valid number and code
        // "123" give the faded, disabled button; a fourth digit enables it.
        authCodeEdit.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivDeleteVerificationCode.setVisibility(View.VISIBLE);
                    if (s.length() >= 4 && StringUtils.isMobileNumber(phoneNumber.getText().toString())) {
                        setEnableAndColor("#273A62", true);
                    } else {
                        setEnableAndColor("#66273A62", false);
                    }
                } else {
                    ivDeleteVerificationCode.setVisibility(View.GONE);

                }

            }
        });

        // Judges only the password: 6 or more characters enables the button even if the phone or
        // code is invalid, so whichever field changed last sets the state. checkInput re-validates
        // on tap.
        passWord.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String pass = passWord.getText().toString();
                if (s.toString().length() >= 6 && !TextUtils.isEmpty(pass)) {
                    setEnableAndColor("#273A62", true);

                } else {
                    setEnableAndColor("#66273A62", false);
                }
            }
        });
        ivDeleteVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                authCodeEdit.setText("");
            }
        });
    }

    private void setShowProtocol() {
        // Builds grey lead-in text followed by two clickable, non-underlined dark segments that
        // open the agreement and privacy pages.
        tvProtocol.setText(SpannableStringUtils.getBuilder("")
                .append("我已阅读同意").setForegroundColor(Color.parseColor("#999999"))
                .append("用户协议").setClickSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#333333"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // Uses agreementUrl when it is non-empty, otherwise a fixed default page.
                        IntentUtils.jumpWeb(RegisterActivity.this.mActivity, !TextUtils.isEmpty(agreementUrl) ? agreementUrl : "https://docs.example/html/AgreementAndPolicy/AgreementAndPolicy.html#/agreement");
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
                    public void onClick(View widget) {
                        // Same fallback rule as the agreement link, using privacyUrl.
                        IntentUtils.jumpWeb(RegisterActivity.this.mActivity, !TextUtils.isEmpty(privacyUrl) ? privacyUrl : "https://docs.example/html/AgreementAndPolicy/AgreementAndPolicy.html#/privacy");
                    }
                }).create());
        // ClickableSpan only receives taps with LinkMovementMethod set; highlight colour 0 is
        // transparent, so tapping a link leaves no highlight box.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(0);
    }

    private void setEnableAndColor(String colorString, boolean enable) {
        // The cast relies on the layout giving btnRegister a QMUIRoundButtonDrawable background.
        // "#66273A62" is the enabled colour with alpha 0x66, which gives the faded disabled look.
        QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) btnRegister.getBackground();
        background.setBgData(ColorStateList.valueOf(Color.parseColor(colorString)));
        btnRegister.setEnabled(enable);
    }

    private void verifyPhoneNumber(String phone, Runnable runnable) {
        // Returns at once when the local username rule rejects the phone.
        if (!UsernameHelper.verify(this, phone, coreManager.getConfig().registerUsername)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("telephone", phone);
        params.put("areaCode", mobilePrefix + "");
        // Asks VERIFY_TELEPHONE about the number with its area code. The runnable runs only on
        // result code 1; otherwise the server's message, or a generic error when it is empty, is
        // toasted.
        HttpUtils.get().url(coreManager.getConfig().VERIFY_TELEPHONE)
                .params(params)
                .build()
                .execute(new BaseCallback<Void>(Void.class) {

                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        DialogHelper.dismissProgressDialog();
                        if (result == null) {
                            ToastUtil.showToast(RegisterActivity.this, R.string.data_exception);
                            return;
                        }
                        if (result.getResultCode() == 1) {
                            runnable.run();
                        } else {
                            if (!TextUtils.isEmpty(result.getResultMsg())) {
                                ToastUtil.showToast(RegisterActivity.this, result.getResultMsg());
                            } else {
                                ToastUtil.showToast(RegisterActivity.this, R.string.tip_server_error);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(RegisterActivity.this);
                    }
                });
    }

    private void verifyPhoneIsRegistered() {
        // The format check uses the trimmed number, but the untrimmed text is what gets sent.
        if (!StringUtils.isMobileNumber(phoneNumber.getText().toString().trim())) {
            ToastUtil.showToast("请输入正确的手机号!");
        } else {
            requestAuthCode(phoneNumber.getText().toString());
        }
    }

    //请求发送短信验证码
    private void requestAuthCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("language", Locale.getDefault().getLanguage());
        params.put("areaCode", String.valueOf(mobilePrefix));
        params.put("telephone", mobile);
        params.put("isRegister", String.valueOf(1));
        params.put("version", "1");
        // Only the number and area code are passed to sendMessageCode.
        NetworkManager.getInstance().sendMessageCode(mobile, String.valueOf(mobilePrefix), lifecycleDestroy(), new ResultSubscriber<String>(mContext) {
            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@NonNull String body) {
                //成功后返回的body为验证码，保存后用于本地校验
                mSendAgainBtn.setEnabled(false);
                // The send button stays disabled until the countdown's what 2 message re-enables
                // it. Each new code overwrites mRandCode, so only the latest sent code is
                // accepted.
                mRandCode = body;
                mReckonHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Returns true when input is invalid and the caller must stop, after toasting the first
     * failing check in order: username rule, empty code, empty password, password under 6
     * characters.
     */
    private boolean checkInput(String phone, String password) {
        if (!UsernameHelper.verify(this, phone, coreManager.getConfig().registerUsername)) {
            return true;
        }
        if (TextUtils.isEmpty(authCodeEdit.getText().toString().trim())) {
            ToastUtil.showToast(mContext, getString(R.string.please_input_auth_code));
            return true;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(mContext, getString(R.string.tip_password_empty));
            return true;
        }
        if (password.length() < 6) {
            ToastUtil.showToast(mContext, getString(R.string.tip_password_too_short));
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 110 is handled, whatever the requestCode; it replaces the area code used
        // by later requests.
        switch (resultCode) {
            case 110:
                mobilePrefix = data.getIntExtra("MOBILE_PREFIX", 86);
                break;
            default:
                break;
        }
    }

    private void authCode() {
        String phone = phoneNumber.getText().toString().trim();
        String password = passWord.getText().toString().trim();
        if (checkInput(phone, password)) {
            return;
        }
        // Compares the trimmed typed code with the code saved from the last send. The check
        // happens entirely on the device, so the server is not asked about the code here.
        if (authCodeEdit.getText().toString().trim().equals(mRandCode)) {
            isSmsRegister = 1;
            realNextStep();
        } else {
            Toast.makeText(this, R.string.auth_code_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void realNextStep() {
        doRegist();
    }

    private void doRegist() {
        // The agreement check runs only after the code has matched, so an unchecked box still
        // needs a correct code to reach this toast.
        if (!ivAgree.isSelected()) {
            ToastUtil.showToast("请同意用户协议及隐私政策");
            return;
        }
        String phone = phoneNumber.getText().toString().trim();
        String password = passWord.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        // Only the MD5 of the trimmed password is sent; trimming matches checkInput, so " abc123 "
        // registers as "abc123".
        map.put("passWord", Md5Util.toMD5(password));
        NetworkManager.getInstance().registerUser(map, lifecycleDestroy(), new ResultSubscriber() {
            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@NonNull Object result) {
                ToastUtil.showToast("注册成功!");
                // LoginActivity is opened only after the server reports success; errors just toast
                // and leave the form as it is.
                doLogin();
            }
        });

    }

    private void doLogin() {
        String phone = phoneNumber.getText().toString().trim();
        String password = passWord.getText().toString().trim();
        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
        // LoginActivity reads key_mobile/key_password only when key_from is set
        intent.putExtra("key_from", "from_type_register");
        intent.putExtra("key_mobile", phone);
        // The trimmed plain password is handed over, not the hash sent at registration.
        intent.putExtra("key_password", password);
        startActivity(intent);
        // Finishing means Back from the login screen does not return to this form.
        finish();

    }

    @Override
    protected void onDestroy() {
        // Dropping all queued messages stops pending countdown ticks from touching this activity's
        // views after it is destroyed.
        mReckonHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Empty TextWatcher base, so each watcher above overrides only afterTextChanged.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
