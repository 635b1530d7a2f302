/*
 * Streamer center stats, with viewer, fan and gift counts all kept as strings.
 */
package com.sk.weichat.bean;

public class PusherCenterBean {

    public String ccRoomId;
    public String headaddr;
    public String name;
    public String personLiveRecordIUrl;

    public String todayViewerNum;
    public String weeklyViewerNum;
    public String monthlyViewerNum;
    public String totalFansNum;

    public String todayGiftNum;
    public String weeklyGiftNum;
    public String monthlyGiftNum;
    public String totalGiftNum;

    /**
     * Copies one value into the today, weekly and monthly viewer counts; fan and gift counts and
     * the profile fields stay null.
     */
    public PusherCenterBean(String todayViewerNum) {
        this.todayViewerNum = todayViewerNum;
        this.weeklyViewerNum = todayViewerNum;
        this.monthlyViewerNum = todayViewerNum;
    }
}
