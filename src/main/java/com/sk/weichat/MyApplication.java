package com.sk.weichat;

import android.app.Application;
import android.content.Context;

import com.sk.weichat.net.NetService;
import com.sk.weichat.net.NetUrl;
import com.sk.weichat.network.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.sk.weichat.network.retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

public class MyApplication extends Application {
    private static MyApplication instance;

    public NetService netService;
    // LoginHelper.STATUS_* of the user, set at login and by the checks of each reply
    public int mUserStatus;
    public boolean mUserStatusChecked;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        netService = new Retrofit.Builder()
                .baseUrl(NetUrl.HOST_URI)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NetService.class);
    }

    /**
     * Called when the last activity finishes: the user's status is checked again on the next start.
     */
    public void destory() {
        mUserStatusChecked = false;
        mUserStatus = 0;
    }
}
