/*
 * Home page data: a background image and five lists of ItemListBean, plus an int itemType.
 */
package com.sk.weichat.bean;

import java.util.List;

public class FanDengHomeBean {
    public String backgroundImage;
    public List<ItemListBean> bannerList;
    public List<ItemListBean> carouselList;
    public List<ItemListBean> fixedList;
    public List<ItemListBean> tabList;
    public List<ItemListBean> backgroundList;

    public int itemType;
}
