/*
 * Base presenter that holds a view of type V and the API service taken from the ApiRetrofit
 * singleton at construction.
 */
package com.sk.weichat.base;

import com.sk.weichat.info.api.ApiRetrofit;
import com.sk.weichat.info.api.ApiService;

public abstract class BasePresenter<V> {
    protected V mView;
    protected ApiService mApiService;
    public BasePresenter(V view) {
        mApiService = ApiRetrofit.getInstance().getApiService();
        attachView(view);
    }
    public void attachView(V view) {
        mView = view;
    }
    public void detachView() {
        // From here on mView is null, so late callbacks must check it before use.
        mView = null;
        onUnsubscribe();
    }
    public void onUnsubscribe() {

    }
}
