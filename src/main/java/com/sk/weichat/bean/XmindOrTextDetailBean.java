package com.sk.weichat.bean;

/**
 * FileName: XmindOrTextDetailBean
 * desc: 内容新增xmind参数
 */
public class XmindOrTextDetailBean {
    //内容为xmind类型时的字段
    public int type;
    /**
     * content is raw text whose form depends on type.
     */
    public String content;
}
