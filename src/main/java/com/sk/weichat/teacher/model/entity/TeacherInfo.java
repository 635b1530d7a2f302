/*
 * Carries one teacher's profile as plain getter/setter fields: name, photo, level picture, title,
 * introduction, speciality, and two counters for course count and course time. Nothing is computed
 * or checked; unset strings stay null and both counters default to 0.
 */
package com.sk.weichat.teacher.model.entity;

/**
 * A teacher's profile (getTeacherDetail); courseTime is in hours.
 */
public class TeacherInfo {
    private String name;
    private String photo;
    private String levelPic;
    private String title;
    private String introduce;
    private String speciality;
    /**
     * Defaults to 0 when the source does not provide it.
     */
    private int courseCount;
    /**
     * Stored as an int, so it holds whole units only.
     */
    private int courseTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLevelPic() {
        return levelPic;
    }

    public void setLevelPic(String levelPic) {
        this.levelPic = levelPic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(int courseTime) {
        this.courseTime = courseTime;
    }
}
