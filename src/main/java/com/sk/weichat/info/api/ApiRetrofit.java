/*
 * Lazily built, process-wide holder of the Retrofit ApiService, configured with 15-second connect
 * and read timeouts, Gson body conversion and RxJava2 return types.
 */
package com.sk.weichat.info.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 资讯/课程/讲师列表接口（ApiService）的 Retrofit，单例
 */
public class ApiRetrofit {

    /**
     * All ApiService paths resolve against this base, which Retrofit requires to end with a slash.
     */
    public static final String BASE_URL = "https://api.example/xtedu/api/";

    private static ApiRetrofit mApiRetrofit;
    private ApiService mApiService;

    private ApiRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Created once in the constructor, so every caller shares the same service and OkHttp
        // client.
        mApiService = retrofit.create(ApiService.class);
    }

    /**
     * synchronized makes the null check and construction atomic, so concurrent first calls still
     * build a single instance.
     */
    public static synchronized ApiRetrofit getInstance() {
        if (mApiRetrofit == null) {
            mApiRetrofit = new ApiRetrofit();
        }
        return mApiRetrofit;
    }

    public ApiService getApiService() {
        return mApiService;
    }
}
