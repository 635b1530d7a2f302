/*
 * Response wrapper with code and msg, whose data carries one message string.
 */
package com.sk.weichat.bean;

/**
 * FileName: FanDengToken
 */
public class FanDengToken {

    public int code;
    public Data data;
    public String msg;

    public static class Data {
        public String message;
    }
}
