/*
 * Base activity that adds each instance to ActivityStack on create and removes it on destroy. When
 * the last finishing activity leaves the stack, it ends the application through MyApplication.
 * Every getResources call applies one shared static Configuration, and onCreate sets a light
 * status bar through the overridable performTranslucent. It also offers navigation helpers, toasts
 * that work from any thread, an RxLifecycle transformer bound to DESTROY, and WeChat share calls
 * that hand that transformer to ShareUtil. mContext and mActivity are only set between onCreate
 * and onDestroy.
 */
package com.sk.weichat.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.sk.weichat.MyApplication;
import com.sk.weichat.ui.share.ShareBean;
import com.sk.weichat.ui.share.ShareSheetDialog;
import com.sk.weichat.ui.share.ShareUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * 具有堆栈结构Activity管理，可执行统一操作的Activity基类
 */
public abstract class StackActivity extends RxFragmentActivity implements ShareSheetDialog.ShareOfWX {

    /**
     * One Configuration object shared by all instances and applied on every getResources call.
     */
    private static Configuration config = new Configuration();
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Activity mActivity;
    private boolean isDestroyed = false;
    public ShareSheetDialog shareSheetDialog;

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // The merge happens on each call rather than once, so callers always get resources updated
        // with config.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // Pushed after super.onCreate and popped in onDestroy, so the stack holds this activity
        // for its whole lifetime.
        ActivityStack.getInstance().push(this);
        performTranslucent();
    }

    /**
     * 设置顶部沉浸，黑白文字默认黑色
     */
    protected void performTranslucent() {
        QMUIStatusBarHelper.setStatusBarLightMode(mActivity);
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        // Cleared before super.onDestroy, so the share helpers that read these fields get null
        // after destruction.
        mContext = null;
        mActivity = null;
        super.onDestroy();

        ActivityStack.getInstance().pop(this);
        // isFinishing separates a real exit from destruction caused by a configuration change; app
        // teardown runs only on a real exit with the stack empty.
        if (isFinishing() && !ActivityStack.getInstance().has()) {
            // 结束
            MyApplication.getInstance().destory();
        }
    }

    @Override
    public boolean isDestroyed() {
        // On API levels above 19 the framework answer is used; on 19 and below the flag set in
        // onDestroy is used instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // 4.4以上 使用系统方法判断activity是否已销毁
            return super.isDestroyed();
        } else {
            // 其他情况判断标志位
            return isDestroyed;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up button goes to onHomeAsUp, which finishes by default; subclasses
            // override it to change that.
            return onHomeAsUp();
        }
        return super.onOptionsItemSelected(item);
    }

    protected boolean onHomeAsUp() {
        finish();
        return true;
    }

    /**
     * 当Activity在onDestroy时 自动断开订阅
     * 如果Activity在onDestroy前就应断开订阅，使用bindUntilEvent操作符
     */
    public final <T> LifecycleTransformer<T> lifecycleDestroy() {
        // Streams composed with this transformer stop when the DESTROY lifecycle event is emitted.
        return this.bindUntilEvent(ActivityEvent.DESTROY);
    }

    public void go(Class clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void go(Class clz) {
        startActivity(new Intent(this, clz));
    }

    public void goForResult(Class clz, int code, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        intent.putExtras(bundle);
        startActivityForResult(intent, code);
    }

    /**
     * *********************在不是在主线程中Toast错误的解决方案************************
     */
    public void toastOnUiThread(final String msg) {
        // Off the main thread, the toast is posted to a handler on the main looper, because Toast
        // needs that looper.
        if (!checkOnMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
        } else {
            showToast(msg);
        }
    }

    private void showToast(String s) {
        // Null or empty messages are dropped without showing anything.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    protected boolean checkOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 获取屏幕方向
     *
     * @return true 表示 竖屏
     */
    public boolean isPortrait() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return getApplicationContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 弹出分享弹框
     */
    public void showShareDialog() {
        // Creates a new dialog on each call and replaces the field; this activity is passed as the
        // ShareOfWX callback, so the dialog's choices come back to the empty methods below for
        // subclasses to fill.
        shareSheetDialog = new ShareSheetDialog(mActivity, this);
        shareSheetDialog.show();

    }

    /**
     * 分享到微信好友
     */
    public void shareWXFriend(ShareBean shareBean) {
        // A null bean is ignored rather than passed to ShareUtil.
        if (shareBean == null) {
            return;
        }
        ShareUtil.getInstance().shareWXFriend(shareBean, mContext, lifecycleDestroy());
    }

    /**
     * 分享到朋友圈
     */

    public void shareWXMoments(ShareBean shareBean) {
        if (shareBean == null) {
            return;
        }
        ShareUtil.getInstance().shareWXMoments(shareBean, mContext, lifecycleDestroy());
    }

    @Override
    public void moments() {

    }

    @Override
    public void friend() {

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
}
