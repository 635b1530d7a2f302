/*
 * Plain bean for one comment with the author's photo, name, text and time, each with a getter and
 * setter that do no checking.
 */
package com.sk.weichat.study.model.entity;

/**
 * One course comment.
 */
public class CoursePinglun {
    private String userPhoto;
    private String username;
    private String content;
    /**
     * The time is kept as a string exactly as given, with no parsing or formatting here.
     */
    private String time;

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
