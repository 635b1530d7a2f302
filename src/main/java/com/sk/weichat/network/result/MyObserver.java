/*
 * Subscribers extend this class to get a cancel() that simply disposes the subscription.
 */
package com.sk.weichat.network.result;

import io.reactivex.observers.DisposableObserver;

/**
 * 可取消的观察者：订阅时回调 onStart，cancel() 断开订阅（之后不再回调）
 */
public abstract class MyObserver<T> extends DisposableObserver<T> {

    public void cancel() {
        dispose();
    }
}
