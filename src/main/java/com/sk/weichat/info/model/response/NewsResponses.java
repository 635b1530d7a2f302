package com.sk.weichat.info.model.response;

import com.sk.weichat.bean.info.InfoListBean;

import java.util.List;

/**
 * Reply of ApiService.getNewsList: one page of a channel's articles and the server's prompt text.
 */
public class NewsResponses {
    public String msg;
    public List<InfoListBean> data;
}
