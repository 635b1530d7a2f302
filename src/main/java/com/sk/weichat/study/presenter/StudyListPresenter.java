/*
 * Loads one page of list entries for a channel and hands it to the list view. The request runs on
 * an IO thread, and its result comes back on the main thread. On success the view gets the data,
 * msg and a more-pages flag; any error goes to onError. lastTime is read from stored preferences
 * under model_key before each request.
 */
package com.sk.weichat.study.presenter;

import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.study.model.response.StudyResponses;
import com.sk.weichat.study.presenter.view.lStudyListView;
import com.sk.weichat.util.PreUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StudyListPresenter extends BasePresenter<lStudyListView> {
    private long lastTime;

    public StudyListPresenter(lStudyListView view) {
        super(view);
    }

    public void getNewsList(String model_key, String contentType, int index) {
        // A stored 0 means nothing is saved for this key, so the value falls back to the current
        // time in seconds, not milliseconds.
        lastTime = PreUtils.getLong(model_key, 0);
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis() / 1000;
        }
        // 直播频道（id 含 live）取直播列表，其它频道取该类目的课程；contentType 为公司 id，index 为页码
        Observable<StudyResponses> list = model_key.indexOf("live") > -1
                ? mApiService.getLiveList(contentType, index)
                : mApiService.getStudyList(model_key, contentType, index);
        // Work runs on the IO scheduler and callbacks are observed on the main thread, so both
        // view methods run on the UI thread.
        list.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StudyResponses>() {
                    @Override
                    public void accept(StudyResponses response) {
                        // hasmore becomes true only when it equals 1; 0 or any other value reports
                        // no further pages.
                        mView.onGetNewsListSuccess(response.data, response.msg, response.hasmore == 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.onError();
                    }
                });
    }


}
