/*
 * Base activity that wraps each subclass screen in a shared title-bar layout. onCreate sets that
 * layout, inflates the subclass's layout into its container, wires the back view to close the
 * activity, then creates the presenter before calling initView. Subclasses can therefore rely on
 * titleTV, backIM and mPresenter being set when initView runs.
 */
package com.sk.weichat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.ui.base.BaseLoginActivity;

public abstract class TitleBarActivity<T extends BasePresenter> extends BaseLoginActivity {
    protected LayoutInflater inflater;
    protected TextView titleTV;
    protected View backIM;
    protected T mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.titlebar_fragement);
        inflater = LayoutInflater.from(this);
        // installContent must run after inflater is assigned, because it uses inflater to add the
        // subclass layout.
        installContent();
        mPresenter = createPresenter();
        initView();
    }

    private void installContent() {
        ViewGroup contentView = findViewById(R.id.titlebar_container);
        titleTV = findViewById(R.id.tv_title_center);
        backIM = findViewById(R.id.iv_back);
        inflater.inflate(provideContentViewId(), contentView);
        backIM.setVisibility(View.VISIBLE);
        backIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected abstract T createPresenter();

    protected abstract void initView();
    protected abstract int provideContentViewId();
}
