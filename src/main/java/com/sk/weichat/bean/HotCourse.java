/*
 * Paged list of hot courses: records, total and page are counters, and rows holds the entries.
 */
package com.sk.weichat.bean;

import java.util.List;

/**
 * FileName: HotCourse
 * desc: 热门课程
 */
public class HotCourse {
    public int records;
    public int total;
    public int page;
    public List<Rows> rows;

    /**
     * isBuy is an int flag and price is text, not a number.
     */
    public static class Rows {
        public String id;
        public int type;
        public String name;
        public String realName;
        public String picture;
        public int studyNum;
        public int isBuy;
        public String price;
    }
}
