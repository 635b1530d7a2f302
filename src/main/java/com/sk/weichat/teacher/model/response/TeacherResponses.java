/*
 * Response envelope for the teacher list request: a message, a server time, a result code and the
 * TeacherListBean items in data, which the presenter hands on to the view.
 */
package com.sk.weichat.teacher.model.response;

import com.sk.weichat.teacher.model.entity.TeacherListBean;

import java.util.List;

public class TeacherResponses {

    public String msg;
    public int currentTime;
    public int resultCode;
    public List<TeacherListBean> data;

    @Override
    public String toString() {
        return "TeacherResponses{" +
                "msg='" + msg + '\'' +
                ", currentTime=" + currentTime +
                ", resultCode=" + resultCode +
                ", data=" + data +
                '}';
    }
}
