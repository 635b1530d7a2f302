package com.sk.weichat.teacher.presenter;

import android.util.Log;

import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.teacher.presenter.view.lTeacherListView;
import com.sk.weichat.util.PreUtils;

/**
 * Presenter for the teacher list view.
 */
public class TeacherListPresenter extends BasePresenter<lTeacherListView>{

    private long lastTime;
    public TeacherListPresenter(lTeacherListView mView) {
        super(mView);
    }
    /**
     * Reads the last refresh time stored under key. A stored value of 0, or no value at all, falls
     * back to the current time in seconds.
     */
    public void getNewsList(String key,int classRank){
        lastTime = PreUtils.getLong(key, 0L);
        Log.e("nEWSlIST","我爱你"+key+"上次刷新时间为"+lastTime);
        if (lastTime==0L){
            // Divided by 1000, so lastTime is in seconds, not milliseconds.
            lastTime=System.currentTimeMillis()/1000;
        }
    }
}
