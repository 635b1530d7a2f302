/*
 * One page of room listings: the page, total and records counters sit beside a rows list, where
 * each Rows entry carries one room's ids, names, addresses, times and int flags.
 */
package com.sk.weichat.live.bean;

import java.util.List;

public class LiveListRoomBean {

    /**
     * page: 1
     * total: 0
     * records: 0
     * rows : []
     */

    public int page;
    public int total;
    public int records;
    /**
     * Not initialised here, so it stays null unless assigned; check before iterating.
     */
    public List<Rows> rows;

    public static class Rows {

        public String ccRoomId;
        public String ccUserId;
        public String coverAddr;
        public String creatBy;
        public String creatime;
        public String desction;
        public String id;
        public int isHorizontalScreen;
        public int isLive;
        public String lastLiveEndTime;
        public String lastLiveStartTime;
        public String link;
        public String mcId;
        public String mcName;
        public String mobile;
        public String posterAddr;
        public String publisherPass;
        public String title;
        public String updatetime;
    }
}
