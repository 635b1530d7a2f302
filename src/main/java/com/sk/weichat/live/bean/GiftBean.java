/*
 * Plain data holder for one gift entry, with a mutable isSelect selection flag.
 */
package com.sk.weichat.live.bean;

public class GiftBean {
    public String id;
    public String pictureUrl;
    public String name;
    public String price;
    public int isFree;
    public String contentText;
    public String svgaUrl;
    public boolean isSelect;
    public String code;
}
