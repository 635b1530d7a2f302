/*
 * Mutable holder pairing two client identifiers and a resource string with a nested credentials
 * object. Each private field has a plain getter and setter, and the no-argument constructor leaves
 * all four fields null until they are set.
 */
package com.sk.weichat.bean.account;

public class UserResourceBean {
    private String clientId;
    private String queryClientId;
    private UserInfo userInfo;
    private String resourceUri;

    public UserResourceBean() {

    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getQueryClientId() {
        return queryClientId;
    }

    public void setQueryClientId(String queryClientId) {
        this.queryClientId = queryClientId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public void setResourceUri(String resourceUri) {
        this.resourceUri = resourceUri;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing UserResourceBean.
     */
    public class UserInfo {
        public String mobile;
        public String passWord;
    }

}
