/*
 * Pairs one AttendanceBean with the list of Record entries under it; both fields stay null until
 * assigned.
 */
package com.sk.weichat.bean;

import java.util.List;

/**
 * FileName: AttendanceBeanDetail
 * desc: 考勤记录详情
 */
public class AttendanceBeanDetail {
    public AttendanceBean attendance;
    public List<Record> record;



    /**
     * One submission's use time, remarks and approval result.
     */
    public static class Record {
        public String id;
        public String attendanceRecordId;
        public String useTime;
        /**
         * 审批状态 0 - 未审批  1 - 拒绝  2 - 同意
         */
        public int approvalStatus;
        public String approvalTime;
        public String approvalRemark;
        public String commitRemark;
    }
}
