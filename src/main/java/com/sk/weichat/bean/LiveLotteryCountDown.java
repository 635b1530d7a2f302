/*
 * Countdown state: a long time value and an int status.
 */
package com.sk.weichat.bean;

/**
 * FileName: LiveLotteryCountDown
 */
public class LiveLotteryCountDown {
    public long time;
    public int status;
}
