/*
 * Short video share data with size, poster, publisher and link fields; likeCounts, width and
 * height are ints.
 */
package com.sk.weichat.bean;

/**
 * FileName: VideoShareBean
 */
public class VideoShareBean {

    public int shortVideoHeight;//短视频高度
    public int shortVideoWidth;//短视频宽度
    public String posterAddr;
    public String publisherPhoto;//发布者头像
    /**
     * The product fields are typed Object, so a reader must check the actual type before casting.
     */
    public Object productCategorys;
    public String id;
    public String tagId;
    public String shortVideoDesc;//短视频描述
    public String shortVideoName;//短视频名称
    public int likeCounts;//短视频点赞量
    public String shortVideoPath;//短视频地址
    public Object productNames;
    public String coverPath;//封面
    public String totalUrl;
    public String jumpUrl;
    public String publisher;//发布者
    public String gmtModified;
    public String keywords;//关键词
    public int status;
    public Object productIds;
    public String gmtCreate;
    public Object productCategoryStr;
}
