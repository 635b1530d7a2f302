package com.sk.weichat.info.model.entity;

/**
 * One comment of a news item; subCount is its number of replies.
 */
public class Comments {
    public String username;
    public String userPhoto;
    public String content;
    public String time;
    public int subCount;
}
