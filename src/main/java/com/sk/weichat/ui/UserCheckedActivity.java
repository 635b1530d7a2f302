/*
 * Shows a blocking prompt that the login is no longer valid; the button or the back key then wipes
 * local login data and returns to the login screen. relogin deletes the stored User rows, empties
 * the token preference, clears the saved user info, logs out through coreManager, broadcasts the
 * logout and sets the app's user status. It then finishes every tracked activity and starts
 * LoginActivity.
 */
package com.sk.weichat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.bean.User;
import com.sk.weichat.db.DataBaseManager;
import com.sk.weichat.helper.LoginHelper;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.ui.account.LoginActivity;
import com.sk.weichat.ui.base.ActivityStack;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.PreferenceUtils;

/**
 * 登录失效（接口返回 611）：告诉用户需要重新登录，确认后清掉本地登录信息，关闭所有界面并打开登录页。
 * 由 BaseObserver 从 Application 的 Context 启动。
 */
public class UserCheckedActivity extends BaseLoginActivity {

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, UserCheckedActivity.class);
        // NEW_TASK is required when starting from a non-activity Context; SINGLE_TOP avoids
        // stacking a second copy when this screen is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(intent);
    }

    public UserCheckedActivity() {
        // The constructor runs before onCreate, so the flag is set by the time BaseLoginActivity
        // checks it; this screen must open even when no user can be restored.
        noLoginRequired();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_checked);
        ((TextView) findViewById(R.id.tv_title_center)).setText("提示");
        ((TextView) findViewById(R.id.tv_user_checked_tip)).setText("您的登录已失效，请重新登录");
        findViewById(R.id.btn_relogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relogin();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 不能跳过重新登录
        relogin();
    }

    private void relogin() {
        DataBaseManager.getInstance().delete(User.class);
        PreferenceUtils.putString(mContext, "college-token", "");
        UserSp.getInstance(mContext).clearUserInfo();
        coreManager.logout();
        LoginHelper.broadcastLogout(mContext);
        MyApplication.getInstance().mUserStatus = 2;
        // Finishes every stacked activity, this one included, before starting login, leaving the
        // login page as the only screen from the stack.
        ActivityStack.getInstance().exit();
        LoginActivity.start(this);
    }
}
