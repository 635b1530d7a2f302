/*
 * Fetches one page of a channel's news on the io scheduler and hands the list and server message,
 * or an error, to the view on the main thread. Each subscription is kept in a CompositeDisposable
 * so onUnsubscribe can cancel requests still in flight.
 */
package com.sk.weichat.info.presenter;

import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.info.model.response.NewsResponses;
import com.sk.weichat.info.presenter.view.lNewsListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 按频道分页取资讯（ApiService.getNewsList），结果交给 lNewsListView
 */
public class NewsListPresenter extends BasePresenter<lNewsListView> {

    /**
     * clear() rather than dispose() keeps this container usable, so getNewsList still works after
     * onUnsubscribe.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public NewsListPresenter(lNewsListView view) {
        super(view);
    }

    public void getNewsList(String channelCode, String companyId, int page) {
        // Paging and filtering by channel and company are done by the server; the three values are
        // only forwarded.
        mApiService.getNewsList(channelCode, companyId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsResponses>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(NewsResponses response) {
                        // data may be null; the view receives it as is, together with msg.
                        mView.onGetNewsListSuccess(response.data, response.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onUnsubscribe() {
        // Cancels every pending request, so no callback reaches the view afterwards.
        mDisposables.clear();
    }
}
