package com.sk.weichat.study.presenter;

import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.study.presenter.view.lStudyListView;
import com.sk.weichat.util.PreUtils;

public class StudyListPresenter extends BasePresenter<lStudyListView> {
    private long lastTime;

    public StudyListPresenter(lStudyListView view) {
        super(view);
    }

    public void getNewsList(String model_key, String contentType, int index) {
        // A stored value of 0 means none, so the current time in seconds is used instead. For
        // example, 5000 ms becomes 5.
        lastTime = PreUtils.getLong(model_key, 0);
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis() / 1000;
        }
    }


}
