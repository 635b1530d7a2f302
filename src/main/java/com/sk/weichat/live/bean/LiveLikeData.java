/*
 * Holds one count value, kept as a String, not a number.
 */
package com.sk.weichat.live.bean;

public class LiveLikeData {
    public String count;
}
