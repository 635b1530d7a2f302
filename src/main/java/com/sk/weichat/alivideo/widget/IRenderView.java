/*
 * A contract for a view that renders onto a Surface and reports its creation, size changes and
 * destruction to the callbacks added to it.
 */
package com.sk.weichat.alivideo.widget;

import android.view.Surface;
import android.view.View;

public interface IRenderView {
    interface IRenderCallback {
        void onSurfaceCreate(Surface surface);

        void onSurfaceDestroyed();

        void onSurfaceChanged(int width, int height);
    }

    //增加回调
    void addRenderCallback(IRenderCallback renderCallback);

    //获取渲染View
    View getView();
}
