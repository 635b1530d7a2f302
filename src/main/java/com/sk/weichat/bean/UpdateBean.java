/*
 * Update notice data; any field that is never assigned keeps the default set below.
 */
package com.sk.weichat.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: UpdateBean
 */
public class UpdateBean {
    /**
     * Empty strings and an empty list avoid nulls, and -1 in the int fields lets a caller tell an
     * unset value from 0.
     */
    public long noticeStartTime = 1;
    public long noticeEndTime = 1;
    public String downloadUrl = "";
    public List<Integer> isOnlyWifiAutoDownload = new ArrayList<>();
    public String typeName;
    public String message = "";
    public String notice;
    public String latestVersion = "";
    public String latestPatchVersion;
    public int noticeInterval = -1;
    public int updateStrategy = -1;
    public int version;
    public int apkDownloadType = -1;
    public int isNeedPatchUpdate = -1;
    public int noticeStrategy = -1;

}
