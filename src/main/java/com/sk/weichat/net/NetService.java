/*
 * Retrofit interface for the app's REST calls; each method returns an RxJava Observable that
 * performs the request when subscribed. Paths come from NetUrl constants and are relative, so they
 * resolve against the client's base URL, while most responses are wrapped in BaseReponse and paged
 * lists in BaseList.
 */
package com.sk.weichat.net;

import com.sk.weichat.alreadybought.BoughtBean;
import com.sk.weichat.bean.account.CasTicketBean;
import com.sk.weichat.bean.account.UserResourceBean;
import com.sk.weichat.bean1.BaseList;
import com.sk.weichat.bean1.CourseItem;
import com.sk.weichat.bean1.OrderItem;
import com.sk.weichat.bean1.ScoreBean;
import com.sk.weichat.index.model.InfoBean;
import com.sk.weichat.index.model.InfoChildBean;
import com.sk.weichat.train.bean.LiveDetailBean;
import com.sk.weichat.train.bean.LiveListBean;
import com.sk.weichat.train.bean.LiveNumBean;
import com.sk.weichat.train.bean.SpecialColumnBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface NetService {


    /**
     * Form-encoded POST: each map entry becomes a body field rather than a query parameter.
     */
    @FormUrlEncoded
    @POST(NetUrl.get_ticket_url)
    Observable<BaseReponse<CasTicketBean>> getTicketAsMobile(@FieldMap Map<String, String> params);

    /**
     * The ticket is sent as the token query parameter, and the caller supplies the Content-Type
     * header on each call.
     */
    @POST(NetUrl.get_user_resource_url)
    Observable<BaseReponse<UserResourceBean>> getUserResouceAsToken(@Query(value = "token", encoded = false) String ticket, @Header("Content-Type") String contentType);

    @GET(NetUrl.GetHasBuyCourse)
    Observable<BaseReponse<BoughtBean>> getHasBuyCourse(@Query("workId") String workId);

    @GET(NetUrl.GetCourseAward)
    Observable<BaseReponse<String>> courseAward(@QueryMap Map<String, String> params);

    @GET(NetUrl.GetScoreAndProceeds)
    Observable<BaseReponse<ScoreBean>> scoreAndProceeds(@QueryMap Map<String, String> params);

    /**
     * Paged results use BaseList as the envelope instead of BaseReponse.
     */
    @GET(NetUrl.GetCourseListByTagId)
    Observable<BaseList<CourseItem>> loadPropertyPayWeb(@QueryMap Map<String, String> params);

    @GET(NetUrl.SpecialColumn)
    Observable<BaseList<SpecialColumnBean>> specialColumnList(@QueryMap Map<String, String> params);

    /**
     * Each map entry becomes one query parameter; OrderListActivity fills it with workId, page,
     * pageSize and an optional orderState.
     */
    @GET(NetUrl.OrderList)
    Observable<BaseList<OrderItem>> orderList(@QueryMap Map<String, String> params);


    @GET(NetUrl.InforPolymerizeUp)
    Observable<BaseReponse<InfoBean>> getInfoBanner(@QueryMap Map<String, String> params);

    @GET(NetUrl.InforPolymerizeDown)
    Observable<BaseReponse<InfoChildBean>> getLiveInfoCourse(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST(NetUrl.getLiveInfo)
    Observable<BaseReponse<LiveDetailBean>> getLiveDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(NetUrl.getlivenum)
    Observable<BaseReponse<LiveNumBean>> getlivenum(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(NetUrl.Getalllivelist)
    Observable<BaseList<LiveListBean>> getalllivelist(@FieldMap Map<String, String> params);

    @GET(NetUrl.getBasePicPath)
    Observable<BaseReponse<String>> getBasePicPath(@QueryMap Map<String, String> params);

    /**
     * An absolute URL in the annotation makes Retrofit ignore the base URL for this call; map
     * values are Objects, turned into query strings by Retrofit.
     */
    @GET("https://edu-host.example/app/api/user/updateUser")
    Observable<BaseReponse> updateUser(@QueryMap Map<String, Object> map);

}
