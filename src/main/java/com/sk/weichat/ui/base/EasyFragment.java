/*
 * Fragment base that inflates its layout once and keeps the root View. When the fragment's view is
 * created again, the same views and their state come back. onActivityCreated tells the subclass
 * whether the layout was freshly inflated, so one-time setup can run only then. findViewById
 * searches the kept root.
 */
package com.sk.weichat.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：布局只加载一次，之后重建视图时复用同一个根 View
 */
public abstract class EasyFragment extends Fragment {
    public CoreManager coreManager;
    private View mRootView;
    private boolean createView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new CoreManager is created on each attach. Its data is static, so all instances see
        // the same user and config.
        coreManager = new CoreManager(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Recorded here for onActivityCreated, which runs after this method.
        createView = mRootView == null;
        if (createView) {
            mRootView = inflater.inflate(inflateLayoutId(), container, false);
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityCreated(savedInstanceState, createView);
    }

    public <T extends View> T findViewById(int id) {
        // Returns null until the first onCreateView has run.
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    protected abstract int inflateLayoutId();

    /**
     * @param createView true 表示布局是这一次新加载的，false 表示复用了之前的根 View
     */
    protected abstract void onActivityCreated(Bundle savedInstanceState, boolean createView);
}
