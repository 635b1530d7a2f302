/*
 * Checks and prepares the account field in one of two modes chosen by the caller: phone numbers of
 * exactly 11 digits, or usernames of 3 to 20 characters. initEditText limits what can be typed,
 * and verify checks the final text and shows a toast naming the problem.
 */
package com.sk.weichat.helper;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.sk.weichat.util.ToastUtil;

/**
 * 账号输入：手机号模式或用户名模式（ConfigBean.registerUsername）
 */
public class UsernameHelper {
    private static final int PHONE_LENGTH = 11;
    private static final int USERNAME_MIN = 3;
    private static final int USERNAME_MAX = 20;

    /**
     * 校验账号，不合格时提示并返回 false
     */
    public static boolean verify(Context context, String account, boolean registerUsername) {
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(context, registerUsername ? "请输入用户名" : "请输入手机号");
            return false;
        }
        // E.g. in username mode "ab" (2 characters) fails and "abc" passes; in phone mode a
        // 10-digit string fails.
        if (registerUsername) {
            if (account.length() < USERNAME_MIN || account.length() > USERNAME_MAX) {
                ToastUtil.showToast(context, "用户名长度为" + USERNAME_MIN + "-" + USERNAME_MAX + "位");
                return false;
            }
        } else if (account.length() != PHONE_LENGTH || !TextUtils.isDigitsOnly(account)) {
            ToastUtil.showToast(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 按模式设置账号输入框的输入类型、长度和提示
     */
    public static void initEditText(EditText editText, boolean registerUsername) {
        if (registerUsername) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            // setFilters replaces any filters the field already had.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(USERNAME_MAX)});
            editText.setHint("请输入用户名");
        } else {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PHONE_LENGTH)});
            editText.setHint("请输入手机号");
        }
    }
}
