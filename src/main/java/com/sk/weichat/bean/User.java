package com.sk.weichat.bean;

import android.text.TextUtils;

/**
 * The logged-in user, kept in the local database (keyed by userId). telephone and mobile both
 * hold the phone number the user logs in with.
 */
public class User {
    private String userId;
    private String workId;
    private String telephone;
    private String mobile;
    private String password;
    private String nickName;
    private String realName;
    private String headUrl;
    private int sex;
    private String departmentName;
    private String companycode;

    /**
     * Copies the fields of a getUserInfoByToken result into this user. Returns false, leaving the
     * user unchanged, when the result lacks the userId, workId or phone number. A result without
     * password keeps the password this user already has.
     */
    public boolean settingParameters(LoginRegisterResult result) {
        if (result == null || TextUtils.isEmpty(result.getUserId()) || TextUtils.isEmpty(result.getWorkId())
                || TextUtils.isEmpty(result.getMobile())) {
            return false;
        }
        userId = result.getUserId();
        workId = result.getWorkId();
        telephone = result.getMobile();
        mobile = result.getMobile();
        if (!TextUtils.isEmpty(result.getPassword())) {
            password = result.getPassword();
        }
        nickName = result.getNickName();
        realName = result.getRealName();
        headUrl = result.getHeadUrl();
        sex = result.getSex();
        departmentName = result.getDepartmentName();
        companycode = result.getCompanycode();
        return true;
    }

    public String getUserId() {
        return userId;
    }

    public String getWorkId() {
        return workId;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getSex() {
        return sex;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getCompanycode() {
        return companycode;
    }
}
