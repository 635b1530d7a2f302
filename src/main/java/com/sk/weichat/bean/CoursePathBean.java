/*
 * Three course media links, with the time also stored as a string.
 */
package com.sk.weichat.bean;

/**
 * FileName: CoursePathBean
 */
public class CoursePathBean {
    public String fullLink;
    public String fullLinkMp4;
    public String fullLinkTime;
}
