/*
 * Binds an IStudyDetailView through BasePresenter; neither request method here issues a request.
 */
package com.sk.weichat.study.presenter;

import android.util.Log;

import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.study.presenter.view.IStudyDetailView;

public class StudyDetailPresenter extends BasePresenter<IStudyDetailView> {


    public StudyDetailPresenter(IStudyDetailView view) {
        super(view);
    }


    public void getNewsDetail(String infoId) {

    }



    public void getComment(String infoId, int index) {
        // Writes infoId to the error-level log under the tag NewsDetailPre.
        Log.e("NewsDetailPre", "都挺好开始获取评论报infoId=======" + infoId);

    }




}
