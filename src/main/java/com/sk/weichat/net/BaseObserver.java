/*
 * Base RxJava observer for responses wrapped in BaseReponse: onNext passes a response to onSuccess
 * when code or resultCode is 1, handles code 611 itself by setting the user status to 2 and
 * opening UserCheckedActivity, and sends other codes to onError(code, response), which subclasses
 * may override.
 */
package com.sk.weichat.net;

import com.sk.weichat.MyApplication;
import com.sk.weichat.ui.UserCheckedActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    protected BaseObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        BaseReponse<T> tBaseReponse = (BaseReponse<T>) t;
        int code = tBaseReponse.getCode();
        int resultCode = tBaseReponse.getResultCode();
        if (code == 1 || resultCode == 1) {
            onSuccess(t);
        } else {
            if (611 == code) {
                MyApplication.getInstance().mUserStatus = 2;
                UserCheckedActivity.start(MyApplication.getContext());
            } else {
                onError(code, t);
            }
        }
    }

    public abstract void onSuccess(T t);

    public void onError(final int code, T reponse) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onError(0, null);
    }

    @Override
    public void onComplete() {

    }
}
