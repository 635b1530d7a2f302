// Stand-in for the xuan HTTP library (the app maker's own, not served by any registry): only the members this app calls.
package com.xuan.xuanhttplibrary.okhttp.callback;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import okhttp3.Call;

/** Receives the reply's {resultCode, resultMsg, data} with data read as a List of T, on the main thread. */
public abstract class ListCallback<T> {
    public final Class<T> mClazz;

    public ListCallback(Class<T> clazz) {
        mClazz = clazz;
    }

    public abstract void onResponse(ArrayResult<T> result);

    public abstract void onError(Call call, Exception e);
}
