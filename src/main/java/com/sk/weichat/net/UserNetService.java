package com.sk.weichat.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 自定义登录服务
 */
public interface UserNetService {

    /**
     * Returns a raw Call<ResponseBody> rather than an Observable. Every parameter is sent in the
     * form body of a POST, so the password stays out of the URL, with the Authorization header
     * supplied by the caller.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<ResponseBody> getShangToken(@Header("Authorization") String Authorization,@Field("username") String userName,
                                                  @Field("password") String password, @Field("scope")String scope,@Field("grant_type") String grantType);

}
