// Stand-in for the xuan HTTP library (the app maker's own, not served by any registry): only the members this app calls.
package com.xuan.xuanhttplibrary.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.callback.ListCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder params(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        public RequestCall build() {
            HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.addQueryParameter(e.getKey(), e.getValue());
            }
            return new RequestCall(new Request.Builder().url(b.build()).get().build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(Callback callback) {
            CLIENT.newCall(request).enqueue(callback);
        }

        public <T> void execute(final BaseCallback<T> callback) {
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(callback, call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        JSONObject json = parse(response);
                        final ObjectResult<T> result = new ObjectResult<>();
                        result.setResultCode(json.getIntValue("resultCode"));
                        result.setResultMsg(json.getString("resultMsg"));
                        if (callback.mClazz != Void.class) {
                            result.setData(json.getObject("data", callback.mClazz));
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result);
                            }
                        });
                    } catch (Exception e) {
                        postError(callback, call, e);
                    }
                }
            });
        }

        public <T> void execute(final ListCallback<T> callback) {
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(callback, call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        JSONObject json = parse(response);
                        final ArrayResult<T> result = new ArrayResult<>();
                        result.setResultCode(json.getIntValue("resultCode"));
                        result.setResultMsg(json.getString("resultMsg"));
                        JSONArray data = json.getJSONArray("data");
                        if (data != null) {
                            result.setData(data.toJavaList(callback.mClazz));
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result);
                            }
                        });
                    } catch (Exception e) {
                        postError(callback, call, e);
                    }
                }
            });
        }
    }

    private static JSONObject parse(Response response) throws IOException {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return JSON.parseObject(response.body().string());
        } finally {
            response.close();
        }
    }

    private static void postError(final Object callback, final Call call, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback instanceof BaseCallback) {
                    ((BaseCallback<?>) callback).onError(call, e);
                } else {
                    ((ListCallback<?>) callback).onError(call, e);
                }
            }
        });
    }
}
