/*
 * Plain data holder for one attendance record; all fields are public and set directly, with status
 * as an int and the times kept as strings.
 */
package com.sk.weichat.bean;

/**
 * FileName: AttendanceBean
 * desc: 考勤记录实体
 */
public class AttendanceBean {
    public String userId;
    public String id;
    public String ccRoomId;
    public String liveId;
    public String attendanceId;
    public String expirationTime;
    public String getWay;
    public String code;
    public Object realName;
    public String mobile;
    public int status;
    public String useTime;
    public String remark;
    public String createTime;
    public String updateTime;
    public String attendanceName;
    public String roomName;


}
