/*
 * Two public lists, courses and products, that callers read directly, while the nested beans use
 * getters and setters. Course entries carry id, name, teacher name and study count; product
 * entries carry id, name, price text and cover address.
 */
package com.sk.weichat.index.model;

import java.util.List;

/**
 * Reply of getproductandcourse for one short video: the courses and the products shown under it.
 */
public class RecommendListBean {
    /**
     * Public fields with no accessors; null until assigned.
     */
    public List<CourseDetailList> courseDetailList;
    public List<SysProductSub> sysProductSub;

    public static class CourseDetailList {
        private String id;
        private String name;
        private String teacherName;
        /**
         * An int, 0 when unset.
         */
        private int studyNum;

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
    }

    public static class SysProductSub {
        /**
         * Products use productId, while courses here use id.
         */
        private String productId;
        private String productName;
        /**
         * Text, like the course prices in InfoChildBean; it has to be parsed before any
         * arithmetic.
         */
        private String price;
        /**
         * The cover address is kept as text exactly as set.
         */
        private String coverAddr;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCoverAddr() {
            return coverAddr;
        }

        public void setCoverAddr(String coverAddr) {
            this.coverAddr = coverAddr;
        }
    }
}
