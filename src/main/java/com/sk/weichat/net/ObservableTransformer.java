/*
 * Moves an Observable's work onto RxJava's io scheduler and delivers its results on the Android
 * main thread.
 */
package com.sk.weichat.net;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ObservableTransformer {
    public static <T> Observable<T> apply(Observable<T> t) {
        return t.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
