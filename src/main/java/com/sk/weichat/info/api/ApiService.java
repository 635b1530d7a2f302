/*
 * Declares, for Retrofit, the network calls used by the info, teacher, course and live screens.
 * Each method returns an RxJava Observable that performs its request when subscribed. The path
 * constants are relative and resolve against the Retrofit base url, while parseVideo names an
 * absolute url and the two @Url methods take a full url from the caller. Getting a video address
 * takes three calls in order: fetch the page html and pull a hash from it, post the page url and
 * that hash to parseVideo, then fetch the final content through getVideoData.
 */
package com.sk.weichat.info.api;

import com.sk.weichat.info.model.entity.VideoModel;
import com.sk.weichat.info.model.response.CommentResponses;
import com.sk.weichat.info.model.response.NewsDetailResponse;
import com.sk.weichat.info.model.response.NewsResponses;
import com.sk.weichat.info.model.response.ResultResponse;
import com.sk.weichat.info.model.response.VideoPathResponse;
import com.sk.weichat.study.model.response.StudyResponses;
import com.sk.weichat.teacher.model.response.TeacherResponses;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Relative api paths, resolved against the base url.
     */
    String GET_NEWS_INFO = "information/getInfoDetail";
    String GET_ARTICLE_LIST = "information/getInfoListByType";
    /**
     * Comments are paged by info id alone, with no user or company parameter.
     */
    String GET_COMMENT_LIST = "information/getInfoPinglun";
    /**
     * The teacher list is filtered by typeId and paged.
     */
    String GET_TEACHER_LIST = "teacher/getTeacherList";
    /**
     * The course list is filtered by both catalogId and companyId.
     */
    String GET_STUDY_LIST = "course/getCourseList";
    /**
     * The live list is paged per company and is parsed into the same StudyResponses type as the
     * course list.
     */
    String GET_LIVE_LIST = "live/getAllLive";

    /**
     * 获取单条资讯
     *
     * @param infoId 资讯id
     * @param userId 用户id
     * @return 单条资讯
     */
    @GET(GET_NEWS_INFO)
    Observable<NewsDetailResponse> getNewsDetail(@Query("infoId") String infoId,
                                                 @Query("workId") String userId);

    /**
     * 获取资讯列表
     *
     * @param page      页码
     */
    @GET(GET_ARTICLE_LIST)
    Observable<NewsResponses> getNewsList(@Query("infoTypeId") String catalogId,
                                          @Query("companyId") String companyId,
                                          @Query("page") int page);

    /**
     * 获取资讯评论
     *
     * @param page   页码
     */
    @GET(GET_COMMENT_LIST)
    Observable<CommentResponses> getComment(@Query("infoId") String infoId,
                                            @Query("page") int page);

    //获取视频地址的步骤
    //1. 获取页面 html，从中提取 hash 参数
    @GET
    Observable<String> getVideoHtml(@Url String url);

    /**
     * 第二步， 这是是需要将第一步中获取到的 hash 值设置到下面链接的 Query上面
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=UTF-8", "Cookie:PHPSESSIID=YOUR_SESSION_ID; _ga=YOUR_GA_ID; _gid=YOUR_GID; Hm_lvt_YOUR_SITE_ID=1507174305;" +
            "Hm_lpvt_YOUR_SITE_ID=1507174305; _gat=1", "Origin:http://toutiao.iiilab.com"})
    @POST("https://www.parsevideo.com/api.php")
    Observable<VideoPathResponse> parseVideo(@Query("url") String url,
                                             @Query("hash") String hash);

    //3. 根据第一步和第二步的结果获取最终内容，如下
    @GET
    Observable<ResultResponse<VideoModel>> getVideoData(@Url String url);

    /**
     * 直播
     */
    @GET(GET_LIVE_LIST)
    Observable<StudyResponses> getLiveList( @Query("companyId") String specialColumn,
                                           @Query("page") int page);

    /**
     * 教师列表
     */
    @GET(GET_TEACHER_LIST)
    Observable<TeacherResponses> getTeacherList(@Query("typeId") String specialColumn,
                                                @Query("page") int page);

    /**
     * 课程列表
     */
    @GET(GET_STUDY_LIST)
    Observable<StudyResponses> getStudyList(@Query("catalogId") String catalogId,
                                                @Query("companyId") String specialColumn,
                                                @Query("page") int page);
}
