/*
 * Entry used by FanDengHomeBean's lists, with an isSelected flag that starts false.
 */
package com.sk.weichat.bean;

public class ItemListBean {
    public String id;
    //"首页轮播图,首页浮层,首页tab',
    public String code;
    //轮播图
    public int type;
    public String title;
    public String name;
    public String linkUrl;
    public String picUrl;
    public boolean isSelected;
}
