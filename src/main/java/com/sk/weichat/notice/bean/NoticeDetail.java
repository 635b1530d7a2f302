/*
 * Plain bean with a title and a content string, each with a getter and setter; both stay null
 * until set.
 */
package com.sk.weichat.notice.bean;

/**
 * A notice: title and HTML content.
 */
public class NoticeDetail {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
