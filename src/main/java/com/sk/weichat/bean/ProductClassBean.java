/*
 * Serializable class product with its teachers and the course categories a user can pick; the only
 * constructor takes isUnderLine, so every other field starts null, zero or false.
 */
package com.sk.weichat.bean;

import java.io.Serializable;
import java.util.List;

public class ProductClassBean implements Serializable {
    public boolean isUnderLine;
    public int groupIndex;
    public String groupName;
    /**
     * OSS基础url
     */
    public String detailImagePath;


    public String categoryName;

    public String lessonNum;
    public String studyProcess;
    public String title;
    public String minPrice;//可为null
    public String endTime;
    public String startTime;

    public List<Teachers> teachers;
    /**
     * The nested types implement Serializable too, so both lists can be serialized along with the
     * outer object.
     */
    public static class Teachers implements Serializable{
        public String id;
        public String teacherName;
        public String createByName;
        public String courseName;
        public String headAddr;
        public String intro;
        public String createBy;
        public String createTime;
    }


    public List<CourseCategoryLists> courseCategoryLists;
    public static class CourseCategoryLists implements Serializable{
        public boolean isSelected;//点击时候变化颜色
        //商品编号
        public String courseId;//productNo
        public String courseName;//productName
        public String lessonNum;//课次count
        public String price;//售价
        /**
         * hasBuy is an int flag, not a boolean.
         */
        public int hasBuy; //判断是否购买课程
    }

    /**
     * isEmpty, categoryId and restDays sit outside the nested lists and belong to the class
     * product as a whole.
     */
    public boolean isEmpty;
    public String categoryId;
    public String restDays;//距离开课天数

    public ProductClassBean(boolean isUnderLine) {
        this.isUnderLine = isUnderLine;
    }


}
