/*
 * Callback reporting whether an image download produced a local file or failed.
 */
package com.sk.weichat.live;

import java.io.File;

public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(File file);

    void onDownLoadFailed();
}
