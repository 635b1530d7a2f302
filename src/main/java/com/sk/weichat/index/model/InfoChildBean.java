/*
 * Holds three lists returned for one tag: plain courses, live courses and news items, each element
 * a nested bean with getters and setters. Every nested bean has a top flag next to its content
 * fields. Lists and other object fields stay null until set, numbers 0 and flags false. The news
 * bean has the same content fields as InfoPageBean.RowsBean plus top, and nests its own
 * ImagesBean.
 */
package com.sk.weichat.index.model;

import java.util.List;

/**
 * Reply of inforPolymerizeDown for one tag: its courses, live courses and recommended news.
 */
public class InfoChildBean {
    /**
     * Any of the three lists is null when never set, so a caller has to check before iterating.
     */
    private List<CourseDetailListBean> courseDetailList;
    private List<CourseLiveListBean> courseLiveList;
    private List<SysInformationListBean> sysInformationList;

    public List<CourseDetailListBean> getCourseDetailList() {
        return courseDetailList;
    }

    public void setCourseDetailList(List<CourseDetailListBean> courseDetailList) {
        this.courseDetailList = courseDetailList;
    }

    public List<CourseLiveListBean> getCourseLiveList() {
        return courseLiveList;
    }

    public void setCourseLiveList(List<CourseLiveListBean> courseLiveList) {
        this.courseLiveList = courseLiveList;
    }

    public List<SysInformationListBean> getSysInformationList() {
        return sysInformationList;
    }

    public void setSysInformationList(List<SysInformationListBean> sysInformationList) {
        this.sysInformationList = sysInformationList;
    }

    /**
     * price and linePrice are text, e.g. "0.00".
     */
    public static class CourseDetailListBean {
        private String id;
        private String name;
        private String picture;
        private String teacherName;
        /**
         * An int count, 0 unless set.
         */
        private int studyNum;
        /**
         * Both prices are strings, so comparing or adding them needs parsing first; e.g. "0.00"
         * and "0" are not equal as text.
         */
        private String price;
        private String linePrice;
        /**
         * False unless set.
         */
        private boolean top;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public int getStudyNum() {
            return studyNum;
        }

        public void setStudyNum(int studyNum) {
            this.studyNum = studyNum;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getLinePrice() {
            return linePrice;
        }

        public void setLinePrice(String linePrice) {
            this.linePrice = linePrice;
        }

        public boolean isTop() {
            return top;
        }

        public void setTop(boolean top) {
            this.top = top;
        }
    }

    /**
     * liveState: 0 preview, 1 live, other ended.
     */
    public static class CourseLiveListBean {
        private String id;
        private String name;
        private String picture;
        /**
         * The int default is 0, which by the class comment means preview, so a bean whose state
         * was never set reads as preview.
         */
        private int liveState;
        /**
         * Already text, not a timestamp; it is stored as given.
         */
        private String liveDateStr;
        private boolean top;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getLiveState() {
            return liveState;
        }

        public void setLiveState(int liveState) {
            this.liveState = liveState;
        }

        public String getLiveDateStr() {
            return liveDateStr;
        }

        public void setLiveDateStr(String liveDateStr) {
            this.liveDateStr = liveDateStr;
        }

        public boolean isTop() {
            return top;
        }

        public void setTop(boolean top) {
            this.top = top;
        }
    }

    public static class SysInformationListBean {
        private String id;
        private String subject;
        private String creatName;
        /**
         * Text, not a date type; sorting these strings orders them by characters, not by time.
         */
        private String createDate;
        private String creatUserHead;
        /**
         * May be null or empty; each element holds only a url.
         */
        private List<ImagesBean> images;
        /**
         * False unless set, as in the other two beans.
         */
        private boolean top;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getCreatName() {
            return creatName;
        }

        public void setCreatName(String creatName) {
            this.creatName = creatName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreatUserHead() {
            return creatUserHead;
        }

        public void setCreatUserHead(String creatUserHead) {
            this.creatUserHead = creatUserHead;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public boolean isTop() {
            return top;
        }

        public void setTop(boolean top) {
            this.top = top;
        }

        public static class ImagesBean {
            /**
             * The only field of an image; null until set.
             */
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
