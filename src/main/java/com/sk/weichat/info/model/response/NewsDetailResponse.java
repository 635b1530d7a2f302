package com.sk.weichat.info.model.response;

/**
 * Reply of ApiService.getNewsDetail: one article, its content is HTML.
 */
public class NewsDetailResponse {
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String title;
        public String content;
    }
}
