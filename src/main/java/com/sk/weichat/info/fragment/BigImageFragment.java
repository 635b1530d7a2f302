/*
 * Full-size, zoomable image page. On the first visible load it shows a progress ring and asks
 * Glide to load the IMG_URL argument into a PhotoView, hiding the ring once the request succeeds
 * or fails. It has no presenter.
 */
package com.sk.weichat.info.fragment;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.sk.weichat.R;
import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.info.base.BaseFragment;
import com.sunfusheng.glideimageview.progress.CircleProgressView;

/**
 * 显示一张大图（参数 IMG_URL），加载完成前显示进度圈。
 */
public class BigImageFragment extends BaseFragment<BasePresenter> {
    /**
     * Argument key; the arguments Bundle must be set, because loadData reads it without a null
     * check.
     */
    public static final String IMG_URL = "imgUrl";

    @BindView(R.id.pv_pic)
    PhotoView mIvPic;
    @BindView(R.id.progressView)
    CircleProgressView mCircleProgressView;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_big_image;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
        mCircleProgressView.setVisibility(View.VISIBLE);
        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this).load(getArguments().getString(IMG_URL)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                mCircleProgressView.setVisibility(View.GONE);
                // Returning false lets Glide continue with its normal failure handling.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                mCircleProgressView.setVisibility(View.GONE);
                // Returning false lets Glide put the drawable into the PhotoView itself.
                return false;
            }
        }).into(mIvPic);
    }
}
