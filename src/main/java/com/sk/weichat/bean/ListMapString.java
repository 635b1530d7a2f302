/*
 * Holds a code and a data payload, both kept as raw strings.
 */
package com.sk.weichat.bean;

/**
 * FileName: ListMapString
 */
public class ListMapString   {
    public String code;
    public String data;
}
