/*
 * Hosts the home screen's swipeable channel pages and the live, share and scan actions laid over
 * them. Preference flags decide whether the live and video pages exist, and initTabFragments
 * builds the title and page lists that initAdapter wires into a ViewPager and a MagicIndicator. A
 * page change recolours the titles, header, status bar and bottom bar, and shows or hides the
 * action buttons. The share button fetches the current video's details into shareBean, which the
 * ImageDownLoadCallBack methods then read to share, download or save. The start-live button
 * creates a room, logs into the push session and opens PushActivity, while a scan result is parsed
 * into room, user and screen values and handed to the live page through StartScanActivity.
 */
package com.sk.weichat.index.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bokecc.sdk.mobile.push.core.DWPushSession;
import com.bokecc.sdk.mobile.push.core.listener.OnLoginStatusListener;
import com.bokecc.sdk.mobile.push.exception.DWPushException;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.sk.weichat.R;
import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.bean.VideoShareBean;
import com.sk.weichat.index.adapter.TabAdapter;
import com.sk.weichat.index.widget.IndexTitleView;
import com.sk.weichat.index.widget.TopMarginFrameLayout;
import com.sk.weichat.info.base.BaseFragment;
import com.sk.weichat.live.DownImage;
import com.sk.weichat.live.ImageDownLoadCallBack;
import com.sk.weichat.live.activity.PushActivity;
import com.sk.weichat.live.bean.LiveRoomBean;
import com.sk.weichat.live.scan.qr_codescan.MipcaActivityCapture;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.ui.share.ShareBean;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.StatusBarUtil;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;
import com.sk.weichat.util.log.LogUtils;
import com.sk.weichat.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class IndexFragment extends BaseFragment implements ImageDownLoadCallBack {
    private static final int REQUEST_CODE_SCAN = 1;
    /**
     * Request code for the scanner activity; onActivityResult acts only on results that carry it.
     */
    private static final int QR_REQUEST_CODE = 111;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    @BindView(R.id.tab_channel)
    MagicIndicator magicIndicator;
    @BindView(R.id.fl_index)
    TopMarginFrameLayout fl_index;
    @BindView(R.id.ivStartLive)
    ImageView ivStartLive;
    @BindView(R.id.ivStartShare)
    ImageView ivStartShare;
    @BindView(R.id.llLiveAction)
    LinearLayout llLiveAction;
    @BindView(R.id.tvStartLive)
    TextView tvStartLive;
    @BindView(R.id.tvScan)
    TextView tvScan; // 扫一扫
    private CommonNavigator commonNavigator;
    private List<String> mTabs = new ArrayList<>();
    private List<Fragment> mChannelFragments = new ArrayList<>();
    private TabAdapter mTabAdapter;
    /**
     * Page selected at start-up; setDefTab recomputes it as 1 or 2 depending on whether the live
     * page is present.
     */
    private int defIndex = 2;
    private LiveFragment liveFragment;
    private VideoFragment videoFragment;
    /**
     * Set only when the live page is built, so it stays null while hiddenLive is true;
     * onHiddenChanged checks for that before forwarding.
     */
    private StartScanActivity startScanActivity; // 扫一扫二维码回调接口类
    /**
     * Filled by the share button's detail fetch and read by friend, moments, friendPic, momentsPic
     * and downLoadPic.
     */
    private ShareBean shareBean;
    /**
     * File URI of the last successful image download, which saveLoadPic broadcasts; null until a
     * download succeeds.
     */
    private Uri uri;
    /**
     * When false, the live page is the first page, index 0, which the visibility checks in
     * onPageSelected rely on.
     */
    private boolean hiddenLive;
    private boolean shortvideohidden;
    /**
     * Kept so showStartLive can ignore taps while a panel animation is still running.
     */
    private ValueAnimator valueAnimator;
    /**
     * 初始化权限
     */
    ArrayList<String> permissions = new ArrayList<>();
    private boolean isAllGranted;

    {
        // Camera and microphone are both needed to broadcast; the live button requests this list
        // and the start-live action checks it.
        permissions.add("android.permission.CAMERA");
        permissions.add("android.permission.RECORD_AUDIO");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("   " + isHidden());
    }

    @Override
    protected int provideContentViewId() {
        // Defaults to true, so the live page is left out unless the preference is set to false;
        // initTabFragments reads this value, so it must be loaded before initData runs.
        hiddenLive = PreferenceUtils.getBoolean(mActivity, "isHiddenLive", true);
        return R.layout.fragment_index_new;
    }


    @Override
    public void initData() {
        // Also defaults to true, so the video page is left out unless the preference is set to
        // false.
        shortvideohidden = PreferenceUtils.getBoolean(getContext(), "shortvideohidden", true);
        initTabFragments();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the dark header and registers the listener through which fl_index can collapse
        // the live action panel.
        setMarginLayout();
    }

    @Override
    public void initListener() {
        // The tag records whether the action panel is expanded; showStartLive reads it to choose
        // the direction and flips it when its animation ends. Both views start hidden until
        // onPageSelected shows them on the live page.
        llLiveAction.setTag(false);
        llLiveAction.setVisibility(View.INVISIBLE);
        ivStartLive.setVisibility(View.INVISIBLE);
        ivStartLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The request's result only reaches the log; showStartLive runs right after the
                // request is made, whether or not the permissions end up granted.
                XXPermissions.with(mActivity)
                        .permission(permissions)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                LogUtils.d("给予权限" + all);
                            }
                        });
                showStartLive();
            }
        });

        ivStartShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the video page for the id of the video on screen and fetches that video's
                // details before any share dialog is shown.
                String shortVideoId = videoFragment.getCurrentID();
                NetworkManager.getInstance().getVideoDetail(shortVideoId, lifecycleDestroy(), new ResultSubscriber<VideoShareBean>(mActivity) {
                    @Override
                    protected void onError(ResultException e) {
                        ToastUtil.showToast(e.getMsg());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull VideoShareBean videoShareBean) {
                        // The share actions below all read this bean, so none of them has a bean
                        // to use until a detail fetch has succeeded. onError above only shows the
                        // error message, so a failed fetch shows no dialog.
                        shareBean = new ShareBean(videoShareBean);
                        showShareDialog();
                    }
                });

            }
        });
        tvStartLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 检查该用户是否有直播权限
                if (!CoreManager.isCanLive()) {
                    ToastUtil.showToast("您还没有直播的权限!");
                    return;
                }

                // This path does not request permissions itself: if camera or microphone is
                // missing, it explains why, offers the app's permission settings, and stops.
                if (!XXPermissions.isGranted(mActivity, permissions)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setIcon(R.drawable.hexiangxue);
                    builder.setTitle("提示");
                    builder.setMessage("请前往应用详情界面开启相机和麦克风权限以使用直播功能.");
                    builder.setIcon(R.mipmap.ic_launcher_round);
                    // 点击对话框以外的区域是否让对话框消失
                    builder.setCancelable(true);
                    // 设置正面按钮
                    builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Opens this app's system permission page from the dialog.
                            XXPermissions.startPermissionActivity(mActivity, "android.permission.CAMERA");
                        }
                    });
                    // 设置反面按钮
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // 对话框显示的接口
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    return;
                }

                // The live page is told before the room request is sent, so it is notified even if
                // the request or the login later fails.
                startScanActivity.pushLive();
                // 调用接口 获取直播间信息
                final LoadingDialog loadingDialog = new LoadingDialog(mActivity);
                loadingDialog.show();
                // Creates a room for the signed-in user; each of the three outcomes below, request
                // error, login failure and login success, dismisses the loading dialog.
                NetworkManager.getInstance().createLiveRoom(CoreManager.getSelf(mActivity).getUserId(), lifecycleDestroy(), new ResultSubscriber<LiveRoomBean>(mActivity) {
                    @Override
                    protected void onError(ResultException e) {
                        ToastUtil.showToast(e.getMsg());
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull LiveRoomBean liveRoomBean) {
                        LogUtils.d("获取成功......." + liveRoomBean.toString());
                        // The returned room credentials log this device into the push session;
                        // PushActivity is started only from the success callback.
                        DWPushSession.getInstance().login(liveRoomBean.ccUserId, liveRoomBean.ccRoomId, liveRoomBean.mcName, liveRoomBean.publisherPass, new OnLoginStatusListener() {
                            @Override
                            public void failed(DWPushException e) {
                                loadingDialog.dismiss();
                                ToastUtil.showToast("登录直播间失败!");
                            }

                            @Override
                            public void successed() {
                                loadingDialog.dismiss();
                                LogUtils.d("登录成功直播服务器成功...");
                                LogUtils.d("开启直播页面");

                                Intent intent = new Intent(mActivity, PushActivity.class);
                                // A blank title or cover is sent as an empty string, so
                                // PushActivity receives both extras in every case.
                                if (!TextUtils.isEmpty(liveRoomBean.title)) {
                                    intent.putExtra("title", liveRoomBean.title);
                                } else {
                                    intent.putExtra("title", "");
                                }
                                intent.putExtra("roomId", liveRoomBean.ccRoomId);

                                if (!TextUtils.isEmpty(liveRoomBean.coverAddr)) {
                                    intent.putExtra("cover", liveRoomBean.coverAddr);
                                } else {
                                    intent.putExtra("cover", "");
                                }

                                startActivity(intent);
                            }
                        });
                    }
                });

            }
        });


        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Scanning needs only the camera; without it, the same kind of settings dialog is
                // shown instead of the scanner.
                if (!XXPermissions.isGranted(mActivity, "android.permission.CAMERA")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setIcon(R.drawable.hexiangxue);
                    builder.setTitle("提示");
                    builder.setMessage("请前往应用详情界面开启相机权限以使用扫一扫功能.");
                    builder.setIcon(R.mipmap.ic_launcher_round);
                    // 点击对话框以外的区域是否让对话框消失
                    builder.setCancelable(true);
                    // 设置正面按钮
                    builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            XXPermissions.startPermissionActivity(mActivity, "android.permission.CAMERA");
                        }
                    });
                    // 设置反面按钮
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // 对话框显示的接口
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    return;
                }
                LogUtils.d("开启扫一扫页面");
                showScan();
            }
        });

    }

    /**
     * 动画显示项
     */
    private void showStartLive() {

        // 动画
        if (valueAnimator != null && valueAnimator.isRunning())
            return;

        // The guard above drops a tap while an animation is running, and ivStartLive stays
        // disabled until onAnimationEnd re-enables it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llLiveAction.getLayoutParams();
        valueAnimator = new ValueAnimator();

        // Tag false means collapsed, so the panel height grows from 0 to 90 dp; otherwise it
        // shrinks from 90 dp back to 0, in both cases over 100 ms.
        if (!(boolean) llLiveAction.getTag()) {
            valueAnimator.setObjectValues(0, UiUtils.dip2Px(90));
        } else {
            valueAnimator.setObjectValues(UiUtils.dip2Px(90), 0);
        }

        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (int) animation.getAnimatedValue();
                // Each frame writes the new height into the layout params and reapplies them so
                // the panel is laid out again.
                layoutParams.height = curValue;
                llLiveAction.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                boolean showAction = (boolean) llLiveAction.getTag();
                // The expanded flag flips only once the animation has finished, so the tag keeps
                // the old state for the whole run.
                llLiveAction.setTag(!showAction);
                ivStartLive.setEnabled(true);
            }
        });
        valueAnimator.start();
        // Disabled here and re-enabled in onAnimationEnd, so the button cannot start a second
        // animation mid-run.
        ivStartLive.setEnabled(false);


    }

    private void setMarginLayout() {
        // Same header colours and status bar setting that setDefTab applies.
        fl_index.setBackgroundColor(Color.parseColor("#000000"));
        magicIndicator.setBackgroundColor(Color.parseColor("#00000000"));
        StatusBarUtil.setStatusBarTextColor(getActivity(), false);
        // The panel is collapsed only when visual is false and the tag says it is open;
        // showStartLive then runs its shrinking branch because the tag is true.
        fl_index.setListenerViewShow(llLiveAction, new TopMarginFrameLayout.IsViewClick() {
            @Override
            public void isView(boolean visual) {

                boolean showAction = (boolean) llLiveAction.getTag();

                if (visual || !showAction) {
                    return;
                }

                showStartLive();


            }
        });
    }

    /**
     * 设置默认栏目
     */
    public void setDefTab() {
        // Does nothing before the fragment is attached or before its views are bound.
        if (!isAdded()) {
            return;
        }
        if (mViewPager == null) return;
        // With the live page the order is live 0, info 1, video 2; without it, info 0, video 1.
        // Either way the index is the video page's slot.
        defIndex = hiddenLive ? 1 : 2;
        mViewPager.setCurrentItem(defIndex);
        magicIndicator.onPageSelected(defIndex);
        fl_index.setBackgroundColor(Color.parseColor("#000000"));
        magicIndicator.setBackgroundColor(Color.parseColor("#00000000"));
        StatusBarUtil.setStatusBarTextColor(getActivity(), false);
    }

   public void setFragmentStatusBar(){
        // Colours follow the type of the current page: grey 333333 for live, black for video,
        // white for anything else; only the white case passes true to setStatusBarTextColor.
        if(mChannelFragments.size() > 0 && mViewPager != null){
            Fragment fragment = mChannelFragments.get(mViewPager.getCurrentItem());
            if(fragment instanceof  LiveFragment){
                fl_index.setBackgroundColor(getResources().getColor(R.color.color_333333));
                StatusBarUtil.setStatusBarTextColor(getActivity(), false);
            }else if(fragment instanceof  VideoFragment){
                fl_index.setBackgroundColor(Color.parseColor("#000000"));
                StatusBarUtil.setStatusBarTextColor(getActivity(), false);
            }else {
                fl_index.setBackgroundColor(getResources().getColor(R.color.white));
                StatusBarUtil.setStatusBarTextColor(getActivity(), true);
            }
        }
    }

    public void refreshVideoFragment(){
        // Refreshes only when the video page is the one on screen; any other current page is left
        // alone.
        if(mChannelFragments.size() > 0 && mViewPager != null){
            Fragment fragment = mChannelFragments.get(mViewPager.getCurrentItem());
            if(fragment instanceof  VideoFragment){
                VideoFragment mFragment = (VideoFragment)fragment;
                mFragment.refreshVideo();
            }
        }
    }

    private void initTabFragments() {

        // The order of adding fixes page indices: live first when shown, then info, then video
        // when shown. Each branch adds to mTabs and mChannelFragments together, so a title index
        // always matches its page.
        if (!hiddenLive) {
            mTabs.add("直播");
            liveFragment = new LiveFragment();
            // The live page also serves as the StartScanActivity receiver for the start-live
            // notice, visibility changes and scan results.
            startScanActivity = liveFragment;
            mChannelFragments.add(liveFragment);
        }

        // 资讯
        mTabs.add("资讯");
        mChannelFragments.add(new InfoFragment());
        // 短视频
        if (!shortvideohidden) {
            mTabs.add("视频");
            videoFragment = new VideoFragment();
            mChannelFragments.add(videoFragment);
        }


        initAdapter();

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void friend() {
        // Friend and moments shares set shareType "2", while friendPic and momentsPic set "1"
        // before making the same share calls.
        shareBean.shareType = "2";
        shareWXFriend(shareBean);

    }

    @Override
    public void moments() {
        shareBean.shareType = "2";
        shareWXMoments(shareBean);
    }

    @Override
    public void friendPic() {
        shareBean.shareType = "1";
        shareWXFriend(shareBean);
    }

    @Override
    public void momentsPic() {
        shareBean.shareType = "1";
        shareWXMoments(shareBean);
    }

    @Override
    public void downLoadPic() {
        // Downloads the share image under the tag SHARE and reports back through onDownLoadSuccess
        // or onDownLoadFailed on this fragment.
        DownImage.getmDownImage().onDownLoad(mActivity, shareBean.imgshare, "SHARE", this);
    }

    @Override
    public void saveLoadPic() {

        //创建一个intent action
        LogUtils.d("广播通知相册有图片更新......");
        // Asks the media scanner to index the downloaded file so it shows up in the gallery; uri
        // comes from the last onDownLoadSuccess.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        //发送这个广播
        mActivity.sendBroadcast(intent);
        ToastUtil.showToast("保存到相册...");
    }

    @Override
    public void onDownLoadFailed() {
        if (shareSheetDialog != null) {
            shareSheetDialog.downLoadPicFailed();
        }
    }

    @Override
    public void onDownLoadSuccess(File file) {
        // uri is stored even when no dialog is open, but the path reaches the dialog and shareBean
        // only when shareSheetDialog exists.
        uri = Uri.fromFile(file);
        if (shareSheetDialog != null) {
            String path = file.getAbsolutePath();
            shareSheetDialog.setPath(path);
            if (shareBean != null) {
                shareBean.path = path;
            }
        }
    }

    public void initAdapter() {
        // The host activity must implement BottomTabColor; onPageSelected below uses it to switch
        // the bottom bar colour.
        BottomTabColor mBottomTabColor = (BottomTabColor) mActivity;
        mTabAdapter = new TabAdapter(mChannelFragments, mTabs, getChildFragmentManager());
        mViewPager.setAdapter(mTabAdapter);
        // The offscreen limit equals the page count, so every page stays created while the user
        // swipes between them.
        mViewPager.setOffscreenPageLimit(mChannelFragments.size());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // setIndicatorText also moves the indicator and the pager to this position.
                setIndicatorText(position);
                setFragmentStatusBar();
                // Index 0 is the live page only when hiddenLive is false, so the live controls
                // appear only there; elsewhere the panel becomes INVISIBLE rather than GONE.
                ivStartLive.setVisibility(position == 0 && !hiddenLive ? View.VISIBLE : View.GONE);
                ivStartShare.setVisibility(mChannelFragments.get(position) instanceof VideoFragment ? View.VISIBLE : View.GONE);
                llLiveAction.setVisibility(position == 0 && !hiddenLive ? View.VISIBLE : View.INVISIBLE);
                // The info page gets a white bottom bar; every other page gets black.
                if(mChannelFragments.get(position) instanceof InfoFragment){
                    mBottomTabColor.setColorWhite();
                }else {
                    mBottomTabColor.setColorBlack();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts titles, which match the pages one for one.
                return mTabs == null ? 0 : mTabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                IndexTitleView clipPagerTitleView = new IndexTitleView(context);
                clipPagerTitleView.setText(mTabs.get(index));
                clipPagerTitleView.setTextSize(16);
                // A title tap goes through setIndicatorText, which recolours the titles and
                // scrolls the pager to that page.
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setIndicatorText(index);

                    }
                });
                return clipPagerTitleView;
            }

            @RequiresApi(api = Build.VERSION_CODES.P)
            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 12 dp wide and 2 dp
                // tall.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UiUtils.dip2Px(2));
                indicator.setLineWidth(UiUtils.dip2Px(12));
                indicator.setPadding(0, 10, 0, 0);
                // LinePagerIndicator picks a colour by position modulo the list size. The info
                // page's underline is #162B56 to match its title; the others are white.
                Integer[] colors = new Integer[mChannelFragments.size()];
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = Color.parseColor(mChannelFragments.get(i) instanceof InfoFragment ? "#162B56" : "#FFFFFF");
                }
                indicator.setColors(colors);
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // The indicator is set to defIndex before binding so it matches the page shown next;
        // setCurrentItem then jumps there without animation.
        magicIndicator.onPageSelected(defIndex);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        mViewPager.setCurrentItem(defIndex, false);

    }

    private void setIndicatorText(int position) {

        // The info page gets dark #162B56 text and every shadow is cleared. Any other position gets
        // white text with a grey shadow. Unselected titles are #B3999999 in both branches, grey at
        // alpha 0xB3.
        if (mChannelFragments.get(position) instanceof InfoFragment) {
            for (int i = 0; i < mTabs.size(); i++) {
                if (i == position) {
                    ((TextView) commonNavigator.getPagerTitleView(position)).setTextColor(Color.parseColor("#162B56"));
                } else {
                    ((TextView) commonNavigator.getPagerTitleView(i)).setTextColor(Color.parseColor("#B3999999"));
                }
                ((TextView) commonNavigator.getPagerTitleView(i)).setShadowLayer(0, 0, 0, 0xFF000000);
            }
        } else {

            for (int i = 0; i < mTabs.size(); i++) {
                if (i == position) {
                    ((TextView) commonNavigator.getPagerTitleView(i)).setTextColor(Color.parseColor("#FFFFFF"));
                    //半径 X轴便宜量 Y轴偏移量 灰度值
                    ((TextView) commonNavigator.getPagerTitleView(i)).setShadowLayer(4, 1, 1, Color.parseColor("#999999"));
                } else {
                    ((TextView) commonNavigator.getPagerTitleView(i)).setTextColor(Color.parseColor("#B3999999"));
                }
            }
        }
        // The tab strip and the pager are both moved to the chosen position, and the pager scrolls
        // there smoothly.
        magicIndicator.onPageSelected(position);
        mViewPager.setCurrentItem(position, true);
    }

    private void showScan() {
        Intent intent = new Intent(mActivity, MipcaActivityCapture.class);
        startActivityForResult(intent, QR_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (requestCode == QR_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                // The scanner returns the decoded text under the key result.
                String result = bundle.getString("result");
                // 解析result 执行播放界面

                if (result.toLowerCase().contains("userid=")) {
                    // Only text containing userid= in any case is parsed. The map must then hold
                    // roomid, userid and the lower-cased isHorizontalScreen key; a key written
                    // without '=' maps to an empty string and still passes these null checks.
                    map = parseUrl(result);
                    if (map == null || map.get(roomIdStr) == null || map.get(userIdStr) == null
                            || map.get(isHorizontal.toLowerCase()) == null) {
                        Toast.makeText(mActivity, "扫描失败，请扫描正确的播放二维码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Values are trimmed, then passed to the live page as room id, user id and
                    // media source.
                    String roomIdResult = map.get(roomIdStr).trim();
                    String userIdResult = map.get(userIdStr).trim();
                    // parseUrl stores keys in lower case
                    String mediaSource = map.get(isHorizontal.toLowerCase()).trim();
                    startScanActivity.receiveScanQRActivity(roomIdResult, userIdResult, mediaSource);
                } else {
                    Toast.makeText(mActivity, "扫描失败，请扫描正确的播放二维码", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    /**
     * Lookup keys for the scanned query; the first two are already lower case, while isHorizontal
     * is converted at each use.
     */
    String userIdStr = "userid", roomIdStr = "roomid", viewNameStr = "viewername", isHorizontal = "isHorizontalScreen";
    /**
     * Holds the map from the most recent parseUrl call made by onActivityResult.
     */
    Map<String, String> map;

    // 解析二维码URL
    private Map<String, String> parseUrl(String str) {
        Map<String, String> map = new HashMap<String, String>();
        //取出字符串的条件
        int index = str.indexOf("?");
        // Without a '?', indexOf returns -1, so index + 1 is 0 and the whole string is kept.
        str = str.substring(index + 1, str.length());
        //按照&进行拆分
        String[] arr = str.split("&");
        // Fewer than two pairs returns null, which onActivityResult reports as a failed scan.
        if (arr.length < 2) {
            return null;
        }
        for (String s : arr) {
            // Example: a?userid=U1&roomid=R1&isHorizontalScreen=true gives userid U1, roomid R1
            // and ishorizontalscreen true. A value is only the text between the first and second
            // '=', and a pair without '=' gets an empty value.
            String[] split = s.split("=");
            if (split.length < 2) {
                map.put(split[0].toLowerCase(), "");
                continue;
            }
            map.put(split[0].toLowerCase(), split[1]);
        }

        return map;
    }

    //页面显示和隐藏的调用方法
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Visibility changes are forwarded only when the live page exists.
        if (startScanActivity != null) {
            if (hidden) {
                LogUtils.d("页面不可见 ...");
                startScanActivity.pageHidden();
            } else {
                LogUtils.d("页面可见 ...");
                startScanActivity.pageShow();
            }
        }


    }

    /**
     * Callbacks this fragment sends to the live page: pushLive before a room is created, pageShow
     * and pageHidden from onHiddenChanged, and receiveScanQRActivity with the fields from a valid
     * scan.
     */
    public interface StartScanActivity {

        void pushLive();

        void pageShow();

        void pageHidden();

        void receiveScanQRActivity(String roomId, String userId, String mediaSource);
    }

    /**
     * Implemented by the host activity, which initAdapter casts to this type so page changes can
     * recolour the bottom bar.
     */
    public interface BottomTabColor {
        void setColorWhite();

        void setColorBlack();
    }


}
