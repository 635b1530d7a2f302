/*
 * Read-only holder for a getUserInfoByToken reply. Every field except password has only a getter.
 * User.settingParameters copies these values into the stored user and rejects a result that lacks
 * userId, workId or mobile.
 */
package com.sk.weichat.bean;

/**
 * The user returned by getUserInfoByToken. password is not sent by the server; the login screen
 * sets the one the user typed.
 */
public class LoginRegisterResult {
    private String userId;
    private String workId;
    private String mobile;
    private String password;
    private String nickName;
    private String realName;
    private String headUrl;
    private int sex;
    private String departmentName;
    private String companycode;
    private int isMc;
    private boolean isCommon;

    public String getUserId() {
        return userId;
    }

    public String getWorkId() {
        return workId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The only setter. When password stays empty, User.settingParameters keeps the user's existing
     * password.
     */
    public void setPassword(String password) {
        this.password = password;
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

    public int getSex() {
        return sex;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getCompanycode() {
        return companycode;
    }

    public int getIsMc() {
        return isMc;
    }

    public boolean isCommon() {
        return isCommon;
    }
}
