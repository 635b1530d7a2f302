/*
 * Runs a two-page password reset by phone. The first page of the ViewFlipper takes a country
 * prefix, a phone number and an SMS code; the second takes the new password twice. Sending a code
 * calls NetworkManager.sendMessageCode, stores the returned code in randcode and starts a
 * handler-driven countdown that locks the resend button. The login button moves to the second page
 * only when the typed code equals randcode, so a code must have been requested first. Confirming
 * checks the passwords locally, then sends the phone number, randcode and an MD5 of the password
 * through forgetPwd, and on success clears the stored user and opens the login screen.
 */
package com.sk.weichat.ui.account;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.ui.base.ActivityStack;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.Md5Util;
import com.sk.weichat.util.StringUtils;
import com.sk.weichat.util.ToastUtil;

import io.reactivex.annotations.NonNull;

public class FindPassWordActivity extends BaseLoginActivity implements View.OnClickListener {
    private ImageView ivTitleLeft;
    private TextView tvTitleLeft;
    private TextView tvTitleCenter;
    private ProgressBar pbTitleCenter;
    private ImageView ivTitleRight;
    private ImageView ivTitleRightRight;
    private TextView tvTitleRight;
    private ViewFlipper vfView;
    private TextView tvPrefix;
    private EditText phoneNumerEdit;
    private RelativeLayout codeRe;
    private EditText authCodeEdit;
    private TextView sendAgainBtn;
    private QMUIRoundButton loginBtn;
    private EditText passWord;
    private ImageView ivDeletePhone, ivDeleteVerificationCode;
    private EditText passWordConfirm;
    private QMUIRoundButton sureBtn;
    /**
     * Holds the code the server returned in verifyTelephone. It is null until a send succeeds, so
     * the loginBtn check fails before then, and it is sent again as the code in forgetPwd.
     */
    private String randcode;

    private int reckonTime = 60; // 倒计时的时间60秒
    /**
     * Drives the resend countdown. Message 1 shows the remaining seconds and reposts itself a
     * second later; message 2 restores the button. Starting from 60 it shows 60 down to 0, then
     * reckonTime becomes -1, message 2 is sent, and the count goes back to 60 for the next send.
     */
    private Handler mReckonHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) { // 执行重新获取
                sendAgainBtn.setText((reckonTime) + "秒后重新获取");
                reckonTime--;
                if (reckonTime < 0) {
                    mReckonHandler.sendEmptyMessage(2);
                } else {
                    mReckonHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 2) { // 状态恢复
                sendAgainBtn.setText("获取验证码");
                sendAgainBtn.setEnabled(true);
                sendAgainBtn.setTextColor(Color.parseColor("#333333"));
                reckonTime = 60;
            }
        }
    };
    /**
     * Only when this is 86 is the number checked with StringUtils.isMobileNumber; any other prefix
     * skips the local format check. onActivityResult replaces it with the prefix picked in
     * SelectPrefixActivity.
     */
    private int mobilePrefix = 86;// 电话号码前面的地区码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_new);
        initView();
    }

    private void initView() {
        ivTitleLeft = findViewById(R.id.iv_title_left);
        tvTitleLeft = findViewById(R.id.tv_title_left);
        tvTitleCenter = findViewById(R.id.tv_title_center);
        pbTitleCenter = findViewById(R.id.pb_title_center);
        ivTitleRight = findViewById(R.id.iv_title_right);
        ivTitleRightRight = findViewById(R.id.iv_title_right_right);
        tvTitleRight = findViewById(R.id.tv_title_right);
        vfView = findViewById(R.id.vfView);

        tvPrefix = (TextView) findViewById(R.id.tv_prefix);
        phoneNumerEdit = (EditText) findViewById(R.id.phone_numer_edit);
        codeRe = (RelativeLayout) findViewById(R.id.code_re);
        authCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
        sendAgainBtn = (TextView) findViewById(R.id.send_again_btn);
        loginBtn = findViewById(R.id.login_btn);

        passWord = findViewById(R.id.passWord);
        passWordConfirm = findViewById(R.id.passWordConfirm);
        sureBtn = findViewById(R.id.sure_btn);

        ivDeletePhone = findViewById(R.id.ivDeletePhone);
        ivDeleteVerificationCode = findViewById(R.id.ivDeleteVerificationCode);
        // Hides the icon and refocuses the field directly, so the user can retype at once.
        ivDeletePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumerEdit.setText("");
                phoneNumerEdit.requestFocus();
                ivDeletePhone.setVisibility(View.GONE);
            }
        });
        ivDeleteVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authCodeEdit.setText("");
                authCodeEdit.requestFocus();
                ivDeleteVerificationCode.setVisibility(View.GONE);
            }
        });

        ivTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The text watchers are registered further down, so this prefill neither shows the delete
        // icon nor updates the login button state.
        String mobile = getIntent().getStringExtra("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            phoneNumerEdit.setText(mobile);
        }

        tvPrefix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mtent = new Intent(mActivity, SelectPrefixActivity.class);
                // The chosen prefix comes back through onActivityResult, which looks only at the
                // result code and not at this request code.
                startActivityForResult(mtent, 11123);
            }
        });
        sendAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is caught here; the format check happens inside verifyTelephone.
                String phoneNumber = phoneNumerEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast("请输入手机号");
                } else {
                    verifyTelephone(phoneNumber);
                }
            }
        });
        // Starts disabled; the phone and code watchers below enable it once both fields look
        // complete.
        loginBtn.setEnabled(false);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the number again at click time, because the button's enabled state only
                // reflects the last text change.
                if (mobilePrefix == 86 && !StringUtils.isMobileNumber(phoneNumerEdit.getText().toString())) {
                    ToastUtil.showToast("请输入正确的手机号");
                } else {
                    String vertification_code = authCodeEdit.getText().toString().trim();
                    // Compares against the server's code. With no code requested, randcode is null
                    // and equals fails, so the user stays on the first page.
                    if (TextUtils.isEmpty(vertification_code) || !vertification_code.equals(randcode)) {
                        ToastUtil.showToast("请输入正确的验证码");
                    } else {
                        // Moves the ViewFlipper on to the password page.
                        vfView.showNext();
                    }
                }
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });

        phoneNumerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivDeletePhone.setVisibility(View.VISIBLE);
                    String verificationCode = authCodeEdit.getText().toString();
                    // Enables the button only when the number passes (or the prefix is not 86) and
                    // the code field already holds at least 4 characters; for example, a valid
                    // number with code "12" keeps it disabled. The disabled color is the same
                    // color with a 66 alpha byte in front, so it draws translucent.
                    if ((mobilePrefix != 86 || StringUtils.isMobileNumber(s.toString())) && !TextUtils.isEmpty(verificationCode) && verificationCode.length() >= 4) {
                        ((QMUIRoundButtonDrawable) loginBtn.getBackground()).setBgData(ColorStateList.valueOf(Color.parseColor("#273A62")));
                        loginBtn.setEnabled(true);
                    } else {
                        ((QMUIRoundButtonDrawable) loginBtn.getBackground()).setBgData(ColorStateList.valueOf(Color.parseColor("#66273A62")));
                        loginBtn.setEnabled(false);
                    }
                } else {
                    ivDeletePhone.setVisibility(View.GONE);
                }
            }
        });
        authCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivDeleteVerificationCode.setVisibility(View.VISIBLE);
                    // Applies the same rule as the phone watcher from the code side, so typing in
                    // either field updates the button.
                    if (s.length() >= 4 && (mobilePrefix != 86 || StringUtils.isMobileNumber(phoneNumerEdit.getText().toString()))) {
                        ((QMUIRoundButtonDrawable) loginBtn.getBackground()).setBgData(ColorStateList.valueOf(Color.parseColor("#273A62")));
                        loginBtn.setEnabled(true);
                    } else {
                        ((QMUIRoundButtonDrawable) loginBtn.getBackground()).setBgData(ColorStateList.valueOf(Color.parseColor("#66273A62")));
                        loginBtn.setEnabled(false);
                    }
                } else {
                    ivDeleteVerificationCode.setVisibility(View.GONE);
                }
            }
        });
        passWordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = passWord.getText().toString();
                // Only the confirm field is watched. The button is enabled when it holds at least
                // 6 characters and the first field is non-empty; configPassword still checks both
                // fields on click.
                if (s.toString().length() >= 6 && !TextUtils.isEmpty(password)) {
                    ((QMUIRoundButtonDrawable) sureBtn.getBackground()).setBgData(ColorStateList.valueOf(Color.parseColor("#273A62")));
                    sureBtn.setEnabled(true);
                } else {
                    ((QMUIRoundButtonDrawable) sureBtn.getBackground()).setBgData(ColorStateList.valueOf(Color.parseColor("#66273A62")));
                    sureBtn.setEnabled(false);
                }
            }
        });
    }

    // 验证电话号码
    private void verifyTelephone(final String phoneNumer) {
        // For prefix 86 a badly formed number stops here with a toast and no request is made.
        if (!StringUtils.isMobileNumber(phoneNumer) && mobilePrefix == 86) {
            ToastUtil.showToast("手机号不正确");
            return;
        }
        // lifecycleDestroy() is passed into the request together with the subscriber. An error
        // only shows the server's message and leaves the resend button enabled.
        NetworkManager.getInstance().sendMessageCode(phoneNumer, String.valueOf(mobilePrefix), lifecycleDestroy(), new ResultSubscriber<String>(mActivity) {
            @Override
            public void onNext(@NonNull String code) {
                // Saved for the page check in loginBtn and for forgetPwd.
                randcode = code;
                Toast.makeText(mActivity, R.string.verification_code_send_success, Toast.LENGTH_SHORT).show();
                // Disabled before the countdown starts, so only one countdown chain runs until
                // message 2 enables it again.
                sendAgainBtn.setEnabled(false);
                sendAgainBtn.setTextColor(Color.parseColor("#CCCCCC"));
                mReckonHandler.sendEmptyMessage(1);
            }

            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on the result code only. Result 110 carries the chosen prefix in MOBILE_PREFIX,
        // which falls back to 86 when the extra is missing.
        switch (resultCode) {
            case 110:
                mobilePrefix = data.getIntExtra("MOBILE_PREFIX", 86);
                tvPrefix.setText("+" + mobilePrefix);
                break;
            default:
                break;
        }
    }

    /**
     * Runs both local checks before any network call. The password sent is the trimmed confirm
     * field hashed with Md5Util, together with the raw phone text and the stored randcode.
     */
    private void resetPassword() {
        if (!configPassword())
            return;
        if (!checkWeakPwd())
            return;
        String password = passWordConfirm.getText().toString().trim();
        NetworkManager.getInstance().forgetPwd(phoneNumerEdit.getText().toString(), randcode, Md5Util.toMD5(password), lifecycleDestroy(), new ResultSubscriber<String>(mActivity) {
            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@NonNull String message) {
                ToastUtil.showToast(message);
                // On success the stored user info is cleared and mUserStatus is set to 1 before
                // LoginActivity starts; then this activity finishes and ActivityStack's exit is
                // called.
                UserSp.getInstance(mContext).clearUserInfo();
                MyApplication.getInstance().mUserStatus = 1;
                Intent intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);
                finish();
                ActivityStack.getInstance().exit();
            }
        });
    }

    /**
     * Returns false at the first failing rule, focusing that field and setting its error. The
     * rules, in order: trimmed password at least 6 characters, trimmed confirm at least 6, then
     * the two equal. For example, " abc12 " trims to 5 characters and fails the first rule.
     */
    private boolean configPassword() {
        String password = passWord.getText().toString().trim();
        String passwordConfirm = passWordConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            passWord.requestFocus();
            passWord.setError(StringUtils.editTextHtmlErrorTip(this, R.string.password_empty_error));
            return false;
        }

        if (TextUtils.isEmpty(passwordConfirm) || passwordConfirm.length() < 6) {
            passWordConfirm.requestFocus();
            passWordConfirm.setError(StringUtils.editTextHtmlErrorTip(this, R.string.confirm_password_empty_error));
            return false;
        }

        if (!passwordConfirm.equals(password)) {
            passWordConfirm.requestFocus();
            passWordConfirm.setError(StringUtils.editTextHtmlErrorTip(this, R.string.password_confirm_password_not_match));
            return false;
        }

        return true;
    }


    // 弱密码不能更改密码
    private boolean checkWeakPwd() {
        // Rejects a password made only of digits or only of ASCII letters: "123456" and "abcdef"
        // fail, "abc123" passes, and so does "abc!@#", since neither pattern matches it.
        String password = passWordConfirm.getText().toString().trim();
        if (password.matches("[0-9]+")) {
            passWordConfirm.requestFocus();
            passWordConfirm.setError(StringUtils.editTextHtmlErrorTip(this, "请使用数字和字母组合"));
            return false;
        } else if (password.matches("[a-zA-Z]+")) {
            passWordConfirm.requestFocus();
            passWordConfirm.setError(StringUtils.editTextHtmlErrorTip(this, "请使用数字和字母组合"));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown message so the handler does not touch sendAgainBtn after the
        // activity is destroyed.
        if (mReckonHandler != null) {
            mReckonHandler.removeCallbacksAndMessages(null);
        }
    }
}
