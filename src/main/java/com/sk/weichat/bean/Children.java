/*
 * Category node whose only constructor sets title, leaving every other field null.
 */
package com.sk.weichat.bean;

public class Children {
    public String id;
    public String name;
    public String title;
    public String code;
    public String pcode;
    public Object children;

    public Children(String title) {
        this.title = title;
    }
}
