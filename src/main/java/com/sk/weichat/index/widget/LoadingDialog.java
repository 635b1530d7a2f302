/*
 * Loading dialog type for the live replay screen that only forwards its Context to the shared
 * view.LoadingDialog and adds no behavior of its own.
 */
package com.sk.weichat.index.widget;

import android.content.Context;

/**
 * 加载中对话框（直播回放页使用），与 com.sk.weichat.view.LoadingDialog 相同。
 */
public class LoadingDialog extends com.sk.weichat.view.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
