/*
 * Carries the text, link and image data for one share, and is Serializable so it can be passed
 * whole. fileType tells whether the image is a network URL or in-memory bytes.
 */
package com.sk.weichat.ui.share;

import android.text.TextUtils;

import com.sk.weichat.bean.VideoShareBean;

import java.io.Serializable;

public class ShareBean implements Serializable {
    public final static int TYPE_NET = 0;//网络图片
    public final static int TYPE_BYTE = 1;//内存图片


    /**
     * These defaults apply when no title or subtitle is given. The copy and four-string
     * constructors fall back to them on null or empty input.
     */
    public String title = "商学院通用标题";
    public String subTitle = "商学院通用介绍";
    public String url;
    public String desc;//链接标题
    public byte[] bmpAry;//内存图片
    public String path;//本地图片
    public String imgUrl;//网络图片
    public String shareType;
    public String link;
    public String imgshare;
    public int fileType;//0 网络    1内存


    public ShareBean() {
    }

    public ShareBean(VideoShareBean videoShareBean) {
        // Video fields are copied as they are, with no fallback, so a null name replaces the
        // default title.
        title = videoShareBean.shortVideoName;
        subTitle = videoShareBean.shortVideoDesc;
        url = videoShareBean.coverPath;
        link = videoShareBean.totalUrl;
        imgshare = videoShareBean.posterAddr;
    }

    public ShareBean(ShareBean videoShareBean) {
        title = TextUtils.isEmpty(videoShareBean.title) ? "商学院通用标题" : videoShareBean.title;
        subTitle = TextUtils.isEmpty(videoShareBean.subTitle) ? "商学院通用介绍" : videoShareBean.subTitle;
        // url is filled from the source's imgUrl. desc, bmpAry, path, shareType and fileType are
        // not copied.
        url = videoShareBean.imgUrl;
        link = videoShareBean.link;
        imgshare = videoShareBean.imgshare;
    }

    public ShareBean(String title, String subTitle, String url, String link) {
        this.title = TextUtils.isEmpty(title) ? "商学院通用标题" : title;
        this.subTitle = TextUtils.isEmpty(subTitle) ? "商学院通用介绍" : subTitle;
        this.url = url;
        this.link = link;
    }
}
