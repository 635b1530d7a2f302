/*
 * Callbacks a download reports through: repeated progress updates, then an error or completion.
 */
package com.sk.weichat.download;

/**
 * 下载监听回调
 */

public interface OkDownloadListener {
    void onProgress(int progress, long currentLength, long totalLength);//下载中

    void onError(OkDownloadError error);//下载失败

    void onFinish();//下载完成
}
