/*
 * Base for list fragments that keeps its inflated layout across view recreation, adds an optional
 * StateView with retry, and loads data lazily the first time the fragment is both created and
 * visible. Subclasses supply the layout id, the presenter and loadData. The presenter is detached
 * in onDestroy, and Rx chains composed with lifecycleDestroy end at the same event. It also holds
 * the share sheet, the share helpers and guarded EventBus registration.
 */
package com.sk.weichat.info.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.nukc.stateview.StateView;
import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.helper.DialogHelper;
import com.sk.weichat.ui.share.ShareBean;
import com.sk.weichat.ui.share.ShareSheetDialog;
import com.sk.weichat.ui.share.ShareUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * 资讯/首页等列表 Fragment 的基类。
 * 布局只加载一次（provideContentViewId），ButterKnife 绑定后依次调用 initView、initData、initListener；
 * 第一次对用户可见时调用 loadData(0)（默认转到 loadData()）。
 * getStateViewRoot 返回非空时在它上面盖一个 StateView（mStateView），点“重试”会再次 loadData()。
 * 和 StackActivity 一样提供微信分享弹框与分享方法。
 */
public abstract class BaseFragment<T extends BasePresenter> extends RxFragment implements ShareSheetDialog.ShareOfWX {
    protected T mPresenter;
    protected Activity mActivity;
    protected View mRootView;
    protected StateView mStateView;
    public ShareSheetDialog shareSheetDialog;
    /**
     * Set in onViewCreated; together with the user visible hint it gates lazyLoad.
     */
    private boolean isViewCreated;
    /**
     * Set before loadData(0) runs, so the lazy load happens at most once per instance even if
     * visibility toggles.
     */
    private boolean isDataLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is an Activity; mActivity backs the progress dialog and the share
        // calls.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The field outlives onDestroyView, so later calls reuse the cached view and do not repeat
        // binding or the init steps.
        if (mRootView == null) {
            mRootView = inflater.inflate(provideContentViewId(), container, false);
            ButterKnife.bind(this, mRootView);
            View stateViewRoot = getStateViewRoot();
            if (stateViewRoot != null) {
                mStateView = StateView.inject(stateViewRoot);
                mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        loadData();
                    }
                });
            }
            // Runs before initView, so subclasses can use mPresenter in initView, initData and
            // initListener; it may be null.
            mPresenter = createPresenter();
            initView(mRootView);
            initData();
            initListener();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // onViewCreated and setUserVisibleHint can arrive in either order; both call lazyLoad, and
        // only the call that finds all conditions met loads.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        // In a ViewPager, setUserVisibleHint(true) before the view exists does nothing, and the
        // later onViewCreated performs the load.
        if (isViewCreated && getUserVisibleHint() && !isDataLoaded) {
            isDataLoaded = true;
            loadData(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // createPresenter may return null, as in BigImageFragment, hence the check.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * StateView 要覆盖的布局，默认没有
     */
    public View getStateViewRoot() {
        return null;
    }

    public void initView(View view) {
    }

    public void initData() {
    }

    public void initListener() {
    }

    /**
     * @param type 0 表示第一次可见时的加载
     */
    protected void loadData(int type) {
        // Subclasses that care about first-visible loads override this and read type; others only
        // implement loadData().
        loadData();
    }

    public void showLoading() {
        DialogHelper.showDefaulteMessageProgressDialog(mActivity);
    }

    public void closeLoading() {
        DialogHelper.dismissProgressDialog();
    }

    /**
     * 弹出分享弹框
     */
    public void showShareDialog() {
        // A new sheet is built on each call and replaces the reference; this fragment receives its
        // button callbacks.
        shareSheetDialog = new ShareSheetDialog(mActivity, this);
        shareSheetDialog.show();
    }

    /**
     * 分享到微信好友
     */
    public void shareWXFriend(ShareBean shareBean) {
        if (shareBean == null) {
            return;
        }
        // lifecycleDestroy ties the share work to this fragment so it ends when the fragment is
        // destroyed.
        ShareUtil.getInstance().shareWXFriend(shareBean, mActivity, lifecycleDestroy());
    }

    /**
     * 分享到朋友圈
     */
    public void shareWXMoments(ShareBean shareBean) {
        if (shareBean == null) {
            return;
        }
        ShareUtil.getInstance().shareWXMoments(shareBean, mActivity, lifecycleDestroy());
    }

    /**
     * 分享弹框的回调默认什么都不做，子类按需覆盖
     */
    @Override
    public void friend() {
    }

    @Override
    public void moments() {
    }

    @Override
    public void friendPic() {
    }

    @Override
    public void momentsPic() {
    }

    @Override
    public void downLoadPic() {
    }

    @Override
    public void saveLoadPic() {
    }

    public void registerEventBus(Object subscriber) {
        // The check makes repeated calls harmless, since EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber) {
        // A subscriber that was never registered is skipped rather than passed to unregister.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 在 onDestroy 时自动断开订阅
     */
    public final <E> LifecycleTransformer<E> lifecycleDestroy() {
        // Completes the chain at FragmentEvent.DESTROY, matching where the presenter is detached.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    protected abstract int provideContentViewId();

    protected abstract T createPresenter();

    protected abstract void loadData();
}
