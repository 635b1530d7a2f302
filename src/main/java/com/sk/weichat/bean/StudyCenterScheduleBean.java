/*
 * Serializable course schedule with its lessons; cost and price are doubles, the dates are ints,
 * and lessonList holds LessonList entries.
 */
package com.sk.weichat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * FileName: StudyCenterScheduleBean
 */
public class StudyCenterScheduleBean implements Serializable {

    public double cost;
    public int endDate;
    public int id;
    public int startDate;
    public String categoryName;
    public int isPackage;//课程类型
    public String largePicture;
    public List<LessonList> lessonList;
    public int lessonNum;
    public String middlePicture;
    public double price;
    public String smallPicture;
    public String title;
    public int expiryDay;

    public String expireType;
    /**
     * adVideos and packageCourses are wildcard lists, so elements must be cast before use.
     */
    public List<?> adVideos;

    public int categoryId;
    public List<?> packageCourses;
}
