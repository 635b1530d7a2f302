/*
 * Holds one page of news rows as a list. Each row carries a subject, author name, author head
 * picture, creation date text and a list of images, matching InfoChildBean.SysInformationListBean
 * field for field except that rows have no top flag.
 */
package com.sk.weichat.index.model;

import java.util.List;

/**
 * Reply of inforPolymerizePage: one page of news rows.
 */
public class InfoPageBean {
    /**
     * Null until set, so a page that never received rows reads as null rather than as an empty
     * list.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String id;
        private String subject;
        private String creatName;
        /**
         * The date is kept as text, not as a date type.
         */
        private String createDate;
        private String creatUserHead;
        /**
         * May be null. This ImagesBean is a separate class from the one in InfoChildBean, so one
         * cannot be passed where the other is expected.
         */
        private List<ImagesBean> images;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getCreatName() {
            return creatName;
        }

        public void setCreatName(String creatName) {
            this.creatName = creatName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreatUserHead() {
            return creatUserHead;
        }

        public void setCreatUserHead(String creatUserHead) {
            this.creatUserHead = creatUserHead;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public static class ImagesBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
