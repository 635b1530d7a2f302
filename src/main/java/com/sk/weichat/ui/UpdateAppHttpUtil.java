/*
 * Implements the update library's HttpManager on one shared OkHttp client. asyncGet and asyncPost
 * build a request and hand it to enqueue, while download streams a response body into a file.
 * Results go through a Handler on the main looper, so callbacks run on the UI thread even though
 * OkHttp calls back on its worker threads. Non-success statuses are reported as errors of the form
 * "HTTP <code>", and the response is closed on each path.
 */
package com.sk.weichat.ui;

import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * UpdateAppManager 用的网络请求：OkHttp 异步执行，结果回到主线程。
 */
public class UpdateAppHttpUtil implements HttpManager {
    /**
     * Static, so every instance shares one client along with its connection and thread pools.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for a string it cannot parse; that error is reported at once
        // on the calling thread, not through the handler.
        if (httpUrl == null) {
            callBack.onError("bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each map entry becomes an encoded query parameter, appended after any parameters
            // already in the URL.
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        // The params are sent as a form-encoded (application/x-www-form-urlencoded) body.
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status outside 200–299 still has its body read, but only the status code
                // reaches the callback.
                final boolean ok = response.isSuccessful();
                String text;
                try {
                    // Reads the whole body as a string; if reading fails, the error goes to
                    // onFailure, so the caller sees it like a network error.
                    text = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                final String result = text;
                final int code = response.code();
                // Closing after reading releases the connection back to the pool.
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callBack.onResponse(result);
                        } else {
                            callBack.onError("HTTP " + code);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void download(String url, final String path, final String fileName, final FileCallback callback) {
        // onBefore runs synchronously on the caller's thread, before the request is queued.
        callback.onBefore();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                postError(callback, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    postError(callback, "HTTP " + response.code());
                    response.close();
                    return;
                }
                // contentLength is -1 when the server sends no length; progress then stays 0 and
                // total is passed as -1.
                final long total = body.contentLength();
                File dir = new File(path);
                if (!dir.exists()) {
                    // If creating the directory fails, the FileOutputStream below throws and the
                    // IOException path reports it.
                    dir.mkdirs();
                }
                final File file = new File(dir, fileName);
                FileOutputStream fos = null;
                try {
                    InputStream is = body.byteStream();
                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long count = 0;
                    int read;
                    while ((read = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, read);
                        count += read;
                        // Fraction from 0 to 1; 4 MB read of 8 MB gives 0.5. One Runnable is
                        // posted for each buffer read of up to 8 KB.
                        final float progress = total > 0 ? count / (float) total : 0;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(progress, total);
                            }
                        });
                    }
                    // Closed and set to null before success is posted, so finally does not close
                    // it again and the file is complete when onResponse sees it.
                    fos.close();
                    fos = null;
                    is.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(file);
                        }
                    });
                } catch (IOException e) {
                    // Deletes the partial file so a failed download leaves no truncated file
                    // behind.
                    file.delete();
                    postError(callback, String.valueOf(e.getMessage()));
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Runs on every path after the status check passes, releasing the connection.
                    response.close();
                }
            }
        });
    }

    private void postError(final FileCallback callback, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
