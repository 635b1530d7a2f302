/*
 * Runs one OkHttp call through an interceptor chain, records it as a NetworkWatcherEntity, and
 * builds a readable text report. handlerInterceptorChain proceeds with the call and records the
 * times. It may swap in a body stored under the same URL path, and stores the entity at the head
 * of the shared NetworkRecord list unless a swap happened. It then formats the summary, query,
 * headers, form fields and content, and adds an error banner for a non-200 status, a JSON code or
 * resultCode of -1, or the server-error text. replaceNetworkWatcherEntityByUrlKey and
 * findModifiedResponseBody work on the same list.
 */
package com.sk.weichat.network.networkwatcher;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.sk.weichat.network.WXRobot;
import com.sk.weichat.util.DateUtils;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.log.LogUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkWatcherHelper {

    /**
     * Preference key; when its boolean is true, a second number is added to each mention list.
     */
    public final static String ATTESTER = "ATTESTER";

    /**
     * When true, every intercepted call looks for a stored modified body before returning.
     */
    public static boolean allowModifyServerData = true;

    public static boolean showJsonSingleLine = true;

    /**
     * @param chain      the intercept chain.
     * @param newBuilder the new Builder of the request to proceed.
     * @return a intercepted response.
     */
    public static Response handlerInterceptorChain(Interceptor.Chain chain, Request.Builder newBuilder) throws IOException {
        // The entry records a copy of the chain's request, but the call proceeds with the caller's
        // newBuilder, so the recorded request can differ from the one sent.
        Request originRequest = chain.request();
        Request request = originRequest.newBuilder().build();
        NetworkWatcherEntity networkWatcherEntity = new NetworkWatcherEntity();

        // 记录请求数据
        networkWatcherEntity.setStartTime(System.currentTimeMillis());
        networkWatcherEntity.setRequest(request);

        //原来的方法
        Response originResponse = chain.proceed(newBuilder.build());

        // 记录结束时间
        networkWatcherEntity.setEndTime(System.currentTimeMillis());

        Response.Builder builder = originResponse.newBuilder();
        Response response;
        ResponseBody responseBody = null;
        //是否需要拦截修改
        if (allowModifyServerData) {
            responseBody = findModifiedResponseBody(originRequest);
            if (responseBody != null) {
                //替换原始内容
                builder.body(responseBody);
                // The original body will not be read once replaced, so it is closed; the builder
                // still keeps the original status and headers.
                originResponse.close();
            }
        }
        response = builder.build();
        networkWatcherEntity.setResponse(response);

        // Substituted responses are not recorded, so the list is not filled with copies of the
        // modified entry.
        if (responseBody == null) {
            NetworkRecord.networkWatcherEntities.add(0, networkWatcherEntity);
        }

        StringBuilder builder1 = new StringBuilder("URL : " + networkWatcherEntity.getUrl() + "\n" +
                "Method : " + networkWatcherEntity.getMethod() + "\n" +
                "Code : " + networkWatcherEntity.getStatusCode() + "\n" +
                "TotalTime : " + networkWatcherEntity.getTime() + "ms" + "\n" +
                "Size : " + networkWatcherEntity.getBodySize() + "Bytes" + "\n");
        builder1.append("-----------------" + "\n");
        // ---Request Query---
        if (networkWatcherEntity.getRequestQuery().size() > 0) {
            builder1.append("---Request Query---");
            builder1.append("\n");
            for (Map.Entry<String, String> entry : networkWatcherEntity.getRequestQuery().entrySet()) {
                builder1.append(entry.getKey());
                builder1.append("  :  ");
                builder1.append(entry.getValue());
                builder1.append("\n");
            }
        }
        // ---Request Header---
        builder1.append("---Request Header---");
        builder1.append("\n");
        for (Map.Entry<String, List<String>> entry : networkWatcherEntity.getRequestHeaders().entrySet()) {
            // Cookie headers are left out, and only the first value of each header is shown.
            if (!entry.getKey().equals("Cookie")) {
                builder1.append(entry.getKey());
                builder1.append("  :  ");
                builder1.append(entry.getValue().get(0));
                builder1.append("\n");
            }
        }
        // ---Request PostData---

        if (networkWatcherEntity.getRequestPostData() != null && networkWatcherEntity.getRequestPostData().size() > 0) {
            builder1.append("---Request PostData---");
            builder1.append("\n");
            for (Map.Entry<String, String> entry : networkWatcherEntity.getRequestPostData().entrySet()) {
                if (!entry.getKey().equals("Cookie")) {
                    builder1.append(entry.getKey());
                    builder1.append("  :  ");
                    builder1
                            .append(entry.getValue());
                    builder1.append("\n");
                }
            }
        }

        // ---Response Header---
        builder1.append("---Response Header---");
        builder1.append("\n");
        for (Map.Entry<String, List<String>> entry : networkWatcherEntity.getResponseHeaders().entrySet()) {
            if (!entry.getKey().equals("Cookie")) {
                builder1.append(entry.getKey());
                builder1.append("  :  ");
                //GMT时间转换为北京时间显示
                if (entry.getValue().get(0) != null && entry.getValue().get(0).contains("GMT")) {
                    try {
                        builder1.append(GMTToCST(entry.getValue().get(0)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else
                {

                    builder1.append(entry.getValue().get(0));
                }
                builder1.append("\n");
            }
        }
        builder1.append("-----------------" + "\n");

        // 内容显示
        String content = networkWatcherEntity.getContent();
        if (networkWatcherEntity.getStatusCode() == 200) {
            if (networkWatcherEntity.getContent() != null && networkWatcherEntity.getContent().length() > 0) {
                builder1.append("Content : " + content);
                builder1.append("\n");
            }
        }
        // Both default to 0. Because "resultCode" contains "code", a body with only resultCode
        // still reads code, where optInt gives 0. Example: {"code":0,"resultCode":-1} is flagged.
        // Content that is not a JSON object throws JSONException and is not flagged by this
        // branch.
        int code = 0;
        int resultCode = 0;
        WXRobot.Text text = new WXRobot.Text();
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (content.contains("code")) {
                    code = jsonObject.optInt("code");
                }
                if (code != -1) {
                    if (content.contains("resultCode")) {
                        resultCode = jsonObject.optInt("resultCode");
                    }
                }
                if (code == -1 || resultCode == -1) {
                    text.content = "☆☆☆☆☆此接口报错,请关注☆☆☆☆☆  \n" + builder1.toString();
                    // An anonymous ArrayList subclass with an instance initializer; the second
                    // number is added only when the ATTESTER preference is true.
                    text.mentioned_mobile_list = new ArrayList<String>() {{
                        add("10000000001");
                        if (PreferenceUtils.getBoolean(ATTESTER, false)) {
                            add("10000000002");
                        }
                    }};
                    sendResponseData(text);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A non-200 status is always flagged, so a non-200 response that also carries code -1
        // leads to two sendResponseData calls.
        if (networkWatcherEntity.getStatusCode() != 200) {
            text.content = "☆☆☆☆☆此接口报错,请关注☆☆☆☆☆  \n" + builder1.toString();
            text.mentioned_mobile_list = new ArrayList<String>() {{
                add("10000000001");
                if (PreferenceUtils.getBoolean(ATTESTER, false)) {
                    add("10000000002");
                }
            }};
            sendResponseData(text);
        } else {
            // content is the same string as getContent(), so the null check guards the contains
            // call.
            if (networkWatcherEntity.getContent() != null && content.contains("服务器发生错误")) {
                text.content = "☆☆☆☆☆此接口报错,请关注☆☆☆☆☆  \n" + builder1.toString();
                text.mentioned_mobile_list = new ArrayList<String>() {{
                    add("10000000001");
                    if (PreferenceUtils.getBoolean(ATTESTER, false)) {
                        add("10000000002");
                    }
                }};
                sendResponseData(text);
            } else {
                text.content = builder1.toString();
                sendResponseData(text);
            }
        }

        LogUtils.d("网络请求: " + builder1.toString());

        return response;
    }

    /**
     * Wraps the text in a WXRobot of type "text" and serialises it to JSON with Gson.
     */
    private static void sendResponseData(WXRobot.Text textContent) {
        WXRobot wxRobot = new WXRobot("text", textContent);
        Gson gson = new Gson();
        String jsonString = gson.toJson(wxRobot);
    }


    /**
     * Scans from the newest entry. The first modified entry whose URL path equals the request path
     * wins, and the query is ignored, so /a?x=1 matches a stored /a?x=2. An entry that throws, for
     * example on a null path, is skipped.
     */
    private static ResponseBody findModifiedResponseBody(Request originRequest) {
        for (NetworkWatcherEntity networkWatcher : NetworkRecord.networkWatcherEntities) {
            try {
                if (networkWatcher.isModified) {
                    Uri netWorkWatcherUri = Uri.parse(networkWatcher.getUrl());
                    Uri requestUri = Uri.parse(originRequest.url().toString());
                    if (netWorkWatcherUri.getPath().equals(requestUri.getPath())) {
                        return ResponseBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),
                                networkWatcher.getContent());
                    }
                }
            } catch (Exception e) {
                // 解析失败则跳过该记录
            }
        }
        return null;
    }

    /**
     * 设置floatingActionButton,如果需要加入NetworkWatcher,则请调用此方法做一些配置
     */
    public static void setupFabLogView(Activity activity, View floatingActionButton) {
        floatingActionButton.setVisibility(View.VISIBLE);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Removes every entry whose full URL string, query included, equals urlKey; i-- makes up for
     * the shift after a removal. The replacement then goes to the head, so at most one entry for
     * that URL remains.
     */
    public static void replaceNetworkWatcherEntityByUrlKey(String urlKey, NetworkWatcherEntity outputWatcherEntity) {
        for (int i = 0; i < NetworkRecord.networkWatcherEntities.size(); i++) {
            if (NetworkRecord.networkWatcherEntities.get(i).getUrl().equals(urlKey)) {
                NetworkRecord.networkWatcherEntities.remove(i);
                i--;
            }
        }
        NetworkRecord.networkWatcherEntities.add(0, outputWatcherEntity);
    }

    public static String GMTToCST(String gmt_time) throws ParseException {
        // Parses in Locale.US so English day and month names match whatever the device language
        // is.
        SimpleDateFormat sdfGMT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        Date date = sdfGMT.parse(gmt_time);
        System.out.println("GMT时间: " + date);
        Calendar calendar = Calendar.getInstance();    //得到日历
        calendar.setTime(date);                          //把解析出的时间赋给日历
        // Adds 8 to the Calendar.HOUR field; the default lenient Calendar carries any overflow
        // into the later fields, such as the day.
        calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) + 8);
        return "" + DateUtils.getStringDate(calendar.getTime());
    }

}
