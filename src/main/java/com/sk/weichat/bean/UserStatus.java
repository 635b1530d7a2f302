package com.sk.weichat.bean;

/**
 * Login state of the current user: userStatus is one of LoginHelper's STATUS_ codes, accessToken
 * the token of the session (null when there is none).
 */
public class UserStatus {
    public int userStatus;
    public String accessToken;
}
