package com.sk.weichat;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 页面地址模板（WebViewActivity 打开，用 String.format 填参数）与升级、登录授权的地址
 */
public class ServerAddress {
    // H5 页面所在的主机
    public static final String H5_HOST = "https://edu.example/h5/";

    // 课程详情: courseId, workId, userId
    public static final String course_detial_url = H5_HOST + "courseDetail?id=%s&workId=%s&userId=%s";
    // 资讯详情: newsId, workId, userId
    public static final String zixun_detial_url = H5_HOST + "newsDetail?id=%s&workId=%s&userId=%s";
    // 专栏（课程包）: columnId, userId, workId
    public static final String course_columnList_url = H5_HOST + "columnList?id=%s&userId=%s&workId=%s";
    // 讲师详情: teacherId, userId, workId
    public static final String teacherDetail_url = H5_HOST + "teacherDetail?id=%s&userId=%s&workId=%s";
    // 证书详情: certId, userId, workId
    public static final String zhegnshu_detail_url = H5_HOST + "certDetail?id=%s&userId=%s&workId=%s";
    // 证书列表: tagId, userId, workId
    public static final String zhegnshu_list_url = H5_HOST + "certList?tagId=%s&userId=%s&workId=%s";
    // 我的钱包: workId, userId
    public static final String course_money_url = H5_HOST + "wallet?workId=%s&userId=%s";
    // 积分中心: workId
    public static final String pointsCenter_url = H5_HOST + "points?workId=%s";
    // H5 里 createNewWindows 传来的相对地址拼在它后面
    public static final String WebDetailUrl = H5_HOST;

    // 版本检查，后面接 companycode 和其余参数
    public static final String updateApk = "https://www.app-host.example/appmanage/upgrade/checkApk?companyCode=";

    // oauth/token 的客户端凭证
    private static final String CLIENT_ID = "YOUR_OAUTH_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_OAUTH_CLIENT_SECRET";

    // 课时类型 -> 显示名
    public static final Map<String, String> courseMap = new HashMap<>();

    static {
        courseMap.put("0", "视频");
        courseMap.put("1", "音频");
        courseMap.put("2", "图文");
        courseMap.put("3", "文章");
    }

    /**
     * oauth/token 请求头 Authorization: Basic base64(clientId:clientSecret)
     */
    public static String getTokenAuthorization() {
        String credentials = CLIENT_ID + ":" + CLIENT_SECRET;
        return "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
    }
}
