// Stand-in for UpdateAppManager (com.vector.update_app, not served by any registry): only the members this app calls.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.util.HashMap;

/**
 * update() asks the update URL through the HttpManager and, when the reply offers a new version,
 * shows a dialog: "升级" opens the APK URL in the browser, "暂不升级" tells the listener. A forced
 * update (constraint) can't be dismissed.
 */
public class UpdateAppManager {
    private final Builder builder;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    public void update() {
        builder.httpManager.asyncGet(builder.updateUrl, new HashMap<String, String>(), new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                JSONObject json = JSON.parseObject(result);
                final UpdateAppBean bean = new UpdateAppBean()
                        .setUpdate(json.getString("update"))
                        .setNewVersion(json.getString("new_version"))
                        .setApkFileUrl(json.getString("apk_file_url"))
                        .setUpdateLog(json.getString("update_log"))
                        .setTargetSize(json.getString("target_size"))
                        .setConstraint(json.getBooleanValue("constraint"));
                if (bean.isUpdate()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(bean);
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * The stub shows a plain AlertDialog, while the library shows its own update dialog fragment
     * with a download progress bar.
     */
    private void showDialog(final UpdateAppBean bean) {
        final Activity activity = builder.activity;
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("是否升级到" + bean.getNewVersion() + "版本？")
                .setMessage("新版本大小：" + bean.getTargetSize() + "\n\n" + bean.getUpdateLog())
                .setCancelable(!bean.isConstraint())
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The stub hands the APK URL to whatever app handles ACTION_VIEW and never
                        // calls HttpManager.download, whereas the library downloads the file
                        // through that method and then offers to install it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getApkFileUrl())));
                    }
                });
        if (!bean.isConstraint()) {
            dialog.setNegativeButton("暂不升级", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (builder.listener != null) {
                        builder.listener.onUpdateNotifyDialogCancel(bean);
                    }
                }
            });
        }
        dialog.show().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.themeColor);
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private int themeColor;
        private IUpdateDialogFragmentListener listener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setUpdateDialogFragmentListener(IUpdateDialogFragmentListener listener) {
            this.listener = listener;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
