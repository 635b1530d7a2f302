package com.sk.weichat.study.presenter.view;

/**
 * 课程详情页的回调（StudyDetailPresenter 的 View）；presenter 还没有回调任何结果。
 */
public interface IStudyDetailView {
}
