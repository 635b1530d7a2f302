package com.sk.weichat.info.presenter.view;

import com.sk.weichat.bean.info.InfoListBean;

import java.util.List;

/**
 * 资讯列表页的回调（NewsListPresenter -> NewsListFragment）
 */
public interface lNewsListView {

    /**
     * @param newsList 新的一页资讯
     * @param infotext 提示语
     */
    void onGetNewsListSuccess(List<InfoListBean> newsList, String infotext);

    void onError();
}
