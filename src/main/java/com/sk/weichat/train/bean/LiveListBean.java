/*
 * Describes one live course as plain getter/setter fields: the course's id, title, image and
 * introduction; the teacher's name, photo and speciality; a numeric state; and the live time kept
 * as text. No field is parsed or checked here, so callers interpret state and liveTime themselves.
 */
package com.sk.weichat.train.bean;

/**
 * One live course (getalllivelist); state 0 not started, 1 live, other ended.
 */
public class LiveListBean {
    private String id;
    private String title;
    private String image;
    private String introduce;
    private String teacherName;
    private String teacherPhoto;
    private String speciality;
    /**
     * A plain int with no constants or range check; if it is never set it stays 0, which reads as
     * the first state.
     */
    private int state;
    /**
     * Kept as a String; no date or time format is enforced in this class.
     */
    private String liveTime;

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

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherPhoto() {
        return teacherPhoto;
    }

    public void setTeacherPhoto(String teacherPhoto) {
        this.teacherPhoto = teacherPhoto;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }
}
