/*
 * Plain bean for one search result with id, title, image, introduction, tips and price, each with
 * a getter and setter; strings stay null and the price 0.0 until set.
 */
package com.sk.weichat.study.model.entity;

/**
 * One course found by getSearchCourse.
 */
public class SearchListBean {
    private String id;
    private String title;
    private String image;
    private String introduce;
    private String tips;
    /**
     * A course with no price set reads as 0.0, the same as one whose price was set to 0.
     */
    private double price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
