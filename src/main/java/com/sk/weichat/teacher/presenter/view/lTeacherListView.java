/*
 * Callbacks a teacher list screen implements to receive the fetched list or a failure notice.
 */
package com.sk.weichat.teacher.presenter.view;

import com.sk.weichat.teacher.model.entity.TeacherListBean;

import java.util.List;

public interface lTeacherListView {

    void onGetNewsListSuccess(List<TeacherListBean> data);

    void onError();
}
