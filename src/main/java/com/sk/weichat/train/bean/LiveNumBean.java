/*
 * Plain mutable holder pairing a live-room head count with its reporting interval, read and
 * written only through getters and setters.
 */
package com.sk.weichat.train.bean;

/**
 * 主播在播间人数统计的bean
 *
 */
public class LiveNumBean {

    private int interval;// 提交在播间人数的时间间隔
    private int liveNum;

    public int getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(int liveNum) {
        this.liveNum = liveNum;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
