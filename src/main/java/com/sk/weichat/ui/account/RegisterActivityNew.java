/*
 * Reuses the parent registration screen; when a non-empty "phone" extra is present, it pre-fills
 * the phone number field and disables editing.
 */
package com.sk.weichat.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.sk.weichat.R;

/**
 * 外部链接带来的账号还没有密码时的注册：手机号由 MainActivity 通过 "phone" 传入并固定，
 * 其余（短信验证码、密码、同意协议、注册后回登录页）同 RegisterActivity。
 */
public class RegisterActivityNew extends RegisterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title_center)).setText("注册账号");
        String phone = getIntent().getStringExtra("phone");
        // With a missing or empty extra, the field stays editable and the screen behaves like
        // plain registration.
        if (!TextUtils.isEmpty(phone)) {
            EditText phoneNumber = findViewById(R.id.phoneNumber);
            phoneNumber.setText(phone);
            phoneNumber.setEnabled(false);
        }
    }
}
