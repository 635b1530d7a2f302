/*
 * Plain bean for one lesson with its id, name, type code, length and cover image, each with a
 * getter and setter.
 */
package com.sk.weichat.study.model.entity;

/**
 * One lesson of a course; type "0" video, "1" picture, "2" audio; shichang is its length in seconds.
 */
public class CourseItem {
    private String id;
    private String name;
    /**
     * The type is a string code, so callers must compare it as text, for example "0", not as a
     * number.
     */
    private String type;
    /**
     * A length of 95 seconds stored here reads as 1 minute 35 seconds when shown.
     */
    private int shichang;
    private String coverImg;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getShichang() {
        return shichang;
    }

    public void setShichang(int shichang) {
        this.shichang = shichang;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }
}
