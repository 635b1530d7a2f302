/*
 * Holds one course entry of a teacher as plain fields with getters and setters: id, title, image,
 * introduction, tips and an integer price. Nothing is computed or validated, and unset strings
 * stay null.
 */
package com.sk.weichat.teacher.model.entity;

/**
 * One course of a teacher (getCoursesOfTeacher).
 */
public class TeacherCourseListBean {
    private String id;
    private String title;
    private String image;
    private String introduce;
    private String tips;
    /**
     * The price is a whole number here, unlike the double prices in SpecialColumnBean, and it
     * defaults to 0 when not set.
     */
    private int price;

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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
