// Stand-in for the xuan HTTP library (the app maker's own, not served by any registry): only the members this app calls.
package com.xuan.xuanhttplibrary.okhttp.callback;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

/** Receives the reply's {resultCode, resultMsg, data} with data read as one T, on the main thread. */
public abstract class BaseCallback<T> {
    public final Class<T> mClazz;

    public BaseCallback(Class<T> clazz) {
        mClazz = clazz;
    }

    public abstract void onResponse(ObjectResult<T> result);

    public abstract void onError(Call call, Exception e);
}
