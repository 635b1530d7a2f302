package com.sk.weichat.ui.base;

import android.os.Bundle;

import com.sk.weichat.helper.LoginHelper;

/**
 * 带当前用户数据（coreManager）的 Activity 基类
 */
public abstract class BaseLoginActivity extends StackActivity {
    public CoreManager coreManager;
    // 这个界面是否需要已登录的用户；登录前就会打开的界面调用 noLoginRequired()
    private boolean loginRequired = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super so it is ready for anything the subclass does in its own onCreate.
        coreManager = new CoreManager(this);
        // 进程新起时内存里还没有登录状态：需要登录的界面先从本地恢复用户和状态（AdvertActivity 按它选下一个界面）
        if (loginRequired && coreManager.getSelfStatus() == null) {
            LoginHelper.prepareUser(this, coreManager);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 标记这个界面不需要登录
     */
    protected void noLoginRequired() {
        loginRequired = false;
    }
}
