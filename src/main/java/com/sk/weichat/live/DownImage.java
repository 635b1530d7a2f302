/*
 * Singleton downloader that streams an image URL into a timestamped JPEG in the public Pictures
 * directory, using one shared OkHttpClient. The call runs asynchronously, and success and network
 * failure are reported on OkHttp's worker thread, so callers must switch threads before touching
 * views. A URL that cannot be parsed fails at once, before any request.
 */
package com.sk.weichat.live;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载网络图片（海报、分享图）到公共图片目录（相册），结果在下载线程回调 ImageDownLoadCallBack。
 * 文件名: 名字时间.jpg（名字原样保留：WebViewActivity 凭路径里的 "SHARE_" 区分海报下载和分享图下载）
 */
public class DownImage {

    private static DownImage mDownImage;
    private OkHttpClient client = new OkHttpClient();

    public static synchronized DownImage getmDownImage() {
        if (mDownImage == null) {
            mDownImage = new DownImage();
        }
        return mDownImage;
    }

    public void onDownLoad(Context context, String url, String name, final ImageDownLoadCallBack callBack) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the directory if needed; if it cannot be created, the failure shows up later
        // when the file is opened.
        dir.mkdirs();
        // The millisecond timestamp keeps names apart: name "poster" at time 12345 gives
        // poster12345.jpg.
        final File file = new File(dir, name + System.currentTimeMillis() + ".jpg");
        Request request;
        try {
            // Request.Builder.url throws for a null, malformed or non-http(s) URL; catching it
            // reports failure without starting a call.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            callBack.onDownLoadFailed();
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onDownLoadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status counts as failure; no file exists yet, because the output
                    // stream is opened only after this check.
                    if (!response.isSuccessful()) {
                        callBack.onDownLoadFailed();
                        return;
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        // Closes the file even if read or write throws, before the outer catch
                        // deletes the partial file.
                        out.close();
                    }
                } catch (IOException e) {
                    // Removes the partly written file so a broken image is not left in the
                    // Pictures folder.
                    file.delete();
                    callBack.onDownLoadFailed();
                    return;
                } finally {
                    // Releases the response on every path, including the early non-success return.
                    response.close();
                }
                // Reached only when the copy finished without an IOException, after the response
                // has been closed.
                callBack.onDownLoadSuccess(file);
            }
        });
    }
}
