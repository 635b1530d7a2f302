/*
 * Holds lesson detail values as public mutable fields with no accessors; here price is an int and
 * grade a double.
 */
package com.sk.weichat.study.model.entity;

/**
 * 开放课程详情页面
 */
public class LessonDetails {

    public int commentNum;
    public String teacher;
    public int star;
    public String createtime;
    public int studyNum;
    public String target;
    public String keywords;
    public int price;
    public double grade;
    public String teacherinfo;
    public String id;
    public String name;

}
