/*
 * Defers fragment setup until the view exists and the fragment is visible to the user, then runs
 * the setup hooks once per created view. Both onViewCreated and setUserVisibleHint call the same
 * check because either may happen last, and onDestroyView resets the flags.
 */
package com.sk.weichat.study.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 懒加载 Fragment：视图创建后只加载布局，第一次对用户可见时才调用 lazyInitView、initData、initListener
 */
public abstract class LazyFragment extends BaseFragment {
    private Bundle savedState;
    private boolean isViewCreated;
    private boolean isLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Repeats the base class inflate and bind but deliberately runs no setup hooks, keeping
        // the saved state for the later deferred call.
        this.view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, this.view);
        savedState = savedInstanceState;
        return this.view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the view exists; the check in tryLoad then does nothing until
        // onViewCreated runs.
        tryLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view is inflated next time, so it is set up again when it becomes visible.
        isViewCreated = false;
        isLoaded = false;
    }

    private void tryLoad() {
        // All three conditions must hold; setting isLoaded first means a second visibility change
        // on the same view never runs the hooks twice.
        if (isViewCreated && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            initViews(this.view, savedState);
            initData();
            initListener();
        }
    }

    @Override
    protected final void initViews(View view, @Nullable Bundle savedInstanceState) {
        lazyInitView(view, savedInstanceState);
    }

    public abstract void lazyInitView(View view, Bundle savedInstanceState);
}
