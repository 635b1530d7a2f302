package com.sk.weichat.live.activity;

import java.io.Serializable;

/**
 * One line of the live-room chat; kept in the saved instance state, hence Serializable.
 */
public class ChatEntity implements Serializable {
    private String userId;
    private String userName;
    private String msg;
    private String time;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
