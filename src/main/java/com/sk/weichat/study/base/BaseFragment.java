/*
 * Base fragment that inflates the subclass layout, binds its views with ButterKnife and then runs
 * the subclass's setup hooks in a fixed order. It also keeps the host activity and the root view
 * for subclasses and offers an Rx transformer that ends a stream when the fragment is destroyed.
 */
package com.sk.weichat.study.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;

/**
 * Fragment 基类：加载 getLayoutId 的布局，ButterKnife 绑定后依次调用 initViews、initData、initListener
 */
public abstract class BaseFragment extends RxFragment {
    protected String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    // 根布局
    protected View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; any other context type throws here.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        // Binding must come before initViews so that the annotated view fields are already set
        // when the subclass starts using them.
        ButterKnife.bind(this, view);
        initViews(view, savedInstanceState);
        initData();
        initListener();
        return view;
    }

    /**
     * Looks up inside this fragment's own root view; before onCreateView has run it returns null.
     */
    public <T extends View> T findViewById(int resId) {
        if (view != null) {
            return view.findViewById(resId);
        }
        return null;
    }

    /**
     * 在 onDestroy 时自动断开订阅
     */
    public final <E> LifecycleTransformer<E> lifecycleDestroy() {
        // A stream composed with this transformer is disposed when the fragment reaches its
        // destroy event.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view, @Nullable Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();
}
