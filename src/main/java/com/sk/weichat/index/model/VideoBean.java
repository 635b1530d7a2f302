/*
 * Describes one short video: its ids, name and description, the video and cover addresses, and the
 * publisher's name and photo, all as text with getters and setters.
 */
package com.sk.weichat.index.model;

/**
 * One short video; a page of them is sent back as historyVideoDatas.
 */
public class VideoBean {
    private String id;
    /**
     * Holds a tag id as text.
     */
    private String tagid;
    private String shortVideoName;
    private String shortVideoDesc;
    /**
     * Both addresses are stored as given; nothing here checks them for null or format.
     */
    private String shortVideoPath;
    private String coverPath;
    private String publisher;
    /**
     * Like every field here, null until set.
     */
    private String publisherPhoto;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getShortVideoName() {
        return shortVideoName;
    }

    public void setShortVideoName(String shortVideoName) {
        this.shortVideoName = shortVideoName;
    }

    public String getShortVideoDesc() {
        return shortVideoDesc;
    }

    public void setShortVideoDesc(String shortVideoDesc) {
        this.shortVideoDesc = shortVideoDesc;
    }

    public String getShortVideoPath() {
        return shortVideoPath;
    }

    public void setShortVideoPath(String shortVideoPath) {
        this.shortVideoPath = shortVideoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPublisherPhoto() {
        return publisherPhoto;
    }

    public void setPublisherPhoto(String publisherPhoto) {
        this.publisherPhoto = publisherPhoto;
    }
}
