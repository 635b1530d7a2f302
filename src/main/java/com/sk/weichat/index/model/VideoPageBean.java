package com.sk.weichat.index.model;

import java.util.List;

/**
 * Reply of getshortvideo: total count and one page of videos.
 */
public class VideoPageBean {
    private int records;
    private List<VideoBean> rows;

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public List<VideoBean> getRows() {
        return rows;
    }

    public void setRows(List<VideoBean> rows) {
        this.rows = rows;
    }
}
