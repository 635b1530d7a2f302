/*
 * Declares the client's HTTP endpoints as a Retrofit interface. Each method pairs a relative path
 * with where its arguments go (query, form field, multipart part, JSON body or header) and the
 * type the reply is decoded into. Retrofit builds the implementation at runtime, so nothing is
 * sent until the returned Observable is subscribed to or the Call is executed, and each
 * subscription sends a new request. Replies use ResultEntity without a payload type,
 * ResultEntityImpl<T>, BaseReponse, BaseList, or a bare type. The path upgrade/update starts with
 * a slash, so it replaces the base URL's path instead of being appended to it.
 */
package com.sk.weichat.network;

import com.google.gson.JsonObject;
import com.sk.weichat.alreadybought.BoughtBean;
import com.sk.weichat.bean.AttendanceBean;
import com.sk.weichat.bean.AttendanceBeanDetail;
import com.sk.weichat.bean.AvatarBean;
import com.sk.weichat.bean.CategoryTreeBean;
import com.sk.weichat.bean.ClassifyBean;
import com.sk.weichat.bean.CoursePathBean;
import com.sk.weichat.bean.CredentialsCategoryForGlobalSchool;
import com.sk.weichat.bean.FanDengHomeBean;
import com.sk.weichat.bean.FanDengPlayListBean;
import com.sk.weichat.bean.FanDengPurchaseBean;
import com.sk.weichat.bean.FanDengToken;
import com.sk.weichat.bean.FanDengUserBean;
import com.sk.weichat.bean.HotCourse;
import com.sk.weichat.bean.ItemListBean;
import com.sk.weichat.bean.LessonPdfBean;
import com.sk.weichat.bean.LiveLotteryCountDown;
import com.sk.weichat.bean.LivePreviewBean;
import com.sk.weichat.bean.LoginRegisterResult;
import com.sk.weichat.bean.MyCourse;
import com.sk.weichat.bean.NewAppConfig;
import com.sk.weichat.bean.ProductBookBean;
import com.sk.weichat.bean.ProductBookBeanDetail;
import com.sk.weichat.bean.ProductClassBean;
import com.sk.weichat.bean.PusherCenterBean;
import com.sk.weichat.bean.SchoolOrderBean;
import com.sk.weichat.bean.StudyCenterScheduleBean;
import com.sk.weichat.bean.TaskCourse;
import com.sk.weichat.bean.TreeByCategoryName;
import com.sk.weichat.bean.TrendingBean;
import com.sk.weichat.bean.UpdateBeanResp;
import com.sk.weichat.bean.VideoShareBean;
import com.sk.weichat.bean.XmindOrTextDetailBean;
import com.sk.weichat.bean1.BaseList;
import com.sk.weichat.bean1.CourseItem;
import com.sk.weichat.index.model.InfoChildBean;
import com.sk.weichat.index.model.InfoPageBean;
import com.sk.weichat.index.model.RecommendListBean;
import com.sk.weichat.index.model.VideoPageBean;
import com.sk.weichat.live.bean.GiftBean;
import com.sk.weichat.live.bean.LiveDataBean;
import com.sk.weichat.live.bean.LiveLikeData;
import com.sk.weichat.live.bean.LiveListRoomBean;
import com.sk.weichat.live.bean.LiveReturnData;
import com.sk.weichat.live.bean.LiveRoomBean;
import com.sk.weichat.live.bean.LiveRoomViewer;
import com.sk.weichat.live.bean.ProductBean;
import com.sk.weichat.live.bean.RecordDataBean;
import com.sk.weichat.net.BaseReponse;
import com.sk.weichat.network.result.ResultEntity;
import com.sk.weichat.network.result.ResultEntityImpl;
import com.sk.weichat.shop.bean.GoWebBean;
import com.sk.weichat.shop.bean.GoodsBean;
import com.sk.weichat.shop.bean.GoodsCategoryBean;
import com.sk.weichat.study.model.entity.CourseDetail;
import com.sk.weichat.train.TrainData;
import com.sk.weichat.train.bean.SpecialColumnBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DataService {

    /**
     * 获取token
     *
     * @param basic
     * @param username
     * @param password
     * @param scope
     * @param grantType
     * @return
     */
    @GET("oauth/token")
    Call<ResponseBody> getToken(@Header("Authorization") String basic, @Query("username") String username, @Query("password") String password, @Query("scope") String scope, @Query("grant_type") String grantType);

    // 登录注册页面 ---------------------------------

    /**
     * 根据token查询用户信息
     */
    @GET("cas/getUserInfoByToken")
    Observable<ResultEntityImpl<LoginRegisterResult>> getUserInfoByToken(@Query(value = "token", encoded = false) String token);

    /**
     * 发送短信验证码.
     */
    @GET("app/sendMessageCode")
    Observable<ResultEntityImpl<String>> sendMessageCode(@Query("mobile") String mobile, @Query("areaCode") String areaCode);


    /**
     * 用户注册.
     */
    @GET("app/registerUser")
    Observable<ResultEntity> registerUser(@QueryMap Map<String, Object> params);


    /**
     * 忘记密码,修改登录密码
     */
    @GET("user/forgetPwd")
    Observable<ResultEntityImpl<String>> forgetPwd(@Query("mobile") String mobile, @Query("md5Pwd") String md5Pwd);


    /**
     * 修改密码
     *
     * @param params
     * @return
     */
    @GET("user/password/update")
    Observable<ResultEntity> passwordUpdate(@QueryMap Map<String, Object> params);


    /**
     * 记录用户学习历史
     */
    @GET("course/setUserStudyHistory")
    Observable<ResultEntityImpl<String>> setUserStudyHistory(@Query("itemId") String itemId, @Query("userId") String userId, @Query("itemTime") String itemTime, @Query("studyTime") String studyTime);


    /***
     * 综训的课程数据
     * @param unWorkId  工作id
     * @return
     */
    @GET("newTraining/getCategoryTree")
    Observable<ResultEntityImpl<List<CategoryTreeBean>>> getCategoryTree(@Query("userId") String unWorkId);

    /**
     * Takes only a categoryId, while getCategoryTree above takes a user id. The two calls share no
     * state here, so any order between them is left to callers.
     */
    @GET("newTraining/getCourseByCategory")
    Observable<ResultEntityImpl<List<TaskCourse>>> getCourseByCategory(@Query("categoryId") String categoryId);


    /**
     * Both search calls send the whole params map as query parameters and decode into the same
     * HotCourse type, so one result handler can serve hot and keyword results. This interface does
     * not fix which keys the map must hold.
     */
    @GET("search/hotCourseList")
    Observable<ResultEntityImpl<HotCourse>> searchHotCourseList(@QueryMap Map<String, String> params);

    @GET("search/courseList")
    Observable<ResultEntityImpl<HotCourse>> searchCourseList(@QueryMap Map<String, String> params);

    /**
     * The body arrives as a raw JsonObject with no ResultEntity envelope, so callers read every
     * field, including any status, by name.
     */
    @GET("search/hotCourseParams")
    Observable<JsonObject> hotCourseParams();

    /**
     * The three search-history calls are keyed only by the type query value.
     */
    @GET("search/getTrendingSearch")
    Observable<ResultEntityImpl<List<TrendingBean>>> getTrendingSearch(@Query("type") String type);

    /**
     * The Java parameter is named unWorkId, but it is sent under the key type. Passing the same
     * value here and to delHistory therefore addresses the same history scope.
     */
    @GET("search/getHistoryList")
    Observable<ResultEntityImpl<List<TrendingBean>>> getHistoryList(@Query("type") String unWorkId);

    /**
     * The reply carries no payload, so success can only be read from the ResultEntity envelope.
     */
    @GET("search/delHistory")
    Observable<ResultEntity> delHistory(@Query("type") String unWorkId);


    @Multipart
    @POST("user/saveHead")
    Observable<ResultEntityImpl<AvatarBean>> uploadAvatar(@Part MultipartBody.Part file);


    /**
     * 微信机器人发送数据
     */
    @Headers({"Domain-Name: wxrobot", "Content-Type: application/json;charset=UTF-8"})
    @POST("cgi-bin/webhook/send?key=YOUR_WEBHOOK_KEY")
    Observable<Object> sendNetResult(@Body RequestBody body);

    /**
     * The course is looked up by unWorkId plus courseId. The Java parameter that supplies unWorkId
     * is called owner.
     */
    @GET("course/getCourseDetailNew")
    Observable<ResultEntityImpl<CourseDetail>> getCourseDetailNew(@Query("unWorkId") String owner, @Query("courseId") String courseId);

    /**
     * 直播间返回数据接口
     */
    @GET("ccliveapp/getReturnData")
    Observable<ResultEntityImpl<LiveReturnData>> getReturnData(@Query("roomid") String roomId, @Query("starttime") String starttime, @Query("endtime") String endtime, @Query("userCount") int uvCount);


    /**
     * year is a String sent as-is, so its format is whatever the caller passes.
     */
    @GET("studytask/getStudyTaskList")
    Observable<ResultEntityImpl<List<MyCourse>>> getStudyTaskList(@Query("unWorkId") String userId, @Query("year") String year);

    /**
     * Sends unWorkId again alongside taskId. The reply decodes into the same TaskCourse list type
     * that getCourseByCategory returns, so one list renderer can display both.
     */
    @GET("studytask/getCoursesOfTask")
    Observable<ResultEntityImpl<List<TaskCourse>>> getCoursesOfTask(@Query("unWorkId") String unWorkId, @Query("taskId") String taskId);


    /**
     * Collect and thumb take the same two parameters and return a payload-less ResultEntity, so
     * their outcome is read only from the envelope.
     */
    @GET("course/courseCollect")
    Observable<ResultEntity> courseCollect(@Query("unWorkId") String userId, @Query("courseId") String courseId);


    @GET("course/courseThumb")
    Observable<ResultEntity> courseThumb(@Query("unWorkId") String userId, @Query("courseId") String courseId);


    /**
     * Reuses the nested type CourseDetail.ItemInfoBean for a single item instead of a separate
     * bean.
     */
    @GET("course/getItemDatail")
    Observable<ResultEntityImpl<CourseDetail.ItemInfoBean>> getItemDatail(@Query("unWorkId") String unWorkId, @Query("itemId") String itemId);


    /**
     * The share record is fetched by its id alone, with no user parameter.
     */
    @GET("appShare/getVideoDetail")
    Observable<ResultEntityImpl<VideoShareBean>> getVideoDetail(@Query("id") String id);


    /**
     * Takes no arguments and returns the full list of shop categories in one reply.
     */
    @GET("mail/findCategory")
    Observable<ResultEntityImpl<List<GoodsCategoryBean>>> findCategory();

    /**
     * Uses the BaseReponse envelope rather than ResultEntityImpl, so status and data are read
     * through that type. Every map entry becomes a query parameter.
     */
    @GET("mail/findProducts")
    Observable<BaseReponse<GoodsBean>> findProducts(@QueryMap Map<String, Object> params);

    /**
     * Each map entry becomes a query parameter, and the GoWebBean payload is decoded from the
     * reply.
     */
    @GET("cas/jumpToHilife")
    Observable<ResultEntityImpl<GoWebBean>> jumpToHilife(@QueryMap Map<String, Object> params);

    /**
     * Sends no parameters and returns a single Boolean payload inside the envelope.
     */
    @GET("ugs/tips")
    Observable<ResultEntityImpl<Boolean>> myTips();

    /**
     * 新增直播间
     */
    @FormUrlEncoded
    @POST("ccliveapp/create")
    Observable<ResultEntityImpl<LiveRoomBean>> createLiveRoom(@Field("creatBy") String creatBy);

    /**
     * 编辑直播间
     */
    @FormUrlEncoded
    @POST("ccliveapp/edit")
    Observable<ResultEntityImpl<LiveRoomBean>> editLiveRoomInfo(@Field("creatBy") String creatBy, @Field("title") String title, @Field("coverAddr") String coverAddr, @Field("isHorizontalScreen") int isHorizontalScreen, @Field("livePreviewId") String livePreviewId);


    /**
     * sk直播间人数统计
     */
    @GET("ccliveapp/getAudiences")
    Observable<ResultEntityImpl<LiveRoomViewer>> getAudiences(@Query("ccRoomId") String ccRoomId, @Query("liveId") String mobile);


    /**
     * sk直播间送礼接口
     */
    @GET("ccliveapp/present")
    Observable<ResultEntity> present(@Query("ccRoomId") String ccRoomId, @Query("liveId") String mobile, @Query("unWorkId") String unWorkId, @Query("realName") String realName, @Query("headImage") String headImage, @Query("giftCode") String giftCode, @Query("comboNum") String comboNum, @Query("num") String num, @Query("giftId") String giftId);

    /**
     * sk直播间礼物获取接口
     */
    @GET("ccliveapp/getGifts")
    Observable<ResultEntityImpl<List<GiftBean>>> getGifts(@Query("ccRoomId") String ccRoomId);


    /**
     * sk直播间点赞接口
     */
    @GET("ccliveapp/admirate")
    Observable<ResultEntityImpl<LiveLikeData>> admirateLiveRoom(@Query("roomid") String roomid, @Query("count") int mXixi3Count);

    /**
     * sk直播间点开商品
     */
    @GET("ccliveapp/getProduct")
    Observable<ResultEntityImpl<List<ProductBean>>> getProduct(@Query("roomId") String roomId, @Query("unWorkId") String unWorkId, @Query("mobile") String mobile);

    /**
     * Sends second as a String, so a numeric countdown must be converted by the caller, e.g. 30
     * becomes "30".
     */
    @GET("ccliveapp/updateCountDown")
    Observable<ResultEntity> updateCountDown(@Query("ccRoomId") String ccRoomId, @Query("mobile") String mobile, @Query("second") String second);

    /**
     * Enable and close both key the room only by ccRoomId and return a payload-less envelope.
     */
    @GET("ccliveapp/enableLottery")
    Observable<ResultEntity> enableLottery(@Query("ccRoomId") String ccRoomId);

    /**
     * Same parameter and reply shape as enableLottery, but a different path.
     */
    @GET("ccliveapp/closeLottery")
    Observable<ResultEntity> closeLotteryString(@Query("ccRoomId") String ccRoomId);

    /**
     * The draw result comes back as a String payload for the given ccRoomId and mobile.
     */
    @GET("ccliveapp/lottery")
    Observable<ResultEntityImpl<String>> lottery(@Query("ccRoomId") String ccRoomId, @Query("mobile") String mobile);

    /**
     * sk直播间离开
     */
    @GET("ccliveapp/quitRoom")
    Observable<ResultEntity> quitRoom(@Query("ccRoomId") String ccRoomId, @Query("unWorkId") String unWorkId);


    /**
     * 其他人申请进入的时候
     */
    @GET("ccliveapp/intoRoom")
    Observable<ResultEntityImpl<String>> intoRoom(@Query("ccRoomId") String ccRoomId, @Query("liveId") String mobile, @Query("unWorkId") String unWorkId, @Query("realName") String realName, @Query("headImage") String headImage);

    /**
     * 自己进入的时候改变状态
     * 1.未开播 2.直播中
     */
    @GET("ccliveapp/updateRoomStatus")
    Observable<ResultEntity> updateRoomStatus(@Query("roomId") String roomId);


    /**
     * Takes roomId like updateRoomStatus and also replies with a bare ResultEntity.
     */
    @GET("ccliveapp/errorCloseStatus")
    Observable<ResultEntity> errorCloseStatus(@Query("roomId") String roomId);


    /**
     * 检查应用更新
     */
    @Headers("Domain-Name: appmanageHost")
    @GET("/upgrade/update")
    Observable<UpdateBeanResp> checkUpdate(@QueryMap Map<String, Object> params);

    /**
     * The payload type is Object, so the converter yields whatever untyped structure it builds for
     * JSON, and callers must inspect it at runtime.
     */
    @GET("ccliveapp/getPoster")
    Observable<ResultEntityImpl<Object>> getPoster(@Query("roomid") String roomId);

    /**
     * Pages with page and pageSize, whereas livingRoom uses page and rows. The key names differ
     * per endpoint and must match the server exactly.
     */
    @GET("ccliveapp/getRecordData")
    Observable<ResultEntityImpl<RecordDataBean>> getRecordData(@Query("roomid") String roomId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 获取抽奖次数
     */
    @GET("ccliveapp/getLotteryCount")
    Observable<ResultEntityImpl<String>> getLotteryCount(@Query("ccRoomId") String ccRoomId, @Query("mobile") String mobile);

    /**
     * 获取倒计时
     */
    @GET("ccliveapp/getCountDown")
    Observable<ResultEntityImpl<LiveLotteryCountDown>> getCountDown(@Query("ccRoomId") String ccRoomId, @Query("mobile") String mobile);

    /**
     * 根据直播间id获取数据接口
     */
    @GET("ccliveapp/getLiveRoomData")
    Observable<ResultEntityImpl<LiveDataBean>> getLiveRoomData(@Query("roomid") String roomId);

    /**
     * 直播 获取直播间列表
     */
    @GET("ccliveapp/livingRoom")
    Observable<ResultEntityImpl<LiveListRoomBean>> livingRoom(@Query("unWorkId") String unWorkId, @Query("page") int currentPage, @Query("rows") int mNumber);


    /**
     * Sends the unWorkId key, filled from a parameter named mobile, and returns a String payload.
     */
    @GET("leleapp/goToLeLeStu")
    Observable<ResultEntityImpl<String>> goToLeLeStu(@Query("unWorkId") String mobile);

    /**
     * 主播中心首页
     */
    @GET("ccliveapp/getMcPersonIndex")
    Observable<ResultEntityImpl<PusherCenterBean>> getMcPersonIndex(@Query("unWorkId") String unWorkId);

    /**
     * 创建直播预告
     */
    @GET("ccliveapp/createLivePreview")
    Observable<ResultEntity> createLivePreview(@Query("title") String title, @Query("coverAddr") String coverAddr
            , @Query("desction") String desction, @Query("liveTime") String liveTime, @Query("ccRoomId") String ccRoomId);

    /**
     * 获取直播预告的直播
     */
    @GET("ccliveapp/getLivePreviews")
    Observable<ResultEntityImpl<List<LivePreviewBean>>> getLivePreviews(@Query("ccRoomId") String ccRoomId);

    /**
     * 删除预热直播间
     */
    @GET("ccliveapp/delLivePreview")
    Observable<ResultEntity> delLivePreview(@Query("id") String id);

    /**
     * 获取签到码
     */
    @GET("ccliveapp/getAttendanceTicket")
    Observable<ResultEntityImpl<String>> getAttendanceTicket(@Query("ccRoomId") String ccRoomId, @Query("mobile") String mobile);

    /**
     * 获取回放海报
     */
    @GET("ccliveapp/getRecordPoster")
    Observable<ResultEntity> getRecordPoster(@Query("recordId") String recordId);

    /**
     * 获取日程表
     */
    @GET("attendance/attendanceList")
    Observable<ResultEntityImpl<List<AttendanceBean>>> attendanceList();

    /**
     * 获取日程详情
     */
    @GET("attendance/attendanceDetail")
    Observable<ResultEntityImpl<AttendanceBeanDetail>> attendanceDetail(@Query("id") String id);

    /**
     * 对日程操作
     */
    @GET("attendance/useAttendance")
    Observable<ResultEntity> useAttendance(@Query("id") String id, @Query("remark") String remark);


    /**
     * 检测更新接口
     */
    @GET("app/checked")
    Observable<ResultEntity> checkedAppUpdate(@Query("unWorkId") String unWorkId);

    /**
     * The keeplearning element and background calls take no parameters. getElementForSchool and
     * getBackgroundForSchool return the same types from the globalSchool paths.
     */
    @GET("keeplearning/getElement")
    Observable<ResultEntityImpl<List<FanDengHomeBean>>> getElement();

    /**
     * The background comes back as a single String payload.
     */
    @GET("keeplearning/getBackground")
    Observable<ResultEntityImpl<String>> getBackground();


    /**
     * fullAudioTime is a long and isTop an int, both sent as decimal text. The reply is one
     * FanDengPlayListBean, while getPlayList returns a list of them.
     */
    @GET("keeplearning/addPlayList")
    Observable<ResultEntityImpl<FanDengPlayListBean>> addPlayList(@Query("isTop") int isTop, @Query("productName") String productName, @Query("productNo") String productNo, @Query("fullAudioTime") long fullAudioTime);

    /**
     * clearflag is sent as an int query value alongside productNo.
     */
    @GET("keeplearning/clearPlayList")
    Observable<ResultEntity> clearPlayList(@Query("productNo") String productNo, @Query("clearflag") int clearflag);

    /**
     * Takes no parameters and returns the whole play list.
     */
    @GET("keeplearning/getPlayList")
    Observable<ResultEntityImpl<List<FanDengPlayListBean>>> getPlayList();

    /**
     * The lecture text and mind-map calls take identical parameters and return the same
     * XmindOrTextDetailBean type. The detail id travels under the key programThrid.
     */
    @GET("keeplearning/getLecture")
    Observable<ResultEntityImpl<XmindOrTextDetailBean>> getLecture(@Query("mobile") String mobile, @Query("programThrid") String mDetailId);

    /**
     * Differs from getLecture only in its path.
     */
    @GET("keeplearning/getMindMapping")
    Observable<ResultEntityImpl<XmindOrTextDetailBean>> getMindMapping(@Query("mobile") String mobile, @Query("programThrid") String mDetailId);

    /**
     * Pages with classifyId, page and rows and returns ProductBookBean lists, exactly like
     * getCourses, so one paging routine can drive either.
     */
    @GET("keeplearning/getBooks")
    Observable<ResultEntityImpl<List<ProductBookBean>>> getBooks(@Query("classifyId") String classifyId, @Query("page") int page, @Query("rows") int rows);

    /**
     * type is an int sent beside albumThrid, and the reply is a list even when a single album is
     * requested.
     */
    @GET("keeplearning/getBooksOrCourseDataDetail")
    Observable<ResultEntityImpl<List<ProductBookBeanDetail>>> getBooksOrCourseDataDetail(@Query("type") int type, @Query("mobile") String mobile, @Query("albumThrid") String albumThrid);

    /**
     * Parameters are declared as type, programThrid, mobile, while getLecture puts mobile first.
     * Keys are what get sent, so only the argument order at each call site matters.
     */
    @GET("keeplearning/getMediaDatail")
    Observable<ResultEntityImpl<CoursePathBean>> getMediaDatail(@Query("type") int type, @Query("programThrid") String productNo, @Query("mobile") String mobile);


    /**
     * The course counterpart of getBooks, with the same parameters and reply type.
     */
    @GET("keeplearning/getCourses")
    Observable<ResultEntityImpl<List<ProductBookBean>>> getCourses(@Query("classifyId") String classifyId, @Query("page") int page, @Query("rows") int rows);

    /**
     * The book and course classifications both return ClassifyBean lists. getBooks and getCourses
     * each take a classifyId.
     */
    @GET("keeplearning/bookClassify")
    Observable<ResultEntityImpl<List<ClassifyBean>>> bookClassify();

    /**
     * Same reply type as bookClassify but a different path.
     */
    @GET("keeplearning/courseClassify")
    Observable<ResultEntityImpl<List<ClassifyBean>>> courseClassify();


    /**
     * 精品课程登录反登
     */
    @GET("keeplearning/getFddsUserInfo")
    Observable<ResultEntityImpl<FanDengUserBean>> getFddsUserInfo(@Query("type") int type, @Query("mobile") String mobile);

    /**
     * Decodes directly into FanDengToken with no ResultEntityImpl envelope.
     */
    @GET("keeplearning/hasPersonToken")
    Observable<FanDengToken> hasPersonToken(@Query("mobile") String mobile);


    /**
     * 我的 精品课 订单列表
     * type 0 已购，1，质保期购， 2，过期
     */
    @GET("keeplearning/getPayList")
    Observable<ResultEntityImpl<FanDengPurchaseBean>> getPayList(@Query("type") int type, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("mobile") String mobile);

    /**
     * 生成订单
     */
    @GET("keeplearning/generateOrder")
    Observable<ResultEntityImpl<String>> generateOrder(@Query("userId") String userId, @Query("productNo") String productNo);


    //关于新版本的接口

    @GET("globalSchool/getCategory")
    Observable<ResultEntityImpl<List<CredentialsCategoryForGlobalSchool>>> getCategory();


    /**
     * Returns ItemListBean entries, whereas getCategory above returns
     * CredentialsCategoryForGlobalSchool.
     */
    @GET("globalSchool/getFirstCategory")
    Observable<ResultEntityImpl<List<ItemListBean>>> getFirstCategory();

    /**
     * The Java name ends in Result, but the request goes to getAgentUserStudyDetail. The path is
     * what the server sees.
     */
    @GET("globalSchool/getAgentUserStudyDetail")
    Observable<ResultEntityImpl<List<StudyCenterScheduleBean>>> getAgentUserStudyResult(@Query("userId") String userId, @Query("courseId") String courseId);

    /**
     * ClassScheduleBean and StudyCenterBean are used without an import, so Java resolves them from
     * this same package. The two schedule calls key by courseId and by categoryId respectively.
     */
    @GET("globalSchool/getCourseTableByCourseId")
    Observable<ResultEntityImpl<List<ClassScheduleBean>>> getCourseTableByCourseId(@Query("courseId") String courseId);

    /**
     * The categoryId query is filled from a parameter named classifyId.
     */
    @GET("globalSchool/getCourseTableByCategoryId")
    Observable<ResultEntityImpl<List<ClassScheduleBean>>> getCourseTableByCategoryId(@Query("categoryId") String classifyId);

    /**
     * Like the schedule call above, it sends categoryId from a parameter named classifyId.
     */
    @GET("globalSchool/getCourseListByCategoryId")
    Observable<ResultEntityImpl<List<ProductClassBean>>> getCourseListByCategoryId(@Query("categoryId") String classifyId);

    /**
     * All three arguments are Strings, so swapping itemId and lessonProgramThrid would still
     * compile and send the wrong ids under courseId and lessonId.
     */
    @GET("globalSchool/goToStudy")
    Observable<ResultEntityImpl<String>> goToStudy(@Query("userId") String userId, @Query("courseId") String itemId, @Query("lessonId") String lessonProgramThrid);

    /**
     * Same reply type as the keeplearning getBackground, but on the globalSchool path.
     */
    @GET("globalSchool/getBackground")
    Observable<ResultEntityImpl<String>> getBackgroundForSchool();
    /**
     * The one-argument getLecture overload: lessonId selects this path and a LessonPdfBean
     * payload.
     */
    @GET("globalSchool/getLecture")
    Observable<ResultEntityImpl<LessonPdfBean>> getLecture(@Query("lessonId") String lessonId);

    /**
     * The path segment CloseOrder is sent verbatim, including its capital letters.
     */
    @GET("globalSchool/CloseOrder")
    Observable<ResultEntity> closeOrderOrderOfSchool(@Query("orderId") String orderId);
    /**
     * 生成全球大学的订单
     */
    @GET("globalSchool/generateOrder")
    Observable<ResultEntityImpl<SchoolOrderBean>> generateOrderOfSchool(@Query("userId") String userId, @Query("courseId") String itemId);


    // 获取订单信息
    @GET("globalSchool/getOrder")
    Observable<ResultEntityImpl<List<SchoolOrderBean>>> getOrderOfSchool(@Query("state") String state, @Query("userId") String userId);


    // 获取订单详情信息
    @GET("globalSchool/getOrderDetail")
    Observable<ResultEntityImpl<SchoolOrderBean>> getOrderDetailOfSchool(@Query("orderId") String orderId, @Query("userId") String userId);

    //获取已购课程
    @GET("courseOrder/getHasBuyCourse")
    Observable<ResultEntityImpl<BoughtBean>> getHasBuyCourse();


    //创建订单
    @GET("pay/coursePayNew")
    Observable<ResultEntityImpl<String>> coursePayNew(@Query("courseId") String mCourseId);

    //查询学习中心
    @GET("globalSchool/getStudyCenterDataList")
    Observable<ResultEntityImpl<List<StudyCenterBean>>> getStudyCenterDataList(@Query("userId") String orderId);


    @FormUrlEncoded
    @POST("information/coursePolymerize")
    Observable<ResultEntityImpl<TrainData>> coursePolymerize(@Field("unWorkId") String unWorkId);


    /**
     * 获取短视频推荐列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("shortvideo/getshortvideo")
    Observable<ResultEntityImpl<VideoPageBean>> getshortvideo(@FieldMap Map<String, Object> params);

    /**
     *  课程详情推荐列表
     */
    @FormUrlEncoded
    @POST("shortvideo/getproductandcourse")
    Observable<ResultEntityImpl<RecommendListBean>> getRecommendList(@Field("videoid") String owner, @Field("tagid") String courseId);

    /**
     * 获取咨询标签
     */
    @GET("information/inforPolymerizeDown")
    Observable<ResultEntityImpl<InfoChildBean>> inforPolymerizeDown(@Query("unWorkId") String mBaseUserUnWorkId, @Query("tagId") String categoryId);

    /**
     * 获取资讯
     *
     * @param tagId 标签id
     * @param page  页码，传到哪一页
     * @param rows  要返回的总条数
     * @return
     */
    @FormUrlEncoded
    @POST("information/inforPolymerizePage")
    Observable<ResultEntityImpl<InfoPageBean>> inforPolymerizePage(@Field("tagId") String tagId, @Field("page") String page, @Field("rows") String rows);


    /**
     * 使用标签获取课程
     */
    @GET("coursedetail/getCourseListByTagId")
    Observable<BaseList<CourseItem>> getCourseListByTagId(@QueryMap Map<String, Object> params);


    /**
     * 获取全部專題
     */
    @GET("coursePackage/findCoursePackageListByTagId")
    Observable<BaseList<SpecialColumnBean>> findCoursePackageListByTagId(@QueryMap Map<String, String> params);

    /**
     * 课程二级目录
     *
     */
    @GET("newTraining/getCategoryTreeByCategoryName")
    Observable<ResultEntityImpl<List<TreeByCategoryName>>> getCategoryTreeByCategoryName(@Query("name") String competenceCategoryId);

    /**
     * 獲取app配置，如佈局塊的先後順序
     * 主要获取首页的内容排序
     */
    @GET("app/getConfig")
    Observable<ResultEntityImpl<NewAppConfig>> getConfig();

    /**
     * 获取首页的图标
     */
    @GET("globalSchool/getElement")
    Observable<ResultEntityImpl<List<FanDengHomeBean>>> getElementForSchool();
}
