package com.sk.weichat.study.model.entity;

import org.litepal.crud.DataSupport;

/**
 * A saved page of a course list: the JSON of its items, stored per channelCode with a page number that
 * grows by one with each save, and the time it was saved.
 */
public class StudyRecord extends DataSupport {
    private String channelCode;
    private int page;
    private String json;
    private long time;

    public StudyRecord() {
    }

    public StudyRecord(String channelCode, int page, String json, long time) {
        this.channelCode = channelCode;
        this.page = page;
        this.json = json;
        this.time = time;
    }

    public int getPage() {
        return page;
    }

    public String getJson() {
        return json;
    }

    public long getTime() {
        return time;
    }
}
