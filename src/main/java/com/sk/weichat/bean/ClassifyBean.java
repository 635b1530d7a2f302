/*
 * Classification entry with id, name, code and the int fields isDel and type.
 */
package com.sk.weichat.bean;

public class ClassifyBean {
    public String id;
    public String name;
    public int isDel;
    public String code;
    public int type;
}
