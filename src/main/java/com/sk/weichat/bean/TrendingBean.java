/*
 * Keyword entry with an enabled flag and the int fields orderby and location.
 */
package com.sk.weichat.bean;

/**
 * FileName: TrendingBean
 */
public class TrendingBean {

    public int orderby;
    public String createTime;
    public String keyword;
    public boolean enabled;
    public String id;
    public int location;
    public String updateUser;
    public String updateUserId;
    public String updateTime;

}
