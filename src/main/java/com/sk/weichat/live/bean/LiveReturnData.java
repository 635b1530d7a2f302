/*
 * Playback stats: one time string plus three int counters.
 */
package com.sk.weichat.live.bean;

//直播播放返回
public class LiveReturnData {

    public String livetime;
    public int ViewerPersonCount;
    public int admirationCount;
    public int mcPersonCount;

}
