/*
 * Builds small JSON strings for message content with String.format, and reads one string field out
 * of a fastjson JSONObject, returning empty text on any failure.
 */
package com.sk.weichat.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class JsonUtils {
    public static String fromAt(JSONObject fromChatPerson, String name) {
        // Starts as empty text, so a null object, an empty name, a missing key or a thrown
        // exception all return empty text rather than null.
        String names = "";
        if (fromChatPerson != null) {
            if (!TextUtils.isEmpty(name)) {
                try {
                    names = fromChatPerson.getString(name);
                    if (names == null) {
                        names = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return names;
    }

    public static String initJsonContent(String title, String url, String img) {
        // Arguments are inserted as given; a null becomes the text null inside the quotes.
        return String.format(
                "{\"title\":\"%s\",\"url\":\"%s\",\"img\":\"%s\"}",
                title, url, img);
    }

    /**
     * 被邀请人加入房间，或被踢出房间的消息 json 格式
     *
     * @param applyUserIds   用逗号拼接的 userID 字符串
     * @param applyUserNames 用逗号拼接的 userName 字符串
     * @param roomId         房间 Jid
     * @param inviteUserId   邀请人 userID
     * @param inviteUserName 邀请人 userName
     */
    public static String initJsonContent(String applyUserIds, String applyUserNames, String roomId,
                                         String inviteUserId, String inviteUserName) {
        // inviteUserId is written under the key isInvite and inviteUserName under reason.
        return String.format("{\"userIds\":\"%s\",\"userNames\":\"%s\",\"roomJid\":\"%s\",\"isInvite\":\"%s\",\"reason\":\"%s\"}",
                escape(applyUserIds), escape(applyUserNames), escape(roomId),
                escape(inviteUserId), escape(inviteUserName));
    }

    private static String escape(String s) {
        // String.valueOf turns null into the text null. Backslashes are doubled before quotes are
        // escaped, so a"b\ becomes a\"b\\. The other order would double the backslash just added
        // for the quote.
        return String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"");
    }

}
