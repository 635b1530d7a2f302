/*
 * Nested data beans for the home page; CoursesBean carries what GridApapter shows for a course
 * (image address, name, price and tag text) plus an id.
 */
package com.sk.weichat.home.model.entity;

/**
 * Home data; RecommandCoursesBean.CoursesBean is one recommended course shown in the home course grid.
 */
public class HomeInfo {

    public static class RecommandCoursesBean {

        public static class CoursesBean {
            private String id;
            private String name;
            private String image;
            /**
             * A double; GridApapter treats any value at or below 0 as free, so an unset price of 0
             * shows 免费.
             */
            private double price;
            private String tips;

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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }
        }
    }
}
