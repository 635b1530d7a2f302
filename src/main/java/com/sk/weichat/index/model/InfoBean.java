/*
 * Holds the upper part of the news page reply as two lists of small beans with getters and
 * setters; the fields stay null until set.
 */
package com.sk.weichat.index.model;

import java.util.List;

/**
 * Reply of inforPolymerizeUp: the banner pictures and the news tags.
 */
public class InfoBean {
    private List<PicListBean> picList;
    private List<GlobalTagsListBean> globalTagsList;

    public List<PicListBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PicListBean> picList) {
        this.picList = picList;
    }

    public List<GlobalTagsListBean> getGlobalTagsList() {
        return globalTagsList;
    }

    public void setGlobalTagsList(List<GlobalTagsListBean> globalTagsList) {
        this.globalTagsList = globalTagsList;
    }

    public static class PicListBean {
        /**
         * Both addresses are kept as text exactly as set; nothing here checks them for null or
         * format.
         */
        private String picUrl;
        private String linkUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

    public static class GlobalTagsListBean {
        /**
         * Each tag carries an id and a display name, both as text.
         */
        private String id;
        private String tagName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
