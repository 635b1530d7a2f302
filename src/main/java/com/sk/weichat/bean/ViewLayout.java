/*
 * Serializable layout made of one area and its content entries; both nested classes are
 * Serializable too, so the whole structure can be serialized.
 */
package com.sk.weichat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * FileName: ViewLayout
 * desc: 布局实体
 */
public class ViewLayout implements Serializable {

    public String updateUserName;
    public SysCourseLayoutArea sysCourseLayoutArea;
    public List<SysCourseLayoutAreaContexts> sysCourseLayoutAreaContexts;

    /**
     * Area settings: weight, state and type are ints, and the times are strings.
     */
    public static class SysCourseLayoutArea implements Serializable {
        public String areaName;
        public String id;
        public int state;
        public int type;
        public String updateTime;
        public int weight;
        public String createTime;
        public String updateUser;
    }

    /**
     * One content slot in the area, with its app fields, a selected part and a URL; contextOrder
     * is an int.
     */
    public static class SysCourseLayoutAreaContexts implements Serializable {
        public String appDes;
        public String appName;
        public String appOther;
        public int appType;
        public int contextOrder;
        public String createTime;
        public int editFormat;
        public String id;
        public String selectPartFlag;
        public String selectPartId;
        public String selectPartName;
        public String selectPartNote;
        public int type;
        public String updateTime;
        public String updateUser;
        public String url;
    }
}
