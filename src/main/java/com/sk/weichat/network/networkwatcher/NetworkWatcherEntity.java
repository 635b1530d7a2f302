/*
 * Holds one captured OkHttp exchange: request, response, start and end times, and a copy of the
 * response body text. It turns these into display values such as URL, status, headers, query
 * parameters and form fields. setResponse peeks the body, so the text is captured while the
 * response's own body can still be read. createCopy pairs the same request with substituted body
 * text, and isModified marks entries whose content should replace matching live responses.
 */
package com.sk.weichat.network.networkwatcher;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class NetworkWatcherEntity {
    /**
     * Creation time in milliseconds; two entities made in the same millisecond get the same value.
     */
    public long identification = System.currentTimeMillis();

    // 请求开始时间
    private long startTime;
    // 请求结束时间
    private long endTime;

    private Request request;
    private Response response;

    private String content;
    private long bodySize;

    public boolean isModified;


    public NetworkWatcherEntity() {

    }

    public NetworkWatcherEntity setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public NetworkWatcherEntity setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void setResponse(Response response) {
        this.response = response;
        try {
            // peekBody buffers at most 1048576 bytes separately, leaving the response's own body
            // readable; longer bodies are cut there, so bodySize never exceeds that. On
            // IOException, bodySize becomes -1 and content becomes null.
            ResponseBody responseBody = response.peekBody(1048576L); // 最多缓存1MB内容
            bodySize = responseBody.contentLength();
            content = responseBody.string();
        } catch (IOException e) {
            bodySize = -1;
            content = null;
        }
    }

    /**
     * The copy does not carry start or end times, so its getTime returns 0, and its isModified
     * starts false. Its body is re-peeked from the new form-urlencoded UTF-8 body.
     */
    public NetworkWatcherEntity createCopy(String content) {
        NetworkWatcherEntity watcherEntity = new NetworkWatcherEntity();
        watcherEntity.setRequest(request);
        ResponseBody body = ResponseBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),
                content);
        watcherEntity.setResponse(response.newBuilder().body(body).build());
        return watcherEntity;
    }

    public String getUrl() {
        return request.url().toString();
    }

    public String getMethod() {
        return request.method();
    }

    public int getStatusCode() {
        return response.code();
    }

    /**
     * 返回内容大小Bytes.
     */
    public long getBodySize() {
        return bodySize;
    }

    /**
     * 返回请求总共花费的时间ms.
     */
    public long getTime() {
        // Both times default to 0 when unset.
        return endTime - startTime;
    }


    public String getContent() {
        return this.content;
    }

    public Map<String, List<String>> getRequestHeaders() {
        return request.headers().toMultimap();
    }

    public Map<String, List<String>> getResponseHeaders() {
        return response.headers().toMultimap();
    }

    public Map<String, String> getRequestQuery() {
        Map<String, String> mapQuery = new HashMap<>();
        // For a name that repeats in the query, Uri.getQueryParameter gives the first value, so
        // the map holds one value per name.
        Uri uri = Uri.parse(request.url().toString());
        Set<String> names = uri.getQueryParameterNames();

        for (String name : names) {
            mapQuery.put(name, uri.getQueryParameter(name));
        }

        return mapQuery;
    }

    public Map<String, String> getRequestPostData() {
        return bodyStringToMap(bodyToString(request.body()));
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8. A null body gives "", and an
     * IOException gives the sentinel "did not work", which bodyStringToMap skips.
     */
    private String bodyToString(RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null) {
                RequestBody copy = request;
                copy.writeTo(buffer);
            } else {
                return "";
            }
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    private Map<String, String> bodyStringToMap(String bodyString) {
        Map<String, String> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(bodyString) && !bodyString.equals("did not work")) {
                // Example: "a=1&b=x%20y&c" gives {a=1, b=x y, c=""}. A limit of 2 keeps further
                // '=' signs inside the value, and a repeated key keeps its last value. A decode
                // failure is caught and leaves the pairs read so far.
                String[] strKeyValues = bodyString.split("&");
                for (String strKeyValue : strKeyValues) {
                    String[] keyValue = strKeyValue.split("=", 2);
                    map.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1]) : "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public String toString() {
        return "NetworkWatcherEntity{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", request=" + request +
                ", response=" + response +
                '}';
    }
}
