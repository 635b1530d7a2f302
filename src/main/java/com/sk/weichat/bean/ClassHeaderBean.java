/*
 * Header data for a class, with start time, end time and lesson count all stored as strings passed
 * to the constructor.
 */
package com.sk.weichat.bean;

public class ClassHeaderBean {
    public String title;
    public String startTime;//开课时间
    public String endTime;//结课时间
    public String lessonNum;//总课次
    public ClassHeaderBean(String title, String startTime, String endTime, String lessonNum) {
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.lessonNum = lessonNum;
    }
}
