/*
 * Read-only course record: fields are package-private with getters and no setters, so values are
 * assigned only within the package or reflectively.
 */
package com.sk.weichat.bean1;

public class CourseItem {
    String id;
    String title;
    String image;
    String introduce;
    /**
     * Boxed Double, so price and linePrice stay null when absent, and unboxing a null getter
     * result throws NullPointerException.
     */
    Double price;
    Double linePrice;
    String costPrice;
    String studyNum;

    public String getId() {
        return id;
    }

    public String getStudyNum() {
        return studyNum;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public Double getPrice() {
        return price;
    }

    public Double getLinePrice() {
        return linePrice;
    }

    public String getCostPrice() {
        return costPrice;
    }
}
