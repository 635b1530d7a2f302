package com.sk.weichat.study.presenter.view;

import com.sk.weichat.study.model.entity.StudyListBean;

import java.util.List;

/**
 * 课程列表页的回调（StudyListPresenter -> CourseListFragment）
 */
public interface lStudyListView {

    /**
     * @param list    列表数据
     * @param prompt  提示语
     * @param hasMore 是否还有更多数据
     */
    void onGetNewsListSuccess(List<StudyListBean> list, String prompt, boolean hasMore);

    void onError();
}
