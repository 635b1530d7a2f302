/*
 * Carries one list entry as public mutable fields with no accessors; price is a double while
 * linePrice is kept as text, and isSelect defaults to false.
 */
package com.sk.weichat.study.model.entity;

public class StudyListBean {

    public int liveNum;
    public String liveTime;
    public int state;
    public String image;
    public String createTime;
    public String introduce;
    public double price;
    public String id;
    public String title;
    public int recommand;
    public String tips;
    public boolean isSelect;
    public String keyword;
    public String linePrice;
    public int studyNum;

    @Override
    public String toString() {
        // Prints most fields but leaves out keyword, linePrice and studyNum, so entries differing
        // only in those three print identically.
        return "StudyListBean{" +
                "liveNum=" + liveNum +
                ", liveTime='" + liveTime + '\'' +
                ", state=" + state +
                ", image='" + image + '\'' +
                ", createTime='" + createTime + '\'' +
                ", introduce='" + introduce + '\'' +
                ", price=" + price +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", recommand=" + recommand +
                ", tips='" + tips + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

}
