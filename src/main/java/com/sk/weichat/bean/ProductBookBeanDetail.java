/*
 * Detail data for a book product: flags for free, VIP, trial and payment, trial audio and video
 * with their lengths, and full media data in two nested classes.
 */
package com.sk.weichat.bean;

import java.util.List;

/**
 * FileName: ProductBookBeanDetail
 */
public class ProductBookBeanDetail {

    public List<String> pictures;
    public String classify;
    public boolean hasSample;
    public boolean free;//判断 免费是否是true
    public boolean vipReading;//判断 会员是否是true
    public boolean audition;//判断 试听是否是true
    public boolean pay;
    public boolean hasPay;

    public String tryAudio;//试听音频
    public String tryVideo;//试听视频
    public long tryVideoTime;//试听视频时长
    public long tryAudioTime;//试听音频时长
    public String title;

    public String summary;//内容
    public String speaker;
    /**
     * Either nested object is null until set, so check it before reading its link.
     */
    public TotalVideoData totalVideoData;
    public TotalAudioData totalAudioData;
    /**
     * OSS基础url
     */
    public String url;

    public long publishTime;
    public String fddsPrice;//头部样式价格
    public String hilifeGoodsDiscountPrice;
    public String hilifeGoodsPrice;

    public long fullAudioTime;
    /**
     * fullVideoTime is an int, while fullAudioTime and the nested times are longs.
     */
    public int fullVideoTime;
    public int seq;
    public String type;

    public String programThrid;
    public String albumThrid;

    /**
     * The video data holds two link forms, fullLink and fullLinkMp4, while the audio data has only
     * fullLink.
     */
    public static class TotalVideoData {
        public String fullLink;
        public String fullLinkMp4;
        public long fullLinkTime;
    }

    public static class TotalAudioData {
        public String fullLink;
        public long fullLinkTime;
    }

}
