/*
 * Base fragment that builds its view from the shared title-bar layout and inflates the subclass
 * layout (getLayoutId) into the container inside it. onCreateView then binds ButterKnife to the
 * whole root, so annotated views in both the title bar and the content resolve. After that it
 * calls initViews, initData and initListener in that order.
 */
package com.sk.weichat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sk.weichat.R;
import com.sk.weichat.study.base.BaseFragment;

public abstract class TitleBarFragement extends BaseFragment {

    public static final String TAG = BaseFragment.class.getSimpleName();
    protected View rootView;
    protected ViewGroup contentView;
    protected View rlTitle;
    protected TextView titleTV;
    protected View backIM;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        installContent(inflater, container);
        inflater.inflate(getLayoutId(), contentView);
        ButterKnife.bind(this, rootView);
        initViews(rootView, savedInstanceState);
        initData();
        initListener();
        return rootView;
    }

    //加载初始化布局
    private void installContent(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.titlebar_fragement, container, false);
        contentView = rootView.findViewById(R.id.titlebar_container);
        rlTitle = rootView.findViewById(R.id.rlTitle);
        // These lookups go through the findViewById below, which works here only because rootView
        // was assigned two lines earlier; before that it returns null.
        titleTV = findViewById(R.id.tv_title_center);
        backIM = findViewById(R.id.iv_back);
    }

    public <T extends View> T findViewById(int resId) {
        if (rootView != null) {
            return rootView.findViewById(resId);
        }
        return null;
    }


}
