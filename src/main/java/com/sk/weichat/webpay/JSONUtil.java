/*
 * One shared Gson instance serves both directions; Gson is thread-safe, so no locking is needed.
 */
package com.sk.weichat.webpay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON与对象互转（Gson）
 */
public class JSONUtil {

    private static final Gson GSON = new Gson();

    /**
     * JSON字符串转对象；null或空串返回null，格式错误抛出AppException(JSON_PARSE_ERROR)
     */
    public static <T> T parseJSON(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            // Turns Gson's parse exception, e.g. for the input "{bad", into an AppException
            // carrying JSON_PARSE_ERROR.
            throw new AppException(ErrorCode.JSON_PARSE_ERROR, e);
        }
    }

    /**
     * 对象转JSON字符串
     */
    public static String toJSON(Object obj) {
        return GSON.toJson(obj);
    }
}
