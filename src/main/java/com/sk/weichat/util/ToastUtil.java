/*
 * Shows short toasts from any thread. A call on the main thread shows at once, while other threads
 * post the same work to a Handler bound to the main Looper. The resource-id overloads resolve the
 * string first, on the calling thread, and then take the same path.
 */
package com.sk.weichat.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sk.weichat.MyApplication;
import com.sk.weichat.R;

/**
 * 短 Toast。不在主线程调用时转到主线程显示。
 */
public class ToastUtil {

    /**
     * Built from getMainLooper, so it can be created on any thread and always posts to the UI
     * thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        showToast(MyApplication.getContext(), msg);
    }

    public static void showToast(final Context context, final String msg) {
        // Comparing the current thread's Looper with the main Looper detects the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /**
     * 网络错误提示（请检查网络）。
     */
    public static void showErrorNet(Context context) {
        showToast(context, R.string.check_network);
    }

    /**
     * 与 showErrorNet 相同的网络错误提示。
     */
    public static void showNetError(Context context) {
        showToast(context, R.string.check_network);
    }
}
