package com.sk.weichat.study.model.entity;

import java.util.List;

/**
 * A picture lesson: its image urls; hight 1 marks tall pictures.
 */
public class PictureItemInfo {
    private List<String> content;
    private int hight;

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public int getHight() {
        return hight;
    }

    public void setHight(int hight) {
        this.hight = hight;
    }
}
