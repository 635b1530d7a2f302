/*
 * Builds one shared Retrofit for the login service, using the app's Gson converter and RxJava 2
 * call adapter, and hands out a single cached UserNetService proxy made from it. Both getInstance
 * and createUserService are synchronized, so callers on different threads get the same manager and
 * the same service object.
 */
package com.sk.weichat.net;

import com.sk.weichat.network.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.sk.weichat.network.retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

/**
 * 登录（oauth/token）接口的 Retrofit，和 DataService 同一个主机
 */
public class NetApiManager {
    public static final String BASE_URL = "https://api-prod.example/xtedu/api/";
    private static NetApiManager instance;
    private final Retrofit retrofit;
    private UserNetService userService;

    /**
     * The Retrofit is built once here and never rebuilt, so the base URL and factories are fixed
     * for the life of the process.
     */
    private NetApiManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized NetApiManager getInstance() {
        if (instance == null) {
            instance = new NetApiManager();
        }
        return instance;
    }

    /**
     * Lazily creates the service proxy on first call and returns the same proxy afterwards.
     */
    public synchronized UserNetService createUserService() {
        if (userService == null) {
            userService = retrofit.create(UserNetService.class);
        }
        return userService;
    }
}
