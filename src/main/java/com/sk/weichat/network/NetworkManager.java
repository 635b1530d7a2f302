/*
 * A process-wide singleton that turns each app-level request into a call on the Retrofit-built
 * DataService and hands the resulting Observable to a DataObservable helper, together with the
 * caller's LifecycleTransformer and subscriber. Control runs from the caller into a NetworkManager
 * method, then RetrofitHelper.createNetwork(DataService.class), then a DataService method, then
 * DataObservable.Common, CommonLifecycle, CommonLifecycleImpl or CommonLifecleZipImpl. Every
 * public method returns void, so results and errors reach the caller only through the subscriber
 * or observer it passed in. The class holds no per-request state; the only shared state is the
 * lazily created instance. The two WeChat share methods build their Observable locally instead:
 * they load an image with Glide, turn it into bytes with BitmapUtil, and emit a
 * SendMessageToWX.Req built by ShareUtil.
 */
package com.sk.weichat.network;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.sk.weichat.MyApplication;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.share.ShareBean;
import com.sk.weichat.ui.share.ShareUtil;
import com.sk.weichat.util.BitmapUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 请求网络处理类
 */
public class NetworkManager {
    /**
     * Private so that the only instance is the one DataHolder creates; callers reach it through
     * getInstance().
     */
    private NetworkManager() {
    }

    /**
     * Initialization-on-demand holder. The JVM runs DataHolder's static initializer the first time
     * INSTANCE is read, and class initialization is serialized by the JVM. Concurrent first
     * callers therefore all get the same object without explicit locking.
     */
    private static class DataHolder {
        /**
         * Created once, during DataHolder's class initialization. No other field exists in this
         * class, so one instance can serve every screen without callers interfering with each
         * other.
         */
        private static NetworkManager INSTANCE = new NetworkManager();
    }

    public static NetworkManager getInstance() {
        // The first call triggers DataHolder's initialization. Every later call returns the same
        // reference.
        return DataHolder.INSTANCE;
    }

    /**
     * 根据token获取用户信息
     */
    public void getUserInfoByToken(String token, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // The DataService is obtained from RetrofitHelper.createNetwork at call time rather than
        // kept in a field. Its method returns an Observable describing the request, and the token
        // goes into it unchanged.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getUserInfoByToken(token);
        // The response never comes back as a return value. The Observable, the caller's
        // LifecycleTransformer and the ResultSubscriber go to a DataObservable helper, and the
        // subscriber is where data or an error arrives. Most methods below repeat these two steps
        // and differ only in arguments and in which helper is used.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取推荐课程列表
     */
    public void getRecommendList(String userId, String courseId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // userId and courseId are forwarded in the order they arrive. Both are Strings, so
        // swapping them at a call site still compiles.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getRecommendList(userId, courseId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 保存课程学习进度
     */
    public void setUserStudyHistory(String studyHistoryId, String typeId, String type, String timeLong, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // All four values, including the duration timeLong, are Strings and are passed without
        // parsing or range checks. The caller must format them the way the server expects.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).setUserStudyHistory(studyHistoryId, typeId, type, timeLong);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取任务课程列表
     */
    public void getStudyTaskList(String userId, String taskId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getStudyTaskList(userId, taskId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取文库详情
     */
    public void getItemDatail(String id, String userId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getItemDatail(id, userId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取新课程详情
     */
    public void getCourseDetailNew(String id, String userId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getCourseDetailNew(id, userId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 发送验证码
     */
    public void sendMessageCode(String phone, String areaCode, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).sendMessageCode(phone, areaCode);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 忘记密码
     */
    public void forgetPwd(String newPassword, String phone, String code, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).forgetPwd(newPassword, code);
        // Like most lookups and updates here, the result goes through CommonLifecycleImpl with the
        // caller's transformer.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(File avatar, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // The part's content type is fixed to image/jpeg. The file's bytes are streamed as they
        // are, with no re-encoding at this point.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), avatar);
        // Builds a part whose Content-Disposition is form-data with name myHeader and filename
        // headImage. The server sees that field name and fixed file name whatever the local file
        // is called.
        MultipartBody.Part body = MultipartBody.Part.createFormData("myHeader", "headImage", requestBody);
        // The multipart part is the only argument handed to the service interface.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).uploadAvatar(body);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 点赞、取消点赞
     */
    public void courseThumb(String courseId, String type, ResultSubscriber resultSubscriber) {
        // No LifecycleTransformer parameter exists on this method. The caller's screen lifecycle
        // therefore has nothing to attach to this request.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).courseThumb(courseId, type);
        // Uses the two-argument DataObservable.Common overload, which receives only the Observable
        // and the subscriber.
        DataObservable.Common(observable, resultSubscriber);
    }

    /**
     * 修改密码
     */
    public void passwordUpdate(Map<String, Object> params, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // The params map is passed as is. Which keys are required is decided by the server, not
        // checked here.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).passwordUpdate(params);
        // Goes through CommonLifecycle rather than CommonLifecycleImpl. Changing the helper
        // changes how DataObservable handles the stream, so keep the helper a screen's subscriber
        // was written against.
        DataObservable.CommonLifecycle(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 用户信息注册
     */
    public void registerUser(Map<String, Object> params, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).registerUser(params);
        // Registration uses the same CommonLifecycle helper as the password update above, with the
        // map forwarded unchanged.
        DataObservable.CommonLifecycle(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取已购课程列表
     */
    public void getHasBuyCourse(LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getHasBuyCourse();
        // Takes no request arguments. The request is defined entirely by
        // DataService.getHasBuyCourse.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 根据类型选择跳转类型
     */
    public void jumpToHilife(Map<String, Object> params, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).jumpToHilife(params);
        // The params map decides the request. This method does no branching of its own on its
        // contents.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取小视频
     */
    public void getshortvideo(Map<String, Object> params, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getshortvideo(params);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 查询所有商品或一个
     */
    public void findProducts(Map<String, Object> params, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).findProducts(params);
        // Unlike its CommonLifecycleImpl neighbours, this passes the transformer to the
        // three-argument Common overload.
        DataObservable.Common(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取所有分类
     */
    public void findCategory(LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).findCategory();
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 课程收藏
     */
    public void courseCollect(String courseId, String status, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).courseCollect(courseId, status);
        // Like courseThumb, this method takes no LifecycleTransformer and uses the two-argument
        // Common overload. status is forwarded as a String.
        DataObservable.Common(observable, resultSubscriber);
    }

    /**
     * 任务课程列表
     */
    public void getCoursesOfTask(String type, String id, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getCoursesOfTask(type, id);
        // type and id are forwarded in that order.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 资讯聚合点赞或取消
     */
    public void inforPolymerizeDown(String id, String type, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).inforPolymerizeDown(id, type);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 课程聚合详情
     */
    public void coursePolymerize(String id, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).coursePolymerize(id);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取资讯聚合信息列表
     */
    public void inforPolymerizePage(String userId, String pageNum, String pageSize, String status, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // pageNum and pageSize stay Strings here. No paging arithmetic happens on this side of the
        // call, so a caller asking for page 2 of 10 passes "2" and "10".
        Observable observable = RetrofitHelper.createNetwork(DataService.class).inforPolymerizePage(pageNum, pageSize, status);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 开播
     */
    public void createLiveRoom(String productId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).createLiveRoom(productId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 编辑直播间信息
     */
    public void editLiveRoomInfo(String title, String userId, String courseId, int topic, String cover, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // topic is the only int among the room fields. cover is sent as a String value, not
        // uploaded as a file part as the avatar is.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).editLiveRoomInfo(title, userId, courseId, topic, cover);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取直播间信息
     */
    public void getRecordData(String userId, int connect_id, int pageIndex, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // connect_id and pageIndex are ints forwarded without bounds checks. A zero or negative
        // page reaches the service call unchanged.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getRecordData(userId, connect_id, pageIndex);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取直播间信息
     */
    public void getLiveRoomData(String livecode, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getLiveRoomData(livecode);
        // The live code alone identifies the room for this lookup. pusherInfoLiveList below reuses
        // the same service call.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 进入直播间预览
     */
    public void livingRoom(String userId, int connect_id, int type, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // type is an int handed to DataService as is; no value is validated here.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).livingRoom(userId, connect_id, type);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 赞数
     */
    public void admirateLiveRoom(String userId, int connect_id, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).admirateLiveRoom(userId, connect_id);
        // userId and connect_id are forwarded in that order to the service's admirateLiveRoom.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取直播间海报
     */
    public void getPoster(String courseId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getPoster(courseId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 资讯聚合返回
     */
    public void getReturnData(String openid, String appid, String status, int page, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getReturnData(openid, appid, status, page);
        // page is an int while the other three arguments are Strings, all forwarded in declaration
        // order.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取直播间系列商品
     */
    public void getProduct(String openId, String appId, String connectId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getProduct(openId, appId, connectId);
        // openId, appId and connectId are all Strings and are forwarded positionally.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 强行关闭状态
     */
    public void errorCloseStatus(String connect_id, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).errorCloseStatus(connect_id);
        // This room-state change goes through CommonLifecycle. updateRoomStatus below uses the
        // same helper with the same single connect_id argument.
        DataObservable.CommonLifecycle(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 更新直播空间状态
     */
    public void updateRoomStatus(String connect_id, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).updateRoomStatus(connect_id);
        DataObservable.CommonLifecycle(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 检测新版本
     */
    public void checkedAppUpdate(String channelcode, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).checkedAppUpdate(channelcode);
        // The version check by channel code uses CommonLifecycle. checkUpdate further down uses a
        // different service call and the Common overload.
        DataObservable.CommonLifecycle(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取个人中心学习信息
     */
    public void getMcPersonIndex(String mcUserId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getMcPersonIndex(mcUserId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 跳转到乐乐学堂
     */
    public void goToLeLeStu(String mcUserId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).goToLeLeStu(mcUserId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取礼物相关信息
     */
    public void getGifts(String liveCode, String openId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getGifts(liveCode);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 观众列表
     */
    public void getAudiences(String liveCode, String openId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getAudiences(liveCode, openId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * Builds the service call inline and passes its Observable straight into CommonLifecycle.
     */
    public void present(String openId, String giftId, String num, String liveCode, String image, String nickname, String coin_price, String giftName, String userName, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // All nine fields are Strings, including num and coin_price. A count such as "3" or a
        // price such as "10.5" is forwarded exactly as given, with no numeric check here.
        DataObservable.CommonLifecycle(RetrofitHelper
                .createNetwork(DataService.class)
                .present(openId, giftId, num, liveCode, image, nickname, coin_price, giftName, userName), lifecycleTransformer, resultSubscriber);
    }

    /**
     * 检测新版本
     */
    public void checkUpdate(Map<String, Object> hashMap, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).checkUpdate(hashMap);
        // Uses the three-argument Common overload with the transformer, as findProducts does. The
        // map goes to the service unchanged.
        DataObservable.Common(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 我的贴士
     */
    public void myTips(LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).myTips();
        // Takes no arguments; the tips request is fully defined by DataService.myTips.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取个人版元素
     */
    public void getElement(LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getElement();
        // The personal and school variants of elements and backgrounds are separate service calls
        // with no parameters, and all use CommonLifecycleImpl.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取学校版元素
     */
    public void getElementForSchool(LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getElementForSchool();
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取个人版背景
     */
    public void getBackground(LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getBackground();
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取分类
     */
    public void getCategory(LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getCategory();
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取学校版背景
     */
    public void getBackgroundForSchool(LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getBackgroundForSchool();
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取一级类别
     */
    public void getFirstCategory(LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getFirstCategory();
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 根据一级类别获取课程列表
     */
    public void getCourseListByCategoryId(String categoryId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getCourseListByCategoryId(categoryId);
        // categoryId is a String forwarded unchanged. The same shape repeats in the category and
        // course lookups that follow.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取课程项目列表
     */
    public void getCourseTableByCategoryId(String categoryId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getCourseTableByCategoryId(categoryId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取学校版订单列表
     */
    public void getOrderOfSchool(String userId, String orderStatus, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getOrderOfSchool(userId, orderStatus);
        // orderStatus is a String and is not interpreted here. The server decides what each value
        // selects.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 学校版订单详情
     */
    public void getOrderDetailOfSchool(String orderId, String userId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getOrderDetailOfSchool(orderId, userId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 一级类别树
     */
    public void getCategoryTree(String categoryId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getCategoryTree(categoryId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 根据二级类别获取课程列表
     */
    public void getCourseByCategory(String categoryId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getCourseByCategory(categoryId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 课程支付
     */
    public void coursePayNew(String courseId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).coursePayNew(courseId);
        // Only the course id is sent. Pricing and payment details come back through the
        // subscriber.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取热搜、输入框历史搜索
     */
    public void getTrendingSearch(String current, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getTrendingSearch(current);
        // current is forwarded as a String to DataService.getTrendingSearch.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 删除搜索历史
     */
    public void delHistory(String history, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).delHistory(history);
        // Deleting history uses CommonLifecycle, while reading it back with getHistoryList uses
        // CommonLifecycleImpl.
        DataObservable.CommonLifecycle(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取搜索历史记录
     */
    public void getHistoryList(String openId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getHistoryList(openId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 根据关键字搜索课程
     */
    public void searchCourseList(HashMap<String, String> params, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // Takes HashMap<String, String> rather than the Map<String, Object> used elsewhere, so
        // every search parameter, numbers included, must already be a String.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).searchCourseList(params);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * Same parameter shape and helper as searchCourseList, but it calls the service's
     * searchHotCourseList.
     */
    public void searchHotCourseList(HashMap<String, String> params, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).searchHotCourseList(params);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }
    /**
     * Takes no request parameters. The service result goes inline to the three-argument Common
     * overload.
     */
    public void hotCourseParams(LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber){
        DataObservable.Common(RetrofitHelper.createNetwork(DataService.class).hotCourseParams(), lifecycleTransformer, resultSubscriber);
    }
    /**
     * 根据一级类别名字获取分类
     */
    public void getCategoryTreeByCategoryName(String categoryName, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getCategoryTreeByCategoryName(categoryName);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 生成订单
     */
    public void generateOrderOfSchool(String courseId, String userId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).generateOrderOfSchool(courseId, userId);
        // courseId and userId are forwarded in that order. generateOrder further down is a
        // separate call keyed by productId and openId.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 关闭订单
     */
    public void closeOrderOrderOfSchool(String orderNum, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).closeOrderOrderOfSchool(orderNum);
        // Closing an order uses CommonLifecycle and is keyed only by the order number.
        DataObservable.CommonLifecycle(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 根据课程获取项目
     */
    public void getCourseTableByCourseId(String courseId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getCourseTableByCourseId(courseId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取当前可学习课程列表
     */
    public void getLecture(String courseId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // Overloaded with getLecture(id, appid, ...) below, and Java picks the overload by
        // argument count. This form, with one String before the transformer, calls the
        // single-argument DataService.getLecture.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getLecture(courseId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取学习结果
     */
    public void getAgentUserStudyResult(String openid, String userId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getAgentUserStudyResult(openid, userId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取学习中心课程列表
     */
    public void getStudyCenterDataList(String userId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getStudyCenterDataList(userId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 跳转考试
     */
    public void goToStudy(String openid, String appid, String type, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).goToStudy(openid, appid, type);
        // openid, appid and type are all Strings forwarded positionally.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取课程列表
     */
    public void getCourses(String categoryId, int pageNum, int pageSize, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // pageNum and pageSize are ints here, unlike inforPolymerizePage's Strings. For example,
        // getCourses(id, 1, 20, ...) hands the ints 1 and 20 to the service untouched.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getCourses(categoryId, pageNum, pageSize);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取文库列表
     */
    public void getBooks(String pid, int pageNum, int pageSize, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // Same paging shape as getCourses, keyed by pid instead of a category id.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getBooks(pid, pageNum, pageSize);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取多媒体详情
     */
    public void getMediaDatail(int type, String id, String sid, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // type is an int that comes first, followed by the two String ids in their given order.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getMediaDatail(type, id, sid);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取多媒体详情
     */
    public void getBooksOrCourseDataDetail(int type, String firstId, String secondId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // Same argument shape as getMediaDatail, but it calls the service's
        // getBooksOrCourseDataDetail.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getBooksOrCourseDataDetail(type, firstId, secondId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取思维导图
     */
    public void getMindMapping(String id, String appid, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // id and appid are forwarded in that order.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getMindMapping(id, appid);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取讲义内容
     */
    public void getLecture(String id, String appid, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // The two-String overload of getLecture. It calls DataService.getLecture(id, appid), a
        // different service method from the one-argument form above.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getLecture(id, appid);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 添加播放记录
     */
    public void addPlayList(int categoryFrom, String historyId, String videoName, long videoLength, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // videoLength is a long, so durations beyond the int range are passed without truncation.
        // categoryFrom is an int.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).addPlayList(categoryFrom, historyId, videoName, videoLength);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 清除播放记录
     */
    public void clearPlayList(String openid, int type, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).clearPlayList(openid, type);
        // Clearing play history uses CommonLifecycle. Reading it with getPlayList uses
        // CommonLifecycleImpl.
        DataObservable.CommonLifecycle(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取支付列表
     */
    public void getPayList(int page, int psge, int type, String userId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // Forwards page, psge, type and userId in that order. The first three are all ints, so
        // swapping them at a call site still compiles.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getPayList(page, psge, type, userId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 生成订单
     */
    public void generateOrder(String productId, String openId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).generateOrder(productId, openId);
        // productId and openId are forwarded in that order.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取一级分类树
     */
    public void bookClassify(LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).bookClassify();
        // The book and course classification trees are separate no-argument calls.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }


    /**
     * 获取课程一级分类树
     */
    public void courseClassify(LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).courseClassify();
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取视频详情
     */
    public void getVideoDetail(String id, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getVideoDetail(id);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取签到列表
     */
    public void attendanceList(LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).attendanceList();
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取签到列表详情
     */
    public void attendanceDetail(String id, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).attendanceDetail(id);
        // The detail lookup takes the id of one attendance entry.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 签到
     */
    public void useAttendance(String id, String code, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).useAttendance(id, code);
        // Signing in sends id and code and goes through CommonLifecycle.
        DataObservable.CommonLifecycle(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * @param connectId 开启关闭直播抽奖
     */
    public void enableLottery(String connectId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).enableLottery(connectId);
        // Toggling the lottery uses CommonLifecycle, while closeLotteryString below uses
        // CommonLifecycleImpl. Both are keyed only by connectId.
        DataObservable.CommonLifecycle(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 关闭直播抽奖
     */
    public void closeLotteryString(String connectId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).closeLotteryString(connectId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 用户参与抽奖
     */
    public void lottery(String openId, String connectId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).lottery(openId, connectId);
        // openId comes before connectId here and in the lottery count, countdown and ticket calls
        // that follow.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 当前人数与中奖机会
     */
    public void getLotteryCount(String openId, String connectId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getLotteryCount(openId, connectId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取倒计时
     */
    public void getCountDown(String openId, String connectId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getCountDown(openId, connectId);
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 更新倒计时
     */
    public void updateCountDown(String openId, String connectId, String countDown, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).updateCountDown(openId, connectId, countDown);
        // countDown is passed as a String. This update uses CommonLifecycle, while getCountDown
        // above uses CommonLifecycleImpl.
        DataObservable.CommonLifecycle(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取签到码
     */
    public void getAttendanceTicket(String openId, String connectId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getAttendanceTicket(openId, connectId);
        // openId and connectId are forwarded in that order.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 作业或考试结果
     */
    public void sendNetResult(RequestBody requestBody, Observer observer) {
        // The caller builds the RequestBody itself, so its content type and encoding are the
        // caller's responsibility.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).sendNetResult(requestBody);
        // Takes a plain Observer and no transformer, and uses the Common overload that receives an
        // Observer.
        DataObservable.Common(observable, observer);
    }

    /**
     * 是否绑定法大大用户
     */
    public void hasPersonToken(String openIdOrUserId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).hasPersonToken(openIdOrUserId);
        // Goes through the three-argument Common overload with the transformer. getFddsUserInfo
        // below uses CommonLifecycleImpl.
        DataObservable.Common(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 查询用户是否绑定法大大用户，有要返回信息(姓名、性别、年龄、邮箱)
     */
    public void getFddsUserInfo(int cachetype, String openIdOrUserId, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getFddsUserInfo(cachetype, openIdOrUserId);
        // cachetype is an int that comes first, before the user id.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 获取播放记录
     */
    public void getPlayList(LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getPlayList();
        // Takes no arguments and reads the play history that addPlayList writes.
        DataObservable.CommonLifecycleImpl(observable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * All five fields are Strings, including role, and are passed positionally. The call is built
     * inline.
     */
    public void intoRoom(String openId,String connectId,String nickname,String image,String role,LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber){
        // Entering a room goes through CommonLifecycleImpl. Leaving through quitRoom uses
        // CommonLifecycle.
        DataObservable.CommonLifecycleImpl(RetrofitHelper.createNetwork(DataService.class).intoRoom(openId,connectId,nickname,image,role),lifecycleTransformer, resultSubscriber);
    }
    /**
     * Takes only openId and connectId. The nickname, image and role given on entry are not sent
     * again.
     */
    public void quitRoom(String openId,String connectId,LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber){
        DataObservable.CommonLifecycle(RetrofitHelper.createNetwork(DataService.class).quitRoom(openId,connectId),lifecycleTransformer, resultSubscriber);
    }

    /**
     * 创建直播预告
     */
    public void createLivePreview(String openId,String title,String coverImg,String preTime,String courseId,LifecycleTransformer lifecycleTransformer,ResultSubscriber resultSubscriber){
        // preTime is a String, so the caller must format the scheduled time as the server expects;
        // nothing here parses it.
        DataObservable.CommonLifecycle(RetrofitHelper.createNetwork(DataService.class).createLivePreview(openId,title,coverImg,preTime,courseId),lifecycleTransformer,resultSubscriber);
    }

    /**
     * Previews are listed by courseId; creating and deleting them are separate calls above and
     * below.
     */
    public void getLivePreviews(String courseId,LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber){
        // The listing uses CommonLifecycleImpl, while create and delete use CommonLifecycle.
        DataObservable.CommonLifecycleImpl(RetrofitHelper.createNetwork(DataService.class).getLivePreviews(courseId),lifecycleTransformer,resultSubscriber);
    }

    /**
     * A preview is deleted by its own previewId, not by course.
     */
    public void delLivePreview(String previewId,LifecycleTransformer lifecycleTransformer,ResultSubscriber resultSubscriber){
        // Deletion result goes through CommonLifecycle with the caller's transformer.
        DataObservable.CommonLifecycle(RetrofitHelper.createNetwork(DataService.class).delLivePreview(previewId),lifecycleTransformer,resultSubscriber);
    }


    /**
     * 获取配置信息
     */
    public void getConfig(LifecycleTransformer lifecycleTransformer,ResultSubscriber resultSubscriber){
        // Takes no arguments and fetches configuration through CommonLifecycleImpl.
        DataObservable.CommonLifecycleImpl(RetrofitHelper.createNetwork(DataService.class).getConfig(),lifecycleTransformer,resultSubscriber);
    }

    /**
     * 获取推流直播信息
     * */
    public void pusherInfoLiveList(String liveCode, int connect_id, int pageSize, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // First request is the room data for liveCode, the same service call used by
        // getLiveRoomData.
        Observable observable = RetrofitHelper.createNetwork(DataService.class).getLiveRoomData(liveCode);
        // The second request reuses liveCode as the first argument of getRecordData, with
        // connect_id and pageSize as its int arguments.
        Observable observable2 = RetrofitHelper.createNetwork(DataService.class).getRecordData(liveCode, connect_id, pageSize);
        // Both Observables go to CommonLifecleZipImpl, room data first and records second, with
        // one transformer and one subscriber.
        DataObservable.CommonLifecleZipImpl(observable, observable2, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 微信分享给好友
     */
    public void ShareWXFriend(ShareBean shareBean, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // Observable.just emits the bean once and then completes. The map below runs only when
        // DataObservable.Common subscribes.
        Observable shareObservable = Observable.just(shareBean)
                .map(new Function<ShareBean, SendMessageToWX.Req>() {
                    // Runs once per subscription. Glide's submit().get() blocks until the image
                    // loads, and Glide rejects that call on the main thread, so the subscription
                    // DataObservable.Common sets up has to run this map off the main thread.
                    @Override
                    public SendMessageToWX.Req apply(@NonNull ShareBean shareBean) throws Exception {
                        try {
                            // "1".equals is null-safe. shareType "1" takes the image-share branch,
                            // while any other value, or null, falls to the webpage branch.
                            if ("1".equals(shareBean.shareType)) {
                                // Glide is bound to the application context, so the load does not
                                // depend on an Activity's lifecycle. submit() with no size loads
                                // the image at its original dimensions.
                                Bitmap bitmap = Glide.with(MyApplication.getInstance()).asBitmap().load(shareBean.url).submit().get();
                                // The bytes are written into the caller's ShareBean, so the same
                                // object carries bmpAry after the share completes.
                                shareBean.bmpAry = BitmapUtil.bmpToByteArrayWeiBo(bitmap);
                                // The boolean false is the only difference between this method and
                                // ShareWXMoments, which passes true at the same point.
                                return ShareUtil.shareWXImg(shareBean, false);
                            } else {
                                // The webpage branch downloads shareBean.url the same way but
                                // converts it with the WeiXinSmall variant, for use as the page
                                // share's image.
                                Bitmap bitmap = Glide.with(MyApplication.getInstance()).asBitmap().load(shareBean.url).submit().get();
                                shareBean.bmpAry = BitmapUtil.bmpToByteArrayWeiXinSmall(bitmap);
                                // Builds the webpage request with the same false flag as the image
                                // branch.
                                return ShareUtil.shareWXWebpage(shareBean, false);
                            }

                        } catch (Exception e) {
                            // Any failure, including the exceptions thrown by Glide's blocking
                            // get(), is wrapped and rethrown. RxJava's map turns a thrown
                            // exception into onError, so the subscriber's error path receives it
                            // with the original exception as its cause.
                            throw new RuntimeException(e);
                        }
                    }
                });
        // The subscriber receives the built SendMessageToWX.Req, not a server response. Nothing in
        // this method sends the request to WeChat.
        DataObservable.Common(shareObservable, lifecycleTransformer, resultSubscriber);
    }

    /**
     * 微信分享给朋友圈
     */
    public void ShareWXMoments(ShareBean shareBean, LifecycleTransformer lifecycleTransformer, ResultSubscriber resultSubscriber) {
        // Same pipeline as ShareWXFriend: one emission of the bean, mapped to a WeChat request
        // when subscribed.
        Observable shareObservable = Observable.just(shareBean)
                .map(new Function<ShareBean, SendMessageToWX.Req>() {
                    // Shares the blocking-load precondition with ShareWXFriend: the Glide get()
                    // calls inside must not run on the main thread.
                    @Override
                    public SendMessageToWX.Req apply(@NonNull ShareBean shareBean) throws Exception {
                        try {
                            // Branching is identical to ShareWXFriend: only shareType "1" uses the
                            // image share; everything else, null included, uses the webpage share.
                            if ("1".equals(shareBean.shareType)) {
                                // Loads the full-size image through the application-context Glide
                                // instance and blocks until it is ready.
                                Bitmap bitmap = Glide.with(MyApplication.getInstance()).asBitmap().load(shareBean.url).submit().get();
                                // The image branch uses the WeiBo byte conversion and stores the
                                // result in the caller's bean.
                                shareBean.bmpAry = BitmapUtil.bmpToByteArrayWeiBo(bitmap);
                                // Passes true where ShareWXFriend passes false; this flag is what
                                // distinguishes the moments share.
                                return ShareUtil.shareWXImg(shareBean, true);
                            } else {
                                // Same download as the image branch; only the byte conversion and
                                // the builder that follows differ.
                                Bitmap bitmap = Glide.with(MyApplication.getInstance()).asBitmap().load(shareBean.url).submit().get();
                                // The webpage branch uses the WeiXinSmall conversion, as in
                                // ShareWXFriend.
                                shareBean.bmpAry = BitmapUtil.bmpToByteArrayWeiXinSmall(bitmap);
                                // Webpage request built with the true flag, matching the image
                                // branch of this method.
                                return ShareUtil.shareWXWebpage(shareBean, true);
                            }

                        } catch (Exception e) {
                            // Wrapped and rethrown so the failure reaches the subscriber's onError
                            // through RxJava's map, with the cause kept.
                            throw new RuntimeException(e);
                        }
                    }
                });
        // As in ShareWXFriend, the subscriber gets the built Req through the three-argument Common
        // overload, and sending it to WeChat is left to the caller.
        DataObservable.Common(shareObservable, lifecycleTransformer, resultSubscriber);
    }
}
