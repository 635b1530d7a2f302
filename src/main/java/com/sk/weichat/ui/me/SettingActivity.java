/*
 * Settings screen with three actions: change password, open the about page, and log out after a
 * confirmation. The password dialog stays open until all three fields pass validation. It then
 * sends MD5 hashes of the old and new passwords and, on success, runs the same logout() as the
 * logout button. logout() sends a logout request without waiting for the reply, clears locally
 * stored user data and tokens, closes the tracked activities and opens the login screen.
 */
package com.sk.weichat.ui.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.bean.User;
import com.sk.weichat.db.DataBaseManager;
import com.sk.weichat.helper.LoginHelper;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.ui.account.LoginActivity;
import com.sk.weichat.ui.base.ActivityStack;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.Md5Util;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.StatusBarUtil;
import com.sk.weichat.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 设置：修改密码（user/password/update，成功后需重新登录）、关于我们、退出登录。
 */
public class SettingActivity extends BaseLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtil.setStatusBarMode(this, false, R.color.color_1296DB);
        ((TextView) findViewById(R.id.tv_title_center)).setText("设置");
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangePasswordDialog();
            }
        });
        findViewById(R.id.tv_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go(AboutActivity.class);
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mActivity)
                        .setMessage("确定退出登录？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        })
                        .show();
            }
        });
    }

    private void showChangePasswordDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_password, null);
        final EditText oldPassword = view.findViewById(R.id.et_old_password);
        final EditText newPassword = view.findViewById(R.id.et_new_password);
        final EditText confirmPassword = view.findViewById(R.id.et_confirm_password);
        // The positive button gets a null listener here and its real listener after show(),
        // because getButton only returns the button once the dialog has been shown.
        final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle("修改密码")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .show();
        // 输入不合格时不关闭对话框
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three inputs are trimmed first, so leading and trailing spaces never count
                // toward the length.
                String oldPwd = oldPassword.getText().toString().trim();
                String newPwd = newPassword.getText().toString().trim();
                String confirmPwd = confirmPassword.getText().toString().trim();
                // Checks run in order and only the first failure is shown: empty old password, new
                // password under 6 characters, all digits or all letters, then a mismatch with the
                // confirmation. For example, "abc123" passes, while "abcdef" fails as letters
                // only.
                if (TextUtils.isEmpty(oldPwd)) {
                    oldPassword.setError("请输入原密码");
                } else if (newPwd.length() < 6) {
                    newPassword.setError("密码至少6位");
                } else if (newPwd.matches("[0-9]+") || newPwd.matches("[a-zA-Z]+")) {
                    newPassword.setError("请使用数字和字母组合");
                } else if (!newPwd.equals(confirmPwd)) {
                    confirmPassword.setError("两次输入的密码不一致");
                } else {
                    // The dialog closes before the request is sent, so a server error appears only
                    // as a toast and the user must reopen the dialog.
                    dialog.dismiss();
                    updatePassword(oldPwd, newPwd);
                }
            }
        });
    }

    private void updatePassword(String oldPwd, String newPwd) {
        Map<String, Object> params = new HashMap<>();
        // The account is identified by the current user's phone number, and both passwords are
        // sent as Md5Util hashes.
        params.put("mobile", coreManager.getSelf().getTelephone());
        params.put("oldPassword", Md5Util.toMD5(oldPwd));
        params.put("newPassword", Md5Util.toMD5(newPwd));
        NetworkManager.getInstance().passwordUpdate(params, lifecycleDestroy(), new ResultSubscriber<String>(mActivity) {
            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@NonNull String message) {
                ToastUtil.showToast("密码修改成功，请重新登录");
                // After a successful change the session is ended, so the user signs in again with
                // the new password.
                logout();
            }
        });
    }

    /**
     * 通知 IM 服务器注销，清掉本地登录信息，关闭所有界面回到登录页
     */
    private void logout() {
        Map<String, String> params = new HashMap<>();
        // The telephone parameter is the MD5 of the stored number with its first two characters
        // removed.
        params.put("telephone", Md5Util.toMD5(coreManager.getSelf().getTelephone().substring(2)));
        params.put("access_token", CoreManager.requireSelfStatus(mContext).accessToken);
        params.put("areaCode", String.valueOf(86));
        params.put("deviceKey", "android");
        // The callbacks are empty, so the server's answer is ignored. The local cleanup below runs
        // immediately, whether or not the request succeeds.
        HttpUtils.get().url(coreManager.getConfig().USER_LOGOUT)
                .params(params)
                .build()
                .execute(new BaseCallback<String>(String.class) {

                    @Override
                    public void onResponse(ObjectResult<String> result) {

                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }
                });
        // Stored User rows, the college token, UserSp data and coreManager's session are all
        // cleared before any screen is closed.
        DataBaseManager.getInstance().delete(User.class);
        PreferenceUtils.putString(mContext, "college-token", "");
        UserSp.getInstance(mContext).clearUserInfo();
        MyApplication.getInstance().mUserStatus = 1;
        coreManager.logout();
        LoginHelper.broadcastLogout(mContext);
        ActivityStack.getInstance().exit();
        LoginActivity.start(this);
    }
}
