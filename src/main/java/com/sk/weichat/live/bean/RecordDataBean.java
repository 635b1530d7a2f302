/*
 * One page of replay videos: the userid, hasmore, page, pageSize and totalCount fields sit beside
 * a data list of ReplayVideoBean entries. Each entry holds one recording's ids, title,
 * description, times, status and addresses. Only ReplayVideoBean overrides toString.
 */
package com.sk.weichat.live.bean;

import java.util.List;

public class RecordDataBean {

    public String userid;
    public int hasmore;
    public int page;
    public int pageSize;
    public int totalCount;
    /**
     * Not initialised here, so it stays null unless assigned; check before iterating.
     */
    public List<ReplayVideoBean> data;//回放视频信息

    public static class ReplayVideoBean {

        /**
         * id : 6e7c6b46a7ee4a0689057605991ea3d0
         * title : 服装请假流程啊
         * description : 服装的流程
         * liveId : d80b5c8389cf4ebd8bc90c878762b371
         * roomId : d10af9e2-f27f-480b-9d96-9f5404df351d
         * ccRoomId : 2cli8nlc9d
         * coverAddr :
         * startTime : 2019-05-24 10:31:54
         * stopTime : 2019-05-24 10:31:54
         * recordStatus : true
         * recordVideoId : 7DD399752EA61FD9
         * viewerNum : 2
         * creatime : 2019-05-24 10:31:54
         */

        public String id;
        public String title;
        public String description;
        public String liveId;
        public String roomId;
        public String ccRoomId;
        public String coverAddr;
        /**
         * startTime and stopTime are plain text in the form shown above, so durations need parsing
         * first.
         */
        public String startTime;
        public String stopTime;
        /**
         * The only boolean field here; every id and count beside it is a String.
         */
        public boolean recordStatus;
        public String recordVideoId;
        public String replayUrl;
        /**
         * A String even though the sample value above is numeric, so it must be parsed before any
         * arithmetic.
         */
        public String viewerNum;
        public String creatime;
        public String h5RecordUrl;
        public int isHorizontalScreen;

        @Override
        public String toString() {
            return "ReplayVideoBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", liveId='" + liveId + '\'' +
                    ", roomId='" + roomId + '\'' +
                    ", ccRoomId='" + ccRoomId + '\'' +
                    ", coverAddr='" + coverAddr + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", stopTime='" + stopTime + '\'' +
                    ", recordStatus=" + recordStatus +
                    ", recordVideoId='" + recordVideoId + '\'' +
                    ", replayUrl='" + replayUrl + '\'' +
                    ", viewerNum='" + viewerNum + '\'' +
                    ", creatime='" + creatime + '\'' +
                    '}';
        }
    }
}
