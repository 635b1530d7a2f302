/*
 * User state with an openid, a nickname, a VIP flag and the VIP end time as a long.
 */
package com.sk.weichat.bean;

/**
 * FileName: FanDengUserBean
 */
public class FanDengUserBean {

    public String openid;
    public boolean isVip;
    public String nickname;
    public long vipEndTime;

}
