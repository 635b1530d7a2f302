package com.sk.weichat.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * 自定义登录服务
 */
public interface UserNetService {

    /**
     * Returns a raw Call<ResponseBody> rather than an Observable. Every parameter is sent in the
     * query string, with the Authorization header supplied by the caller.
     */
    @GET("oauth/token")
    Call<ResponseBody> getShangToken(@Header("Authorization") String Authorization,@Query("username") String userName,
                                                  @Query("password") String password, @Query("scope")String scope,@Query("grant_type") String grantType);

}
