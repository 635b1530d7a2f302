/*
 * JSON body for a group-robot webhook text message; its public fields are written out under their
 * own names, so renaming a field changes the JSON key.
 */
package com.sk.weichat.network;

import java.util.List;

/**
 * 企业微信群机器人 webhook 的文本消息体，用 Gson 序列化成
 * {"msgtype":"text","text":{"content":"...","mentioned_mobile_list":[...]}}
 */
public class WXRobot {
    public String msgtype;
    public Text text;

    public WXRobot(String msgtype, Text text) {
        this.msgtype = msgtype;
        this.text = text;
    }

    public static class Text {
        public String content;
        // 要 @ 的群成员手机号
        public List<String> mentioned_mobile_list;

        /**
         * The empty constructor lets a content be filled in later.
         */
        public Text() {
        }

        public Text(String content) {
            this.content = content;
        }
    }
}
