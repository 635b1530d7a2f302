/*
 * Keeps the logged-in user, the login status, the server config and an is-common flag in static
 * fields, so every instance and every static helper shares one copy. Reads are lazy and cached on
 * first success. The user is restored from the database using the user id in UserSp, the config is
 * parsed from JSON in preferences, and the flag is read from preferences. setSelf and
 * setSelfStatus change only memory, while saveConfigBean and setCommon also write preferences.
 * logout clears the user, the status and the flag.
 */
package com.sk.weichat.ui.base;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sk.weichat.MyApplication;
import com.sk.weichat.bean.ConfigBean;
import com.sk.weichat.bean.User;
import com.sk.weichat.bean.UserStatus;
import com.sk.weichat.db.dao.UserDao;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.util.PreferenceUtils;

/**
 * 当前登录用户（User）、登录状态（UserStatus）和服务器配置（ConfigBean）。
 * 数据放在静态字段里，所有 CoreManager 实例和静态方法看到的是同一份；
 * 内存里没有时从 UserSp + UserDao（用户）、偏好设置（配置、isCommon）恢复。
 */
public class CoreManager {
    private static final String KEY_CONFIG = "config_bean";
    private static final String KEY_COMMON = "is_common";

    private static User self;
    private static UserStatus selfStatus;
    private static ConfigBean config;
    private static Boolean common;

    private Context context;

    public CoreManager(Context context) {
        // Holds the application context, so an instance kept by a fragment does not hold its
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 已登录的用户，内存中没有时按 UserSp 里的 userId 从数据库读取；没有登录用户时返回 null
     */
    public User getSelf() {
        return restoreSelf(context);
    }

    public void setSelf(User user) {
        self = user;
    }

    public UserStatus getSelfStatus() {
        return selfStatus;
    }

    public void setSelfStatus(UserStatus userStatus) {
        selfStatus = userStatus;
    }

    public ConfigBean getConfig() {
        if (config == null) {
            String json = PreferenceUtils.getString(context, KEY_CONFIG);
            // An empty stored string yields a default ConfigBean instead of being parsed.
            config = TextUtils.isEmpty(json) ? new ConfigBean() : new Gson().fromJson(json, ConfigBean.class);
        }
        return config;
    }

    public void saveConfigBean(ConfigBean configBean) {
        config = configBean;
        // Stored as JSON so that getConfig can rebuild it once the static field is empty again,
        // for example in a new process.
        PreferenceUtils.putString(context, KEY_CONFIG, new Gson().toJson(configBean));
    }

    /**
     * 退出登录：清掉内存中的用户和状态
     */
    public void logout() {
        self = null;
        selfStatus = null;
        // Writes false to preferences as well as to memory.
        setCommon(false);
    }

    /**
     * 当前用户；没有人登录时返回一个空的 User（各字段为 null），
     * 因为登录前的请求（获取配置、验证码、注册、登录本身）也要经过读取它的拦截器
     */
    public static User getSelf(Context ctx) {
        return requireSelf(ctx);
    }

    public static User requireSelf(Context ctx) {
        User user = restoreSelf(ctx);
        // Falls back to a new, empty User, so this method does not return null.
        return user != null ? user : new User();
    }

    /**
     * 当前登录状态；内存中没有时用 UserSp 里保存的 accessToken 新建一个（不保存）
     */
    public static UserStatus requireSelfStatus(Context ctx) {
        if (selfStatus != null) {
            return selfStatus;
        }
        UserStatus status = new UserStatus();
        // The new status is not cached, so each call made without a saved status reads the token
        // from UserSp again.
        status.accessToken = UserSp.getInstance(ctx).getAccessToken(null);
        return status;
    }

    /**
     * 是否主播（登录结果 isMc == 1，由 UserSp.setMC 保存）
     */
    public static boolean isCanLive() {
        return UserSp.getInstance(MyApplication.getContext()).isMC(false);
    }

    public static boolean isCommon() {
        if (common == null) {
            // Read from preferences once, then served from memory until setCommon replaces it.
            common = PreferenceUtils.getBoolean(MyApplication.getContext(), KEY_COMMON, false);
        }
        return common;
    }

    public static void setCommon(boolean isCommon) {
        common = isCommon;
        PreferenceUtils.putBoolean(MyApplication.getContext(), KEY_COMMON, isCommon);
    }

    /**
     * synchronized so that concurrent first reads do not race on self. If no user id is stored, or
     * the database finds no user, self stays null and the next call tries again.
     */
    private static synchronized User restoreSelf(Context ctx) {
        if (self == null) {
            String userId = UserSp.getInstance(ctx).getUserId("");
            if (!TextUtils.isEmpty(userId)) {
                self = UserDao.getInstance().getUserByUserId(userId);
            }
        }
        return self;
    }
}
