/*
 * Wraps one LessonDetails in data, alongside a msg text, an int code and currentTime.
 */
package com.sk.weichat.study.model.response;

import com.sk.weichat.study.model.entity.LessonDetails;

public class StudyDetailResponse {

    public String msg;
    public int code;
    public int currentTime;
    public LessonDetails data;

}
