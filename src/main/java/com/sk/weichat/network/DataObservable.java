/*
 * Turns a server response stream into the value a ResultSubscriber receives, then runs the request
 * on the io scheduler and delivers results on the Android main thread. Each public entry point
 * picks one map step: unwrap data from a ResultEntityImpl, return the message of a ResultEntity,
 * pull one key or the whole data object from a raw JsonObject, or zip two unwrapped requests into
 * a ResultCombin. Every map step treats code 1 or resultCode 1 as success and otherwise throws
 * ErrorCodeException, which RxJava routes to the subscriber's onError. A non-null
 * LifecycleTransformer is composed in so the subscription follows the caller's lifecycle.
 */
package com.sk.weichat.network;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.sk.weichat.network.result.ErrorCodeException;
import com.sk.weichat.network.result.ResultCombin;
import com.sk.weichat.network.result.ResultEntity;
import com.sk.weichat.network.result.ResultEntityImpl;
import com.sk.weichat.network.result.ResultSubscriber;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class DataObservable {

    /**
     * 压包一下，请求两次
     */
    public static void CommonLifecleZipImpl(Observable first, Observable next, LifecycleTransformer transformer, ResultSubscriber subscriber) {
        // Each request is unwrapped before zipping, so a combined result is emitted only when both
        // sides succeed, and an error code on either side ends the stream with onError. This path
        // passes the transformer to compose as given, whereas the four entry points below check it
        // for null first.
        Common(ObservablezipWith(ObservableMapOne(first), ObservableMapOne(next)), transformer, subscriber);
    }

    public static void CommonLifecycleImpl(Observable observable, LifecycleTransformer transformer, ResultSubscriber subscriber) {
        // Without a transformer the subscription is not tied to any lifecycle and runs until the
        // stream itself ends.
        if (transformer == null) {
            Common(ObservableMapOne(observable), subscriber);
        } else {
            Common(ObservableMapOne(observable), transformer, subscriber);
        }
    }

    public static void CommonLifecycle(Observable observable, LifecycleTransformer transformer, ResultSubscriber subscriber) {
        if (transformer == null) {
            Common(ObservableMapTwo(observable), subscriber);
        } else {
            Common(ObservableMapTwo(observable), transformer, subscriber);
        }
    }

    public static void CommonObservableString(Observable observable, LifecycleTransformer transformer, String key, ResultSubscriber subscriber) {
        if (transformer == null) {
            Common(ObservableMapThree(observable, key), subscriber);
        } else {
            Common(ObservableMapThree(observable, key), transformer, subscriber);
        }
    }

    public static void CommonLifecycleString(Observable observable, LifecycleTransformer transformer, ResultSubscriber subscriber) {
        if (transformer == null) {
            Common(ObservableMapFour(observable), subscriber);
        } else {
            Common(ObservableMapFour(observable), transformer, subscriber);
        }
    }


    private static Observable ObservablezipWith(Observable o1, Observable o2) {
        // zipWith pairs emissions by position, first with first. With single-response requests
        // this yields one ResultCombin holding the first result, then the second.
        return o1.zipWith(o2, new BiFunction() {
            @Override
            @NonNull
            public Object apply(@NonNull Object entity, @NonNull Object entity2) throws Exception {
                return new ResultCombin<>(entity, entity2);
            }
        });
    }

    private static Observable ObservableMapOne(Observable observable) {
        return observable.map(new Function<ResultEntityImpl, Object>() {
            @Override
            public Object apply(@NonNull ResultEntityImpl resultEntityImpl) throws Exception {
                // Either field equal to 1 counts as success, e.g. code 0 with resultCode 1 still
                // returns data. The error text prefers message and falls back to msg when message
                // is null or empty, and the exception carries code, not resultCode.
                if (resultEntityImpl.code == 1 || resultEntityImpl.resultCode == 1) {
                    return resultEntityImpl.data;
                } else {
                    throw new ErrorCodeException
                            (TextUtils.isEmpty(resultEntityImpl.message) ? resultEntityImpl.msg : resultEntityImpl.message, resultEntityImpl.code);
                }
            }
        });
    }

    private static Observable ObservableMapTwo(Observable observable) {
        return observable.map(new Function<ResultEntity, String>() {
            @Override
            public String apply(@NonNull ResultEntity entity) throws Exception {
                if (entity.code == 1 || entity.resultCode == 1) {
                    if (TextUtils.isEmpty(entity.msg)) {
                        // A successful reply with an empty msg gets a fixed success text, so the
                        // subscriber receives a non-empty string on this path.
                        entity.msg = "请求成功";
                    }
                    return entity.msg;
                } else {
                    throw new ErrorCodeException(TextUtils.isEmpty(entity.message) ? entity.msg : entity.message, entity.code);
                }
            }
        });
    }

    private static Observable ObservableMapThree(Observable observable, final String key) {
        return observable.map(new Function<JsonObject, String>() {
            @Override
            public String apply(JsonObject jsonObject) {
                try {
                    // The Gson tree is printed and re-parsed with org.json so the opt readers can
                    // be used. A missing code or resultCode reads as 0, which counts as failure
                    // unless the other one is 1.
                    JSONObject resultEntity = new JSONObject(jsonObject.toString());
                    int code = resultEntity.optInt("code");
                    int resultCode = resultEntity.optInt("resultCode");
                    if (code == 1 || resultCode == 1) {
                        // Only the named key's value inside data is emitted, as a string. For
                        // example, key token with data {token: abc} emits abc, and a missing key
                        // yields an empty string.
                        return resultEntity.optJSONObject("data").optString(key);
                    } else {
                        // Unlike the typed mappers, this error text comes only from msg.
                        throw new ErrorCodeException(resultEntity.optString("msg"), code);
                    }
                } catch (JSONException e) {
                    // Parse failures become a RuntimeException carrying the parser's message,
                    // which RxJava also routes to onError.
                    throw new RuntimeException(e.getMessage(), new Throwable("Error"));
                }
            }
        });
    }

    private static Observable ObservableMapFour(Observable observable) {
        return observable.map(new Function<JsonObject, String>() {
            @Override
            public String apply(JsonObject jsonObject) {
                try {
                    JSONObject resultEntity = new JSONObject(jsonObject.toString());
                    int code = resultEntity.optInt("code");
                    int resultCode = resultEntity.optInt("resultCode");
                    if (code == 1 || resultCode == 1) {
                        // Emits the whole data object as JSON text and leaves parsing to the
                        // subscriber.
                        return resultEntity.optJSONObject("data").toString();
                    } else {
                        throw new ErrorCodeException(resultEntity.optString("msg"), code);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e.getMessage(), new Throwable("Error"));
                }
            }
        });
    }

    public static void Common(Observable observable, Observer observer) {
        // subscribeOn puts the upstream request and the map work on the io pool. observeOn moves
        // emissions, errors included, to the main thread before the observer sees them.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public static void Common(Observable observable, ResultSubscriber subscriber) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public static void Common(Observable observable, LifecycleTransformer transformer, ResultSubscriber subscriber) {
        // compose comes after observeOn, so the lifecycle transformer wraps main-thread delivery
        // and can end the subscription when its lifecycle event fires.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(transformer)
                .subscribe(subscriber);
    }

}
