/*
 * Plain data holder for one course and its schedule. It carries picture variants, title, category,
 * start and end values, price, expiry, cost and a lesson count beside the list of lessons.
 */
package com.sk.weichat.network;

import com.sk.weichat.bean.LessonList;

import java.util.List;

public class ClassScheduleBean {

    public int id;
    public String largePicture;
    public String middlePicture;
    public String smallPicture;
    public String title;
    public int categoryId;
    public String categoryName;
    public int startDate;
    public int endDate;
    public int isPackage;
    public double price;
    public int expiryDay;
    public String expireType;
    public double cost;
    public int lessonNum;
    public List<?> packageCourses;
    public List<?> adVideos;
    public List<LessonList> lessonList;
}
