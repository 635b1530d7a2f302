/*
 * Holds the details of one course's live broadcast, mostly as strings: stream and replay
 * addresses, course and teacher info, times, and flags for watching, buying and pushing. Each
 * field is read and written only through a getter and setter pair that returns or assigns it
 * as-is, with no checks or conversion, and toString lists every field for logging.
 */
package com.sk.weichat.live.model.entity;

/**
 * Nothing is required at construction: until a setter runs, string fields are null, canWatch is
 * false and both int fields are 0.
 */
public class CourseLiveInfo {

    /**
     * 推流+拉流域名
     */
    private String pullUrl;
    /**
     * 回放地址
     */
    private String reviewUrl;
    /**
     * 推流地址
     */
    private String liveUrl;
    /**
     * 课程封面
     */
    private String image;
    /**
     * 直播间信息
     */
    private String introduction;
    /**
     * 直播时间
     */
    private String livetime;
    /**
     * 课程名称
     */
    private String name;
    /**
     * 创建时间
     */
    private String createtime;
    /**
     * 老师简要信息
     */
    private String teacherTilte;
    /**
     * 老师真实姓名
     */
    private String teacher;
    /**
     * 课程是否可以看
     */
    private boolean canWatch;
    /**
     * 课程id
     */
    private String id;
    /**
     * 直播关键字
     */
    private String keywords;
    /**
     * 直播间介绍
     */
    private String teacherinfo;
    /**
     * 老师头像
     */
    private String avatar;
    /**
     * 是否允许推流
     */
    private int allowLiveStatus;
    /**
     * 是否已购买 1是0否
     */
    private int hasBuy;
    /**
     * 老师userId
     */
    private String teacherId;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * allowLiveStatus is a plain int that this class gives no meaning to, so 0 from an unset
     * object and any other number reach callers unchanged.
     */
    public int getAllowLiveStatus() {
        return allowLiveStatus;
    }

    public void setAllowLiveStatus(int allowLiveStatus) {
        this.allowLiveStatus = allowLiveStatus;
    }


    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }


    /**
     * createtime and livetime stay raw strings; no date parsing or format check happens here, so
     * comparing or sorting them is left to the caller.
     */
    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Returns false both when the course was marked unwatchable and when the flag was never set,
     * so callers cannot tell those two cases apart.
     */
    public boolean isCanWatch() {
        return canWatch;
    }

    public void setCanWatch(boolean canWatch) {
        this.canWatch = canWatch;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getTeacherinfo() {
        return teacherinfo;
    }

    public void setTeacherinfo(String teacherinfo) {
        this.teacherinfo = teacherinfo;
    }

    public int getHasBuy() {
        return hasBuy;
    }

    /**
     * Accepts any int, not only the 1 or 0 the field comment lists; a value such as 2 is stored
     * and returned unchanged.
     */
    public void setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Field, getter and setter all use the name teacherTilte, so anything that maps properties by
     * name must match that spelling exactly.
     */
    public String getTeacherTilte() {
        return teacherTilte;
    }

    public void setTeacherTilte(String teacherTilte) {
        this.teacherTilte = teacherTilte;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getLivetime() {
        return livetime;
    }

    public void setLivetime(String livetime) {
        this.livetime = livetime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Fields print in a different order from their declarations; string values are wrapped in
     * single quotes and a null prints as null inside them, so name='null' looks the same whether
     * name is null or holds the text null.
     */
    @Override
    public String toString() {
        return "CourseLiveInfo{" +
                "image='" + image + '\'' +
                ", createtime='" + createtime + '\'' +
                ", canWatch=" + canWatch +
                ", keywords='" + keywords + '\'' +
                ", allowLiveStatus=" + allowLiveStatus +
                ", pullUrl='" + pullUrl + '\'' +
                ", teacherinfo='" + teacherinfo + '\'' +
                ", hasBuy=" + hasBuy +
                ", avatar='" + avatar + '\'' +
                ", teacherTilte='" + teacherTilte + '\'' +
                ", teacher='" + teacher + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", livetime='" + livetime + '\'' +
                ", name='" + name + '\'' +
                ", liveUrl='" + liveUrl + '\'' +
                ", reviewUrl='" + reviewUrl + '\'' +
                ", id='" + id + '\'' +
                ", introduction='" + introduction + '\'' +
                '}';
    }
}
