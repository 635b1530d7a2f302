/*
 * Holds a kuaijin flag and String content, the same names as CourseDetail.ItemInfoBean but with
 * content typed as String.
 */
package com.sk.weichat.study.model.entity;

public class ItemInfo {

    private boolean kuaijin;
    private String content;

    public boolean isKuaijin() {
        return kuaijin;
    }

    public void setKuaijin(boolean kuaijin) {
        this.kuaijin = kuaijin;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
