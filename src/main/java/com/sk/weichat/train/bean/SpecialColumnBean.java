/*
 * Models a course package for display: its identity, name, teacher, speciality, picture, two
 * prices, learner count, a top flag, and the nested list of lessons it contains. Every field is a
 * plain getter/setter pair with no validation. Each lesson is a CourseDetailListBean that holds
 * only a name and a teacher name.
 */
package com.sk.weichat.train.bean;

import java.util.List;

/**
 * A course package (special column) with its lessons.
 */
public class SpecialColumnBean {
    private String id;
    private String packageName;
    private String teacherName;
    private String speciality;
    private String pictureUrl;
    /**
     * price and linePrice are doubles, so decimal amounts are kept; nothing in this class relates
     * the two values.
     */
    private double price;
    private double linePrice;
    private int studyNum;
    /**
     * The boolean getter uses the is-prefix (isTop), the bean convention for exposing a "top"
     * property.
     */
    private boolean top;
    /**
     * Null until set, so callers that iterate the lessons need to handle an unset list.
     */
    private List<CourseDetailListBean> courseDetailList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getLinePrice() {
        return linePrice;
    }

    public void setLinePrice(double linePrice) {
        this.linePrice = linePrice;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public List<CourseDetailListBean> getCourseDetailList() {
        return courseDetailList;
    }

    public void setCourseDetailList(List<CourseDetailListBean> courseDetailList) {
        this.courseDetailList = courseDetailList;
    }

    /**
     * Declared static so instances can be created on their own, without an enclosing
     * SpecialColumnBean.
     */
    public static class CourseDetailListBean {
        private String name;
        private String teacherName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }
    }
}
