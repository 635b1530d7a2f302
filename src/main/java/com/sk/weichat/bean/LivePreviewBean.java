/*
 * Live stream preview entry with room ids, links and status; isHorizontalScreen is an int, and
 * liveTime and isForDelete are extra fields that start as null and false.
 */
package com.sk.weichat.bean;

public class LivePreviewBean {

    public String id;
    public String userHeadImage;
    public String mcName;
    public String title;
    public String desction;
    public String url;
    public String h5Url;
    public String coverAddr;
    public int liveStatus;
    public String createTime;
    public String updateTime;
    public String roomId;
    public String liveId;
    public String ccRoomId;
    public String recordId;
    public int isHorizontalScreen;

    public String liveTime;
    public boolean isForDelete;
}
