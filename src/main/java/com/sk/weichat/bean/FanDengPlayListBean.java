/*
 * One play-history entry; updateTime is a long while createTime is text, and isPlaying starts
 * false.
 */
package com.sk.weichat.bean;

/**
 * 播放记录
 */
public class FanDengPlayListBean {
    public String userId;
    public String createTime;
    public String id;
    public String productName;
    public String productNo;
    public int type;
    public int fullAudioTime;
    public long updateTime;
    public boolean isPlaying;
}
