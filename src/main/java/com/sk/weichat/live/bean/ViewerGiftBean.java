package com.sk.weichat.live.bean;

import java.util.List;

/**
 * 描述：观众送礼完成之后的接口
 */
public class ViewerGiftBean {

    public String num;
    public int type;//类型是一个自增id,1代表1类1个礼物，2是2类1个礼物
    public List<Data> data;

    public static class Data {
        // field names are matched against the JSON keys
        public String a;
        public String b;
    }
}
