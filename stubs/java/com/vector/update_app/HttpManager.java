// Stand-in for UpdateAppManager (com.vector.update_app, not served by any registry): only the members this app calls.
package com.vector.update_app;

import java.io.File;
import java.util.Map;

/** The HTTP client the app hands to UpdateAppManager; it answers through the callbacks. */
public interface HttpManager {
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
