/*
 * Works out the signed-in state at startup and records a fresh login. prepareUser reads the user
 * id and phone saved in UserSp and takes the User from CoreManager, or from UserDao if CoreManager
 * has none. It checks that user with isUserValidation and isTokenValidation, then stores the
 * resulting status code in both CoreManager and MyApplication.mUserStatus. setLoginUserByToken
 * fills a User from a LoginRegisterResult, persists it, and sets the status to
 * STATUS_USER_VALIDATION. broadcastLogout sends ACTION_LOGOUT.
 */
package com.sk.weichat.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.sk.weichat.MyApplication;
import com.sk.weichat.bean.LoginRegisterResult;
import com.sk.weichat.bean.User;
import com.sk.weichat.bean.UserStatus;
import com.sk.weichat.db.dao.UserDao;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.log.LogUtils;

/**
 * App 登陆逻辑
 */
public class LoginHelper {
    private static final String TAG = "LoginHelper";
    // 广播，用户退出登录
    public static final String ACTION_LOGOUT = "com.hilife.xeducollege.action.logout";

    // 广播，用户登录
    public static final String ACTION_LOGIN = "com.hilife.xeducollege.action.login";

    // 广播，发生在应用内部，如：用户在本地应用的本地用户登录界面放弃了输入而返回了主菜单
    public static final String ACTION_LOGIN_GIVE_UP = "com.hilife.xeducollege.action.login_give_up";

    // 广播，发生在应用内部，如：用户在其余设备登录了同一账号(单点登录)
    public static final String ACTION_CONFLICT = "com.hilife.xeducollege.action.conflict";

    // 广播，发生在应用内部，如：收到消息发现用户需要强制升级
    public static final String ACTION_NEED_UPDATE = "com.hilife.xeducollege.action.need_update";

    /**
     * Status codes that prepareUser returns and mirrors into MyApplication.mUserStatus; higher
     * values are not ordered by meaning, so compare them by equality.
     */
    public static final int STATUS_NO_USER = 0;
    public static final int STATUS_USER_SIMPLE_TELPHONE = 1; // 仅有手机号码，需要重新登陆
    public static final int STATUS_USER_TOKEN_OVERDUE = 2; // Token 过期了
    public static final int STATUS_USER_NO_UPDATE = 3; // 不需要强制更新
    public static final int STATUS_USER_TOKEN_CHANGE = 4;
    public static final int STATUS_USER_FULL = 5; // 用户信息健全
    public static final int STATUS_USER_VALIDATION = 6; // Token验证成功

    /**
     * 退出用户登录时执行，如：退出登录，用户Token失效，被踢下线等等情况
     */
    public static void broadcastLogout(Context context) {
        Log.d(TAG, "broadcastLogout() called with: context = [" + context + "]");
        // A null context falls back to the application context, so callers without one can still
        // send the logout broadcast.
        if (context == null) {
            context = MyApplication.getContext();
        }
        context.sendBroadcast(new Intent(ACTION_LOGOUT));
    }

    /**
     * 准备用户数据
     */
    public static int prepareUser(Context context, CoreManager coreManager) {
        // The id defaults to "" and the phone to null; TextUtils.isEmpty treats both as missing.
        boolean isEmptyUserId = TextUtils.isEmpty(UserSp.getInstance(context).getUserId(""));
        boolean isEmptyPhone = TextUtils.isEmpty(UserSp.getInstance(context).getTelephone(null));
        UserStatus userStatus = coreManager.getSelfStatus();
        // A new status carries the stored access token and is installed in CoreManager only at the
        // end of this method.
        if (userStatus == null) { // CoreManager 中还没有状态
            LogUtils.d("userInfo is  null ...");
            userStatus = new UserStatus();
            userStatus.accessToken = UserSp.getInstance(context).getAccessToken(null); //无论是否需要token都需要传递
            userStatus.userStatus = STATUS_NO_USER;
        }
        // When the id is present but the phone is missing, the result is
        // STATUS_USER_SIMPLE_TELPHONE (1). When the id is missing, the result is STATUS_NO_USER
        // (0), whatever the phone holds.
        if (isEmptyUserId || isEmptyPhone) {
            if (!isEmptyUserId) {
                userStatus.userStatus = STATUS_USER_SIMPLE_TELPHONE;
            } else {
                userStatus.userStatus = STATUS_NO_USER;
            }
        } else {
            User userInfo = coreManager.getSelf();
            if (userInfo == null) { // 内存中没有用户，从数据库按 userId 读取
                LogUtils.d("user is null...");
                String userId = UserSp.getInstance(context).getUserId("");
                userInfo = UserDao.getInstance().getUserByUserId(userId);
            }
            // A user lacking any of id, workId, telephone or password is reported as
            // STATUS_NO_USER, even though UserSp still holds an id and phone.
            if (!LoginHelper.isUserValidation(userInfo)) {
                userStatus.userStatus = STATUS_NO_USER;
            } else {
                // Caches the loaded user in CoreManager, so later getSelf calls skip the database
                // read.
                coreManager.setSelf(userInfo);
                if (LoginHelper.isTokenValidation()) { //token验证成功
                    // isUpdate defaults to true when nothing is stored, which yields
                    // STATUS_USER_FULL (5); a stored false yields STATUS_USER_NO_UPDATE (3).
                    if (UserSp.getInstance(context).isUpdate(true)) {
                        userStatus.userStatus = STATUS_USER_FULL;
                    } else {
                        userStatus.userStatus = STATUS_USER_NO_UPDATE;
                    }
                } else {
                    // Without an access token, the saved "college-token" preference decides the
                    // result. If it is empty, the result is STATUS_USER_TOKEN_OVERDUE (2) and the
                    // user must log in again; otherwise it is STATUS_USER_VALIDATION (6).
                    if (TextUtils.isEmpty(PreferenceUtils.getString(context, "college-token"))) {
                        userStatus.userStatus = STATUS_USER_TOKEN_OVERDUE; //重新登录
                    } else {
                        userStatus.userStatus = STATUS_USER_VALIDATION; // 没有 accessToken，但保存了 college-token
                    }
                }
            }
        }
        // The same code is written to the application singleton and to CoreManager so both report
        // one state.
        MyApplication.getInstance().mUserStatus = userStatus.userStatus;
        coreManager.setSelfStatus(userStatus);
        Log.d(TAG, "prepareUser() returned: " + userStatus.userStatus);
        return userStatus.userStatus;
    }

    /**
     * Checks the fields in order and returns false at the first empty one; all four strings must
     * be non-empty for true.
     */
    public static boolean isUserValidation(User user) {
        if (user == null) {
            return false;
        }

        if (TextUtils.isEmpty(user.getUserId())) {
            return false;
        }

        if (TextUtils.isEmpty(user.getWorkId())) {
            return false;
        }

        if (TextUtils.isEmpty(user.getTelephone())) {
            return false;
        }

        if (TextUtils.isEmpty(user.getPassword())) {
            return false;
        }
        LogUtils.d("user \u5404\u4e2a\u53d8\u91cf\u4e0d\u4e3a\u7a7a");
        return true;
    }

    // 检查登陆账号是否有效
    public static boolean isTokenValidation() {
        Log.d(TAG, "isTokenValidation() called");
        // A token counts as valid whenever it is non-empty; no expiry or server check happens
        // here.
        String accessToken = CoreManager.requireSelfStatus(MyApplication.getInstance()).accessToken;
        return !TextUtils.isEmpty(accessToken);
    }

    /**
     * 设置用户信息
     */
    public static boolean setLoginUserByToken(CoreManager coreManager, LoginRegisterResult result, String telPhone) {
        User user = coreManager.getSelf();
        if (null == user) {
            user = new User();
        }
        // If settingParameters rejects the result, the method returns before anything is saved or
        // stored in UserSp.
        if (!user.settingParameters(result)) {
            return false;
        }
        if (!LoginHelper.isUserValidation(user)) {
            return false;
        }
        // 保存到数据库
        UserDao.getInstance().saveUserLogin(user);
        // Only the saveUserByLiteOrm result decides the outcome. A false here leaves UserSp,
        // MyApplication and CoreManager unchanged.
        if (!UserDao.getInstance().saveUserByLiteOrm(user)) {
            return false;
        }
        UserStatus mUserStatus = new UserStatus();
        UserSp.getInstance(MyApplication.getInstance()).setUserId(result.getUserId()); //存储userId
        UserSp.getInstance(MyApplication.getInstance()).setTelephone(result.getMobile()); //存储手机号
        // An isMc value of exactly 1 maps to true; any other value maps to false.
        UserSp.getInstance(MyApplication.getInstance()).setMC(result.getIsMc() == 1);
        // The status is set straight to STATUS_USER_VALIDATION (6) and marked as checked, without
        // running prepareUser's decision table.
        MyApplication.getInstance().mUserStatusChecked = true;
        MyApplication.getInstance().mUserStatus = STATUS_USER_VALIDATION;
        mUserStatus.userStatus = STATUS_USER_VALIDATION;
        coreManager.setSelf(user);
        coreManager.setSelfStatus(mUserStatus);
        return true;
    }
}
