/*
 * Same three media fields as CoursePathBean, with the time kept as a string.
 */
package com.sk.weichat.bean;

/**
 * FileName: ProductBookMediaDetialBean
 */
public class ProductBookMediaDetialBean {
    public String fullLink;
    public String fullLinkMp4;
    public String fullLinkTime;
}
