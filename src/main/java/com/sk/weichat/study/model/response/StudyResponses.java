/*
 * Carries one page of StudyListBean entries with paging fields and a status msg and code, all
 * public and mutable.
 */
package com.sk.weichat.study.model.response;

import com.sk.weichat.study.model.entity.StudyListBean;

import java.util.List;

public class StudyResponses {
    public StudyResponses() {
    }

    public String msg;
    public int code;
    public int totalNum;
    public int index;
    /**
     * StudyListPresenter treats only the value 1 as meaning more pages exist.
     */
    public int hasmore;
    public List<StudyListBean> data;

    @Override
    public String toString() {
        return "StudyResponses{" +
                "msg='" + msg + '\'' +
                ", code=" + code +
                ", totalNum=" + totalNum +
                ", index=" + index +
                ", hasmore=" + hasmore +
                ", data=" + data +
                '}';
    }

}
