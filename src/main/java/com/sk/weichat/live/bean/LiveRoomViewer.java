/*
 * Viewer list response: a count string plus per-viewer entries whose score getter reformats the
 * raw score text.
 */
package com.sk.weichat.live.bean;

import com.sk.weichat.util.StringUtils;

import java.util.List;

//获取观看列表接口
public class LiveRoomViewer {

    public String num;
    public List<Data> data;

    public static class Data {
        public String name;
        public String head;
        public String score;
        public int index;

        public String getScore() {
            return StringUtils.getIntegeStr(score);
        }
    }
}
