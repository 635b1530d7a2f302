/*
 * Holds one course entry: id, title, image, tips and progress. Unlike MyCourse's double, progress
 * here is a String, so a caller has to parse it. For example, Double.parseDouble("0.35") gives
 * 0.35, while a null or non-numeric value throws at that call.
 */
package com.sk.weichat.bean;

/**
 * A course of a study task or training category; process is a fraction as text, e.g. "0.35".
 */
public class TaskCourse {
    private String id;
    private String title;
    private String image;
    private String tips;
    private String process;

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

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }
}
