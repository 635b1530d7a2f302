/*
 * Stores the logged-in user's id, phone, access token, profile-update flag and streaming flag in
 * one private preferences file, through a lazily created singleton. Every getter takes the
 * caller's default for a missing key, and every write uses apply, so values are saved in the
 * background and read back from memory at once.
 */
package com.sk.weichat.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当前登录用户的 SharedPreferences：userId、手机号、accessToken、主播标记等
 */
public class UserSp {
    private static final String SP_NAME = "login_user_info";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TELEPHONE = "telephone";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_UPDATE = "update";
    private static final String KEY_MC = "is_mc";

    private static UserSp instance;
    private SharedPreferences mSharedPreferences;

    private UserSp(Context context) {
        // The application context is kept rather than the caller's context, so the singleton does
        // not hold an activity alive.
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later contexts are ignored once the instance exists.
     */
    public static synchronized UserSp getInstance(Context context) {
        if (instance == null) {
            instance = new UserSp(context);
        }
        return instance;
    }

    public String getUserId(String defaultValue) {
        return mSharedPreferences.getString(KEY_USER_ID, defaultValue);
    }

    public void setUserId(String value) {
        // apply returns before the write reaches disk, but later reads in this process already see
        // the new value.
        mSharedPreferences.edit().putString(KEY_USER_ID, value).apply();
    }

    public String getTelephone(String defaultValue) {
        return mSharedPreferences.getString(KEY_TELEPHONE, defaultValue);
    }

    public void setTelephone(String value) {
        mSharedPreferences.edit().putString(KEY_TELEPHONE, value).apply();
    }

    public String getAccessToken(String defaultValue) {
        return mSharedPreferences.getString(KEY_ACCESS_TOKEN, defaultValue);
    }

    /**
     * 用户资料是否需要更新
     */
    public boolean isUpdate(boolean defaultValue) {
        return mSharedPreferences.getBoolean(KEY_UPDATE, defaultValue);
    }

    /**
     * 是否主播（可以开直播）
     */
    public boolean isMC(boolean defaultValue) {
        return mSharedPreferences.getBoolean(KEY_MC, defaultValue);
    }

    public void setMC(boolean value) {
        mSharedPreferences.edit().putBoolean(KEY_MC, value).apply();
    }

    /**
     * 退出登录时清除
     */
    public void clearUserInfo() {
        // Removes every key in this file at once, the streaming flag included, so all getters
        // return their defaults afterwards.
        mSharedPreferences.edit().clear().apply();
    }
}
