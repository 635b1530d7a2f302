/*
 * Holds IM server settings. Most fields are private and can only be set; apiUrl is the only one
 * with a getter, and the public fields are read directly. setApiUrl also builds the two endpoint
 * URLs, so those stay null until it has run.
 */
package com.sk.weichat.bean;

/**
 * Server configuration of the IM part. SplashActivity fills a default one; USER_LOGOUT and
 * VERIFY_TELEPHONE are built from apiUrl when it is set.
 */
public class ConfigBean {
    private String XMPPHost;
    private String XMPPDomain;
    private int XMPPTimeout;
    private String apiUrl;
    private String uploadUrl;
    private String downloadAvatarUrl;
    private String downloadUrl;
    private String isOpenRegister;
    private String isOpenSMSCode;
    private String jitsiServer;
    private int hideSearchByFriends;

    public String androidAppUrl;
    public int androidVersion;
    public String companyName;
    public String copyright;
    // true when accounts are user names instead of phone numbers
    public boolean registerUsername;

    /**
     * Assigned only by setApiUrl in this class.
     */
    public String USER_LOGOUT;
    public String VERIFY_TELEPHONE;

    public void setXMPPHost(String XMPPHost) {
        this.XMPPHost = XMPPHost;
    }

    public void setXMPPDomain(String XMPPDomain) {
        this.XMPPDomain = XMPPDomain;
    }

    public void setXMPPTimeout(int XMPPTimeout) {
        this.XMPPTimeout = XMPPTimeout;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
        // Plain concatenation with no separator, so apiUrl must end with "/". For example, "x/"
        // gives "x/user/logout", while a null apiUrl gives "nulluser/logout".
        USER_LOGOUT = apiUrl + "user/logout";
        VERIFY_TELEPHONE = apiUrl + "verify/telephone";
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setDownloadAvatarUrl(String downloadAvatarUrl) {
        this.downloadAvatarUrl = downloadAvatarUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIsOpenRegister(String isOpenRegister) {
        this.isOpenRegister = isOpenRegister;
    }

    public void setIsOpenSMSCode(String isOpenSMSCode) {
        this.isOpenSMSCode = isOpenSMSCode;
    }

    public void setJitsiServer(String jitsiServer) {
        this.jitsiServer = jitsiServer;
    }

    public void setHideSearchByFriends(int hideSearchByFriends) {
        this.hideSearchByFriends = hideSearchByFriends;
    }
}
