/*
 * Endpoint paths for NetService, kept as compile-time constants because Retrofit annotations need
 * constant values. Apart from HOST_URI they are relative paths with no leading slash, so Retrofit
 * appends them to the path of a base URL such as HOST_URI, which ends in a slash, instead of
 * replacing it.
 */
package com.sk.weichat.net;

public interface NetUrl {

    public static final String tempUrl = "";
    public static final String HOST_URI = "https://edu-host.example/app/";
    /**
     * Used by getTicketAsMobile as a form POST, and with get_user_resource_url by
     * getUserResouceAsToken.
     */
    public static final String get_ticket_url = "api/cas/applyUserResourceTicket";
    public static final String get_user_resource_url = "api/cas/checkResourceToken";
    public static final String regist_url = "api/app/registerUser";
    public static final String getteachersbytagid = "api/teacher/getteachersbytagid";
    //已报名课程
    public static final String GetHasBuyCourse = "api/courseOrder/getHasBuyCourse";
    //获取稻米和积分
    public static final String GetScoreAndProceeds = "api/awardship/getScoreAndProceeds";
    //获取课程稻米
    public static final String GetCourseAward = "api/awardship/getTotalScholarship";
    //相关课程
    public static final String GetCourseListByTagId = "api/coursedetail/getCourseListByTagId";
    //专题课
    public static final String SpecialColumn = "api/coursePackage/findCoursePackageListByTagId";
    //订单列表(参数page=1&pageSize=10&workId=1&orderState)
    public static final String OrderList = "api/courseOrder/list";
    public static final String GetGoods = "api/mail/findProducts";
    //资讯聚合接口信息
    public static final String InforPolymerizeUp = "api/information/inforPolymerizeUp";
    /**
     * Backs getLiveInfoCourse, paired with InforPolymerizeUp behind getInfoBanner.
     */
    public static final String InforPolymerizeDown = "api/information/inforPolymerizeDown";
    public static final String InforPolymerizePage = "api/information/inforPolymerizePage";

    //直播聚合
    public static final String CoursePolymerize = "api/information/coursePolymerize";
    //直播详情接口
    public static final String getLiveInfo = "api/live/getLiveInfo";
    /**
     * Backs getBasePicPath, whose payload is a plain String.
     */
    public static final String getBasePicPath = "api/information/getBasePicPath";
    //获取直播的数量
    public static final String getlivenum = "api/live/getlivenum";
    //获取直播列表
    public static final String Getalllivelist = "api/live/getalllivelist";


    //发现短视频列表
    public static final String GetShortVideoList = "api/shortvideo/getshortvideo";

    /**
     * ShortVideoList and ShortVideoListNew differ only in the trailing new of the path.
     */
    public static final String ShortVideoList = "api/shortvideo/getshortvideolist";

    public static final String ShortVideoListNew = "api/shortvideo/getshortvideolistnew";

    public static final String RecommendList = "api/shortvideo/getproductandcourse";

}
