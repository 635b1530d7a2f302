/*
 * Runs the app's main screen: a bottom RadioGroup of five tab buttons, each of which lazily
 * creates one fragment in main_content, tagged with the button id, and switches tabs by hiding the
 * previous fragment and showing the chosen one. onCreate builds the tabs, starts two update checks
 * and then acts on the launching intent through adjustFrom; onNewIntent can rebuild every fragment
 * when the static isInitView flag is set. An intent extra can pick a tab directly, or supply a
 * token whose server lookup either opens a tab, offers to log in as another account, or offers
 * registration. onResume reloads the user from a stored token, and IndexFragment drives the first
 * tab's black or white styling through the BottomTabColor callbacks.
 */
package com.sk.weichat.ui;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jzvd.Jzvd;

import com.cgfay.filterlibrary.glfilter.resource.FilterHelper;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.alreadybought.AlreadyBoughtFragment;
import com.sk.weichat.bean.LoginRegisterResult;
import com.sk.weichat.bean.UpdateBeanResp;
import com.sk.weichat.bean.User;
import com.sk.weichat.bean.account.UserResourceBean;
import com.sk.weichat.downloader.UpdateManger;
import com.sk.weichat.helper.DialogHelper;
import com.sk.weichat.helper.LoginHelper;
import com.sk.weichat.index.fragment.IndexFragment;
import com.sk.weichat.me.MeFragment1;
import com.sk.weichat.net.BaseObserver;
import com.sk.weichat.net.BaseReponse;
import com.sk.weichat.net.ObservableTransformer;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.UpdateManager;
import com.sk.weichat.network.Util;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.shop.ui.ShopFragment;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.train.TrainFragment;
import com.sk.weichat.ui.account.LoginActivity;
import com.sk.weichat.ui.account.RegisterActivityNew;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.DeviceInfoUtil;
import com.sk.weichat.util.LocaleHelper;
import com.sk.weichat.util.Md5Util;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.StatusBarUtil;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;
import com.sk.weichat.util.log.LogUtils;
import com.sk.weichat.view.SelectionFrame;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Call;

/**
 * Receives setColorBlack/setColorWhite from IndexFragment and the cancel callback of the update
 * dialog built in initVersion.
 */
public class MainActivity extends BaseLoginActivity
        implements IndexFragment.BottomTabColor,IUpdateDialogFragmentListener {

    /**
     * Read and then cleared on every onNewIntent; when true, all existing fragments are dropped
     * and the tab view is rebuilt.
     */
    public static boolean isInitView;
    private RadioGroup mRadioGroup;
    public RadioButton mRbTab1;
    public RadioButton mRbTab2;
    public RadioButton mRbTab3;
    public RadioButton mRbTab4;
    public RadioButton mRbTab5;
    /**
     * mCurrtTabId is the tab the checked-change listener last acted on and stops repeated
     * changeFragment calls; mLastFragmentId is the tag of the fragment now shown, hidden on the
     * next switch. Zero means none, which is why onNewIntent resets both.
     */
    private int mCurrtTabId, mLastFragmentId;
    protected String TAG = "MainActivity";
    private boolean isBackground;
    private boolean isCreate;
    /**
     * Holds the latest response from checkUpdate.
     */
    private UpdateBeanResp updateBean;
    /**
     * Defaults to true when the preference is absent, which hides the third tab.
     */
    private boolean hiddenMall;

    public int getmLastFragmentId() {
        return mLastFragmentId;
    }

    /**
     * Set only by the IndexFragment callbacks; false, the default, gives tab 1 the black bar style
     * when it becomes checked.
     */
    private boolean isWhite;
    /**
     * Kept so onDestroy can detach it; the process lifecycle outlives this activity and would
     * otherwise keep a reference to it.
     */
    private ApplicationObserver mApplicationObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplicationObserver = new ApplicationObserver();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(mApplicationObserver);
        StatusBarUtil.setTranslucentStatus(this);
        setContentView(R.layout.activity_main);
        // Must be read before initView, which uses it to set the third tab's visibility.
        hiddenMall = PreferenceUtils.getBoolean(mContext,"isHiddenMall",true);
        // Update checks start before the tabs exist; initView then checks tab 1, and adjustFrom
        // runs last because it may call mRadioGroup.check.
        initVersion();
        initLanguage();
        initView();
        //检查更新 如果有  去更新
       UpdateManger.checkUpdate(this,coreManager.getConfig().androidAppUrl,coreManager.getConfig().androidVersion);
        FilterHelper.initAssetsFilter(this);

        adjustFrom(getIntent());
    }

    /**
     * Builds the update URL from the server base, the user's company code, a fixed mobile type,
     * the installed version name and the work id; dialog events come back to this activity as its
     * listener.
     */
    private void initVersion() {
        String versionName = DeviceInfoUtil.getVersionName(this);
        new UpdateAppManager
                .Builder()
                //必须设置，当前Activity
                .setActivity(this)
                .setUpdateUrl(ServerAddress.updateApk  + coreManager.getSelf().getCompanycode() + "&mobileType=others&nowVersion=" + versionName + "&workId=" + coreManager.getSelf().getWorkId())
                .setHttpManager(new UpdateAppHttpUtil())
                //设置主题颜色
                .setThemeColor(0xffffac5d)
                .setUpdateDialogFragmentListener(this)
                .build()
                .update();
    }

    /**
     * Applies the saved language choice to this activity.
     */
    private void initLanguage() {
        //初始化语言
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
    }

    @Override
    protected void onDestroy() {
        // The observer is only absent if onCreate failed before creating it.
        if (mApplicationObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(mApplicationObserver);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG,"onNewIntent1");
        // Removal uses commitNowAllowingStateLoss so every fragment is gone before initView adds
        // tab 1 again; ids go back to 0 so changeFragment neither hides a removed fragment nor
        // skips tab 1. clearCheck fires the listener with -1, which only restyles tab 1 as
        // unselected because the id is not positive.
        if (isInitView) {
            Log.e(TAG,"onNewIntent2");
            FragmentManager childFragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = childFragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                childFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
            mCurrtTabId = 0;
            mLastFragmentId = 0;
            mRadioGroup.clearCheck();
            initView();
        }
        // Cleared for every new intent, so a later one rebuilds only if the flag is set again.
        isInitView = false;
        adjustFrom(intent);
    }

    /**
     * State for the repeated-tap gesture on tab 1 handled in the listener.
     */
    private int clicks ;
    private long radioFirstTime;

    private void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.main_rg);
        mRbTab1 = (RadioButton) findViewById(R.id.rb_tab_1);
        mRbTab2 = (RadioButton) findViewById(R.id.rb_tab_2);
        mRbTab3 = (RadioButton) findViewById(R.id.rb_tab_3);
        // Tab 4 is always hidden, so AlreadyBoughtFragment is reached only if its id is checked
        // from code.
        mRbTab3.setVisibility(hiddenMall?View.GONE:View.VISIBLE);
        mRbTab4 = (RadioButton) findViewById(R.id.rb_tab_4);
        mRbTab4.setVisibility(View.GONE);
        mRbTab5 = (RadioButton) findViewById(R.id.rb_tab_5);

        //切换 为黑色的底色
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab 1 selected: the bar goes black, or white if IndexFragment last reported
                // white; any other tab gives tab 1 its unselected icon and grey text on a white
                // bar.
                if (checkedId == R.id.rb_tab_1) {
                    if (!isWhite){
                        //底色黑色
                        Drawable drawable = mActivity.getResources().getDrawable(R.mipmap.tab_main_newmedia_sel);
                        mRbTab1.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        mRbTab1.setCompoundDrawablePadding(UiUtils.dip2Px(5));
                        mRadioGroup.setBackgroundColor(Color.BLACK);
                        mRbTab1.setTextColor(Color.WHITE);
                        getWindow().setNavigationBarColor(Color.BLACK);
                    }else {
                        //底色白色
                        Drawable drawable = mActivity.getResources().getDrawable(R.mipmap.tab_main_newmedia_white);
                        mRbTab1.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        mRbTab1.setCompoundDrawablePadding(UiUtils.dip2Px(5));
                        mRadioGroup.setBackgroundColor(Color.WHITE);
                        mRbTab1.setTextColor(Color.parseColor("#162B56"));
                        getWindow().setNavigationBarColor(Color.WHITE);
                    }
                } else {
                    Drawable drawable = mActivity.getResources().getDrawable(R.mipmap.tab_main_newmedia);
                    mRbTab1.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    mRbTab1.setCompoundDrawablePadding(UiUtils.dip2Px(5));
                    mRbTab1.setTextColor(Color.parseColor("#98999A"));
                    mRadioGroup.setBackgroundColor(Color.WHITE);
                    getWindow().setNavigationBarColor(Color.WHITE);
                }
                // Only a real id that differs from the current tab switches fragments, pausing any
                // playing video first; tab 1 reported again while current falls through to the tap
                // logic.
                if(checkedId > 0 && mCurrtTabId != checkedId) {
                    mCurrtTabId = checkedId;
                    Jzvd.goOnPlayOnPause();
                    changeFragment(checkedId);
                } else if (checkedId == R.id.rb_tab_1){
                    // 快速连点刷新视频，间隔点击多次切换 VIEW_INTERFACE
                    if (System.currentTimeMillis() - radioFirstTime>500) {
                        if (System.currentTimeMillis() - radioFirstTime<1500) {
                            if (clicks>5){
                                clicks = 0;
                                boolean open =!PreferenceUtils.getBoolean("VIEW_INTERFACE",false);
                                PreferenceUtils.putBoolean("VIEW_INTERFACE",open);
                            }
                            clicks ++;
                            LogUtils.d("单击了"+clicks+"次");
                        }else {
                            clicks = 0;
                        }
                        radioFirstTime = System.currentTimeMillis();
                    }else {
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_tab_1));
                        if (fragment != null && fragment instanceof IndexFragment) {
                            ((IndexFragment) fragment).refreshVideoFragment();
                        }
                    }
                    mRbTab1.setChecked(true);
                }
            }
        });
        // toggle checks tab 1, and the listener then creates and shows IndexFragment as the first
        // screen because mCurrtTabId is 0.
        isCreate = false;
        mRbTab1.toggle();
    }

    /**
     * KEY_FROM picks which of the two actions adjustFrom takes; other values and an empty extra do
     * nothing.
     */
    private static final String KEY_FROM = "key_from";

    private static final String FROM_TYPE_SET_FRAGMENT_INDEX = "from_type_set_fragment_index";
    private static final String FROM_TYPE_SET_ADJUST_CURRENT_USER = "from_type_set_adjust_current_user";


    private void adjustFrom(Intent intent) {
        String from = intent.getStringExtra(KEY_FROM);
        if (TextUtils.isEmpty(from)) {
            return;
        }
        switch (from) {
            case FROM_TYPE_SET_FRAGMENT_INDEX:
                setCurrentFragmentIndex(null, intent);
                break;

            case FROM_TYPE_SET_ADJUST_CURRENT_USER:
                handleJump(intent);
                break;

            default:
                break;
        }
    }

    /**
     * The token's quotes are stripped before the request; a success that
     * handleGetUserResourceResult cannot use shows a generic toast, and an error shows the server
     * message when a response exists.
     */
    private void handleJump(final Intent intent) {
        String token = intent.getStringExtra("key_token");
        String method = intent.getStringExtra("key_target");
        if (TextUtils.isEmpty(token)){
            return ;
        }
        HashMap hashMap=new HashMap();
        hashMap.put("token", token);
        Observable<BaseReponse<UserResourceBean>> observable = MyApplication.getInstance().netService.getUserResouceAsToken(token.replace("\"",""),"application/json");
        Observable<BaseReponse<UserResourceBean>> observable1 = ObservableTransformer.apply(observable);
        observable1.subscribe(new BaseObserver<BaseReponse<UserResourceBean>>() {
            @Override
            public void onSuccess(BaseReponse<UserResourceBean> baseReponse) {
                if (handleGetUserResourceResult(baseReponse, intent)) {
                    return;
                }
                ToastUtil.showToast(getApplicationContext(), "服务异常，请稍后再试");
            }

            @Override
            public void onError(int errorCode, BaseReponse<UserResourceBean> baseReponse) {
                super.onError(errorCode, baseReponse);
                String tip = baseReponse != null ? baseReponse.getMsg() : "获取登录信息失败";
                ToastUtil.showToast(getApplicationContext(), tip);
            }
        });
    }

    /**
     * 处理获取登录信息的接口返回结果
     *
     * @param baseReponse
     * @return
     */
    private boolean handleGetUserResourceResult(BaseReponse<UserResourceBean> baseReponse, final Intent intent) {
        String mobile = "";
        String pwd = "";
        String method = null;
        if (baseReponse.getData() != null) {
            String resourceUri = baseReponse.getData().getResourceUri();
            if(baseReponse.getData().getUserInfo()!=null){
                mobile = baseReponse.getData().getUserInfo().mobile;
                pwd = baseReponse.getData().getUserInfo().passWord;
            }

            if (!TextUtils.isEmpty(resourceUri)) {
                Uri uri = Uri.parse(resourceUri);
                if (uri != null) {
                    // target may stay null; setCurrentFragmentIndex then falls back to the
                    // intent's key_target extra.
                    method = uri.getQueryParameter("target");
                }
            }
        }

        if (TextUtils.isEmpty(mobile)) {
            return false;
        }

        if (TextUtils.isEmpty(pwd)) {
            showGuidRegistDialog(mobile);
            return true;
        } else {
            if (coreManager != null) {
                User self = coreManager.getSelf();
                if (self != null) {
                    String currPhone = self.getTelephone();
                    if (!TextUtils.isEmpty(currPhone) && currPhone.equals(mobile)) {
                        setCurrentFragmentIndex(method, intent);
                    } else {
                        showGuideLoginDialog(mobile, pwd);
                    }
                }
            }

        }
        return true;
    }

    /**
     * Confirm logs out and opens registration with the phone filled in; cancel just closes the
     * dialog.
     */
    private void showGuidRegistDialog(String mobile) {
        SelectionFrame selectionFrame = new SelectionFrame(this);
        selectionFrame.setSomething(null, getString(R.string.noregist, mobile), new SelectionFrame.OnSelectionFrameClickListener() {
            @Override
            public void cancelClick() {

            }

            @Override
            public void confirmClick() {
                guideToRegister(mobile);
            }
        });
        selectionFrame.show();
    }

    private void showGuideLoginDialog(final String mobile, final String currPwd) {
        SelectionFrame selectionFrame = new SelectionFrame(this);
        // The mobile number is passed twice to fill both placeholders in the string resource.
        selectionFrame.setSomething(null, getString(R.string.change_user, mobile, mobile), new SelectionFrame.OnSelectionFrameClickListener() {
            @Override
            public void cancelClick() {
            }

            @Override
            public void confirmClick() {
                gotoLogin(mobile, currPwd);
            }
        });
        selectionFrame.show();
    }


    /**
     * Logs out and finishes this activity, then opens LoginActivity with the account, password and
     * a from-type so it can sign in with them.
     */
    private void gotoLogin(String mobile, String currPwd) {
        doLogOut();

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(KEY_FROM, "login_from_type_login_whith_account_and_password");
        intent.putExtra("key_mobile", mobile);
        intent.putExtra("key_password", currPwd);
        startActivity(intent);
    }

    /**
     * The server logout runs first because it reads the current user's telephone and token, which
     * the local steps that follow clear.
     */
    private void doLogOut() {
        //注销
        logout();
        UserSp.getInstance(mContext).clearUserInfo();
        MyApplication.getInstance().mUserStatus = 1;
        coreManager.logout();
        LoginHelper.broadcastLogout(mContext);
        this.finish();
    }

    /**
     * Sends the MD5 of the telephone without its first two characters plus the access token; both
     * callbacks are empty, so the result and any failure are ignored.
     */
    private void logout() {
        Map<String, String> params = new HashMap<>();
        params.put("telephone", Md5Util.toMD5(coreManager.getSelf().getTelephone().substring(2)));
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("areaCode", String.valueOf(86));
        params.put("deviceKey", "android");
        HttpUtils.get().url(coreManager.getConfig().USER_LOGOUT)
                .params(params)
                .build()
                .execute(new BaseCallback<String>(String.class) {

                    @Override
                    public void onResponse(ObjectResult<String> result) {

                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }
                });
    }

    private void guideToRegister(String mobile) {
        doLogOut();

        Intent intent = new Intent(this, RegisterActivityNew.class);
        intent.putExtra("phone", mobile);
        startActivity(intent);
    }

    /**
     * "live" opens tab 1 and asks IndexFragment for its default tab; "course" opens tab 2.
     */
    private static final String FRAGMENT_TYPE_LIVE = "live";
    private static final String FRAGMENT_TYPE_COURSE = "course";

    /**
     * 根据指定的字段来打开相应的fragment
     *
     * @param target
     */
    private void setCurrentFragmentIndex(String target, Intent intent) {
        // Any non-empty value other than "course" selects tab 1, including "live"; check fires the
        // listener, which switches fragments.
        if (target == null) {
            target = intent.getStringExtra("key_target");
        }
        if (TextUtils.isEmpty(target)) {
            return;
        }
        int checkId = R.id.rb_tab_1;
        switch (target) {
            case FRAGMENT_TYPE_COURSE:
                checkId = R.id.rb_tab_2;
                break;
            default:
                checkId = R.id.rb_tab_1;
                break;
        }
        mRadioGroup.check(checkId);

        if (target.equals(FRAGMENT_TYPE_LIVE)) {
            // Only a fragment already registered under tab 1's tag gets the call.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_tab_1));
            if (fragment != null && fragment instanceof IndexFragment) {
                ((IndexFragment) fragment).setDefTab();
            }
        }
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the app's first activity starts and ON_STOP,
     * slightly delayed, after the last one stops; both handlers have empty bodies.
     */
    class ApplicationObserver implements LifecycleObserver {
        //APP进入前台
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onForeground() {
        }

        //APP进入后台
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onBackground() {
        }

    }

    /**
     * 切换Fragment,刷新指定Fragment
     *
     * @param checkedId
     */
    public void changeFragment(int checkedId) {
        // Example: tab 1 to tab 5 finds no fragment tagged with tab 5's id, creates MeFragment1,
        // adds it, hides IndexFragment, shows the new one and records tab 5 as the last id.
        // Reselecting the shown tab returns at once.
        Log.e("MainActivity","checkedId===================="+checkedId);
        if (mLastFragmentId == checkedId) {
            return;
        }
        // the previous tab's fragment may still be pending: add it first, so that it can be hidden
        getSupportFragmentManager().executePendingTransactions();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(checkedId));
        //Fragment:Fragment 如果为null，就是你需要add 的值，否则就是   find出来的find的值，隐藏(hide)，和显示的逻辑
        // 第二个参数是tag 判断是否让fragment还存在，fragment为null就新建，否则就显示
        if (fragment == null) {
            switch (checkedId) {
                case R.id.rb_tab_1:
                    fragment = new IndexFragment();
                    break;
                case R.id.rb_tab_2:
                    fragment = new TrainFragment();
                    break;
                case R.id.rb_tab_3:
                    fragment = new ShopFragment();
                    break;
                case R.id.rb_tab_4:
                    fragment = new AlreadyBoughtFragment();
                    break;
                case R.id.rb_tab_5:
                    fragment = new MeFragment1();
                    break;
                default:
                    fragment = null;
                    break;
            }
        }
        // A fragment found by tag is already added, so only a new one is added, tagged with its
        // button id for later lookup.
        if (!fragment.isAdded()) {
            transaction.add(R.id.main_content, fragment, String.valueOf(checkedId));
        }
        //隐藏上一个选择的fragment
        Fragment hideFragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(mLastFragmentId));
        if (hideFragment != null) {
            transaction.hide(hideFragment);
        }
        transaction.show(fragment);
        // commitAllowingStateLoss lets a switch after state saving go through without throwing;
        // the commit itself is asynchronous.
        transaction.commitAllowingStateLoss();
        mLastFragmentId = checkedId;
        setFragmentStatusBar(fragment);
    }

    /**
     * 其他界面状态栏的颜色
     *
     * @param fragment
     */
    public void setFragmentStatusBar(Fragment fragment) {
        // IndexFragment sets its own status bar; MeFragment1 passes false to setStatusBarTextColor
        // and every other fragment passes true.
        if (fragment instanceof IndexFragment) {
            ((IndexFragment) fragment).setFragmentStatusBar();
        } else if (fragment instanceof MeFragment1) {
            StatusBarUtil.setStatusBarTextColor(this, false);
        } else {
            StatusBarUtil.setStatusBarTextColor(this, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume, a stored token triggers a fresh user lookup.
        String token = PreferenceUtils.getString(mContext, "college-token", null);
        if (!TextUtils.isEmpty(token)) {
            getUserInfoByToken(token);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed; when neither video player handles it, the task moves to the
            // background instead of finishing, so this activity stays alive.
            if (!Jzvd.backPress() && !JCVideoPlayer.backPress()) {
                moveTaskToBack(true);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /** 播放返回 */
    @Override
    public void onBackPressed() {
        // Lets the Jzvd player consume back first, for example to leave full screen.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private int mRetryCheckDelay;

    /**
     * 检查更新
     */
    public void checkUpdate() {
        LogUtils.d("--------------------检查更新--------------------");
        Map<String, Object> params = new HashMap<>();
        // All values are fixed except the installed package code.
        params.put("app", "501");
        params.put("appVersion", Util.packageCode(mContext));
        params.put("cType", "2");
        params.put("customID", "");
        params.put("cVersion", "1.1.1");
        params.put("patchVersion", "1.1.1");
        // Registers the base address for the "appmanageHost" domain key with RetrofitUrlManager
        // before the request is made.
        RetrofitUrlManager.getInstance().putDomain("appmanageHost", "https://www.app-host.example/appmanage/");
        LogUtils.d("请求参数:" + params.get("app") + "  -  " + params.get("appVersion") + "  -  " + params.get("cType"));
        NetworkManager
                .getInstance()
                .checkUpdate(params, lifecycleDestroy(), new ResultSubscriber<UpdateBeanResp>() {
                    @Override
                    protected void onError(ResultException e) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UpdateBeanResp updateBeanResp) {
                        // The response is kept and passed to UpdateManager to decide on an update;
                        // errors are ignored.
                        updateBean = updateBeanResp;
                        LogUtils.d("切换到前台就显示");

                            UpdateManager.getInstance().dataAnalysis(updateBeanResp);
                    }
                });
    }

    private void getUserInfoByToken(String accessToken) {
        LogUtils.d("获取用户信息");
        NetworkManager
                .getInstance()
                .getUserInfoByToken(accessToken.replace("\"",""), lifecycleDestroy(), new ResultSubscriber<LoginRegisterResult>() {
                    @Override
                    protected void onError(ResultException e) {
                        // On failure any progress dialog is dismissed and the error is only
                        // logged.
                        DialogHelper.dismissProgressDialog();
                        LogUtils.d("用户信息" + e.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull LoginRegisterResult loginRegisterResult) {
                        LogUtils.d("用户信息 loginRegisterResult--->" + loginRegisterResult.toString());
                        if (loginRegisterResult != null) {
                            // The common flag is updated only when LoginHelper accepts the result
                            // as the logged-in user.
                            if (LoginHelper.setLoginUserByToken(coreManager, loginRegisterResult, "password")) {
                                CoreManager.setCommon(loginRegisterResult.isCommon());
                            }
                        }
                    }
                });
    }


    @Override
    public void setColorBlack() {
        isWhite = false;
        // Only records the colour unless tab 1 is checked; the listener applies the black style
        // when tab 1 is next selected.
        if (mRadioGroup.getCheckedRadioButtonId() != mRbTab1.getId()) {
            return;
        }
        Drawable drawable = mActivity.getResources().getDrawable(R.mipmap.tab_main_newmedia_sel);
        mRbTab1.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        mRbTab1.setCompoundDrawablePadding(UiUtils.dip2Px(5));
        mRadioGroup.setBackgroundColor(Color.BLACK);
        mRbTab1.setTextColor(Color.WHITE);
        getWindow().setNavigationBarColor(Color.BLACK);
    }

    @Override
    public void setColorWhite() {
        // Unlike setColorBlack, applies the white style at once whichever tab is checked.
        isWhite = true;
        Drawable drawable = mActivity.getResources().getDrawable(R.mipmap.tab_main_newmedia_white);
        mRbTab1.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        mRbTab1.setCompoundDrawablePadding(UiUtils.dip2Px(5));
        mRadioGroup.setBackgroundColor(Color.WHITE);
        mRbTab1.setTextColor(Color.parseColor("#162B56"));
        getWindow().setNavigationBarColor(Color.WHITE);
    }

    /**
     * Cancelling the update dialog needs no action here.
     */
    @Override
    public void onUpdateNotifyDialogCancel(UpdateAppBean updateAppBean) {

    }
}
