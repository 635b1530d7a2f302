package com.sk.weichat;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.sk.weichat.net.NetService;
import com.meituan.android.walle.WalleChannelReader;
import com.sk.weichat.net.NetUrl;
import com.sk.weichat.network.HttpConfig;
import com.sk.weichat.network.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.sk.weichat.network.retrofit2.converter.gson.GsonConverterFactory;
import com.sk.weichat.util.PreferenceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
        // 渠道号：RetrofitHelper 把它加进每个请求（POST 表单不能为 null），取值同 UserInfoForH5
        String channel = WalleChannelReader.getChannel(this);
        HttpConfig.getInstacne().setMarketCategory("yingyongbao".equals(channel) ? "12" : "huawei".equals(channel) ? "11" : "99");
        netService = new Retrofit.Builder()
                .baseUrl(NetUrl.HOST_URI)
                // the login token goes with every request, like DataService's; an expired one is answered with 611
                .client(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        String token = PreferenceUtils.getString(MyApplication.this, "college-token");
                        Request request = chain.request();
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header("college-token", token).build();
                        }
                        return chain.proceed(request);
                    }
                }).build())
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
