/*
 * Plain bean for one course with its name, picture, teacher details, rating, description, price,
 * lesson count and target. Each field has a getter and setter that store and return the value with
 * no checks, so strings stay null and numbers zero until set, and readers must handle a course
 * with only some fields filled.
 */
package com.sk.weichat.study.model.entity;

/**
 * A course as passed between the course screens in JSON.
 */
public class CourseInfo {
    private String id;
    private String name;
    private String avatar;
    private String teacher;
    private String teacherinfo;
    private String teacherTilte;
    private String teacherId;
    /**
     * A whole-number rating; no range is enforced, so any int value can be stored.
     */
    private int star;
    private String introduction;
    /**
     * Kept as a double with no rounding or currency rules applied in this class.
     */
    private double price;
    /**
     * Stored on its own, not derived from any list of lessons, so it can differ from the number of
     * lessons actually loaded.
     */
    private int itemCount;
    private String target;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTeacherinfo() {
        return teacherinfo;
    }

    public void setTeacherinfo(String teacherinfo) {
        this.teacherinfo = teacherinfo;
    }

    public String getTeacherTilte() {
        return teacherTilte;
    }

    public void setTeacherTilte(String teacherTilte) {
        this.teacherTilte = teacherTilte;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
