/*
 * Singleton access to the stored User rows through DataBaseManager: lookup by userId, insert,
 * update, and clearing all users when a different user logs in.
 */
package com.sk.weichat.db.dao;

import android.text.TextUtils;

import com.sk.weichat.bean.User;
import com.sk.weichat.db.DataBaseManager;

import java.util.List;

/**
 * 登录用户表（LiteOrm，以 userId 为主键）
 */
public class UserDao {
    private static UserDao instance;

    private UserDao() {
    }

    /**
     * Synchronized so two threads cannot each create their own instance.
     */
    public static synchronized UserDao getInstance() {
        if (instance == null) {
            instance = new UserDao();
        }
        return instance;
    }

    /**
     * 新用户登录：本地只保留一个登录用户，先清掉之前保存的用户
     */
    public void saveUserLogin(User user) {
        // All User rows are deleted only when no row has this userId; the same user logging in
        // again keeps its row.
        if (getUserByUserId(user.getUserId()) == null) {
            DataBaseManager.getInstance().delete(User.class);
        }
    }

    /**
     * 保存（同 userId 覆盖）
     */
    public boolean saveUserByLiteOrm(User user) {
        // Returns false only when insert reports -1.
        return DataBaseManager.getInstance().insert(user) != -1;
    }

    public User getUserByUserId(String userId) {
        // A null or empty id returns null without querying.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        List<User> users = DataBaseManager.getInstance().getQueryByWhere(User.class, "userId", new String[]{userId});
        if (users == null || users.isEmpty()) {
            return null;
        }
        // The first match is taken if several rows share the id.
        return users.get(0);
    }

    public void updateByUser(User user) {
        DataBaseManager.getInstance().update(user);
    }
}
