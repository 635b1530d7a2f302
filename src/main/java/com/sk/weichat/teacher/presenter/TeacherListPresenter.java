/*
 * Presenter that fetches the teacher list for a category key and class rank through mApiService
 * and reports the outcome to its lTeacherListView. The request runs on the IO scheduler and its
 * result is delivered on the Android main thread, so the view callbacks may update UI directly.
 */
package com.sk.weichat.teacher.presenter;

import android.util.Log;

import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.teacher.model.response.TeacherResponses;
import com.sk.weichat.teacher.presenter.view.lTeacherListView;
import com.sk.weichat.util.PreUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TeacherListPresenter extends BasePresenter<lTeacherListView>{

    private long lastTime;
    public TeacherListPresenter(lTeacherListView mView) {
        super(mView);
    }
    public void getNewsList(String key,int classRank){
        // Reads the timestamp stored under the key, which defaults to 0 when none is saved; a 0 is
        // then replaced by the current time in seconds.
        lastTime = PreUtils.getLong(key, 0L);
        Log.e("nEWSlIST","我爱你"+key+"上次刷新时间为"+lastTime);
        if (lastTime==0L){
            lastTime=System.currentTimeMillis()/1000;
        }
        // 讲师列表（key 为讲师分类），结果交给 View
        mApiService.getTeacherList(key, classRank)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TeacherResponses>() {
                    @Override
                    public void accept(TeacherResponses response) {
                        // Only response.data is forwarded; msg and resultCode are not checked
                        // here.
                        mView.onGetNewsListSuccess(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.onError();
                    }
                });
    }
}
