/*
 * Runs the viewer side of a live room: a LiveVideoView plays the stream while DWLive room and chat
 * callbacks are turned into screen updates. Control words inside public chat ("Like_",
 * "RoomUserCount_", "LikeCount_", product recommend and cancel) update counters and the product
 * card. Other messages and a one-time room notice fill the chat list. Join notices and gift
 * banners wait in static queues and are shown one at a time by chained ValueAnimators, each hide
 * pulling the next item. liveDataBean, loaded in onCreate, is read by many later handlers. A
 * one-second LikeCountRun loop, started by the first showRoomUserNum callback, batches likes and
 * counts down the late lottery.
 */
package com.sk.weichat.live.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.livemodule.live.DWLiveChatListener;
import com.bokecc.livemodule.live.DWLiveCoreHandler;
import com.bokecc.livemodule.live.DWLiveRoomListener;
import com.bokecc.livemodule.live.chat.KeyboardHeightProvider;
import com.bokecc.livemodule.live.room.LiveRoomLayout;
import com.bokecc.livemodule.live.video.LiveVideoView;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.BanChatBroadcast;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sk.weichat.R;
import com.sk.weichat.bean.LiveLotteryCountDown;
import com.sk.weichat.live.BelatedLotteryDialog;
import com.sk.weichat.live.DownImage;
import com.sk.weichat.live.GiftGifProvider;
import com.sk.weichat.live.GiftProvider;
import com.sk.weichat.live.GiftProviderBottomSheetDialog;
import com.sk.weichat.live.ImageDownLoadCallBack;
import com.sk.weichat.live.LandLiveViewerSheetDialog;
import com.sk.weichat.live.LiveLotteryCouponSheetDialog;
import com.sk.weichat.live.LivePlayBottomSheetDialog;
import com.sk.weichat.live.LivePusherSheetDialog;
import com.sk.weichat.live.LivePusherShopSheetDialog;
import com.sk.weichat.live.LiveViewerSheetDialog;
import com.sk.weichat.live.MaskImageView;
import com.sk.weichat.live.SharePosterSheetDialog;
import com.sk.weichat.live.TextMsgInputDialog;
import com.sk.weichat.live.bean.GiftBean;
import com.sk.weichat.live.bean.LiveDataBean;
import com.sk.weichat.live.bean.LiveReturnData;
import com.sk.weichat.live.bean.LiveRoomViewer;
import com.sk.weichat.live.bean.ProductBean;
import com.sk.weichat.live.bean.ViewerGiftBean;
import com.sk.weichat.live.bean.ViewerSendGiftBean;
import com.sk.weichat.live.event.RefreshLiveRoom;
import com.sk.weichat.live.like.TCHeartLayout;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.Util;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.shop.GotoWebUtils;
import com.sk.weichat.shop.bean.GoWebBean;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.AppUtils;
import com.sk.weichat.util.DateUtils;
import com.sk.weichat.util.GlideUtil;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.ScreenUtil;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;
import com.sk.weichat.util.log.LogUtils;
import com.sk.weichat.view.LoadingDialog;
import com.sk.weichat.webpay.JSONUtil;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements the SDK room and chat listeners plus the callback interfaces of its bottom-sheet
 * dialogs and the poster downloader, so those dialogs call back here for sharing, product detail,
 * the pusher page and gift sending.
 */
public class LookLiveActivity extends StackActivity implements DWLiveRoomListener, DWLiveChatListener, LivePlayBottomSheetDialog.LivePushStatus, LivePusherSheetDialog.PusherPage, SharePosterSheetDialog.ShareLiveRoom, ImageDownLoadCallBack, LivePusherShopSheetDialog.ProductDetailAction, GiftProviderBottomSheetDialog.SendGift {

    /**
     * start is called on every global layout of the content view; onPause clears its observer and
     * onDestroy closes it.
     */
    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Mirrors the soft keyboard state reported by SoftKeyBoardState in dealChatView; while it is
     * true the chat list is hidden.
     */
    private boolean isSoftInput = false;
    private View mRoot;
    private RelativeLayout idPushRoot;
    private RelativeLayout rlVideo;
    private RelativeLayout idPushLayout;
    //底层渲染
    private LiveVideoView mLiveVideoView;
    private RoundedImageView anchorIvHeadIcon;
    private TextView tvLiveName, tvLookNum;
    private ImageView idPushClose;
    private LinearLayout idPushOper;
    private LinearLayout rtmproomChatBtn;
    private ImageView idLiveShare;
    private FrameLayout idPushTempFrame;
    private RecyclerView idPushChatList;
    private TCHeartLayout mHeartLayout;
    /**
     * Single animator for the join-tip banner. showAnimator refuses a new slide while this one is
     * running, and onDestroy strips its listeners.
     */
    private ValueAnimator showAnimator;
    /**
     * Bundle keys under which onSaveInstanceState stores the chat rows and the two once-only
     * flags, so a recreated activity does not repeat them.
     */
    public static final String CHATENTITIES = "CHATENTITIES";
    public static final String ISSENDANNOUNCEMENT = "ISSENDANNOUNCEMENT";
    public static final String ISSENDCOME = "ISSENDCOME";
    /**
     * Set on the first onStreamStart so the room notice STRING is added to chat only once; it is
     * saved and restored with the instance state.
     */
    private boolean isSendAnnouncement;
    /**
     * Set once the "来了" join message has been sent from showRoomUserNum, which also starts the
     * like loop only once. It is also part of the onCreate condition for loading room data.
     */
    private boolean isSendCome;
    /**
     * Room notice shown as the first chat row; refreshChatList(String) puts it in the user-name
     * slot with a blank message.
     */
    public static final String STRING = "欢迎来到直播间！直播间内严禁出现违法、违规、低俗色情、吸烟酗酒等内容，严谨未成年人进行直播或打赏，请大家共同遵守、监督。若有违规行为请及时举报。请大家注意财产安全，谨防网络诈骗。";
    /**
     * Looked up only in portrait, so it stays null in landscape and every use checks it.
     */
    private View giftView;
    //竖屏专属
    private ImageView idLiveShop;
    private ImageView idLiveLike;
    private TextView tvLikeCount;
    //横屏专属
    private TextView livePusherName;
    private TextView liveRoomDesc;
    private RelativeLayout rlTheLiveNotStart;
    private TextView tvMsg;
    private LinearLayout llLineMsg;
    private RelativeLayout noStreamRoot;
    private ImageView ivNoStream;
    /**
     * Both backgrounds load liveDataBean.coverAddr with a Gauss blur. The width and height of
     * ivLiveBg2 are the reference sizes for scaling the video in onVideoSizeChanged.
     */
    private MaskImageView ivLiveBg;
    private MaskImageView ivLiveBg2;
    //扭转竖屏到横屏
    private ImageView flipPhone;
    /**
     * True when liveDataBean.hiddenAudiences is 1. In that case the viewer avatars and button are
     * hidden and type 0 custom messages are not applied.
     */
    private boolean hiddenAudiences;

    public static final String LIVEDATA = "LIVEDATA";
    /**
     * Room description, loaded by getLiveRoomData or restored from the bundle. Many click handlers
     * and the stream-end path dereference it, so it must be loaded before they run.
     */
    private LiveDataBean liveDataBean;
    private String roomID;
    private RoomInfo roomInfo;
    /**
     * Intent extra. A value of 1 means a landscape-shaped stream, which in portrait gets a
     * width-fitted video box and the flip button; any other value fills the height.
     */
    private int isHorizontalScreen;

    private ChatAdapter mChatAdapter;
    /**
     * Backing list handed to mChatAdapter; it is only created in initView when DWLiveCoreHandler
     * has an instance.
     */
    private ArrayList<ChatEntity> mChatEntities;

    /**
     * Set by onDownLoadSuccess; showPoster keeps polling until it is non-empty.
     */
    private String fileAbsolutePath;
    private LoadingDialog posterDialog;
    /**
     * Set by onDownLoadFailed so that showPoster stops polling and reports failure instead of
     * waiting.
     */
    private boolean posterDownloadFailed;

    /**
     * Product id last pushed by the anchor through the "主播推荐商品_" chat word. It is used to drop
     * repeated pushes and to mark the matching product, and the cancel word clears it.
     */
    private String currentPid;
    private List<ProductBean> productsList = new ArrayList<>();

    /**
     * Position in productsList of the last recommended product that was found there.
     */
    private int indexForProduct;

    private LivePusherShopSheetDialog livePusherShopSheetDialog;

    /**
     * Three-second hold between the tip banner sliding in and sliding out; it is built once in
     * showAnimator and restarted for each tip.
     */
    private CountDownTimer countDownTimer;
    /**
     * One queued line for the tip banner. addLiveTips passes 8 for join notices, and only msg is
     * displayed.
     */
    public class TipBean {
        public int show;
        public String msg;
        public TipBean(int show, String msg) {
            this.show = show;
            this.msg = msg;
        }
    }

    /**
     * Static, so pending tips are held by the class rather than by one activity instance. The end
     * of each hide animation in showAnimator drains it.
     */
    private static Queue<TipBean> msgQueue = new LinkedList<>();

    /**
     * Layer id returned by saveLayer in the chat decoration's onDraw and handed back to
     * restoreToCount in onDrawOver, pairing the two calls within one frame.
     */
    private int layerId;
    /**
     * A non-null mPaint also marks that the fading decoration is already installed, which keeps
     * doTopGradualEffect from adding it twice.
     */
    private Paint mPaint;
    private LinearGradient linearGradient;

    private LivePlayBottomSheetDialog liveBottomSheetDialog;
    private TextMsgInputDialog mTextMsgInputDialog;

    /**
     * Flipped by taps on the video or the background; true means the overlay controls are hidden.
     */
    private boolean isShowOther;
    /**
     * Horizontal offset, text width plus padding, used to move the tip banner away from its
     * resting position.
     */
    private int widthTransferMsg;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True while a tip is on screen or animating. addLiveTips only starts the pipeline when it is
     * false, and the last hide clears it.
     */
    private boolean isRunning;
    private QMUIRoundButton btnGetViewer;
    /**
     * Like taps since the last LikeCountRun tick. Each tick sends them as one "Like_N" chat
     * message and resets the count to zero.
     */
    private int currentLike;
    /**
     * Only ever cleared in onPause; the timed work of this class runs on mHandlerLive instead.
     */
    private Handler handler = new Handler();
    /**
     * Carries the like loop, delayed chat scrolls, heart animations, the product re-show and
     * poster polling. onDestroy removes all of it.
     */
    Handler mHandlerLive = new Handler();
    private LikeCountRun likeCountRun;
    /**
     * Repeats every second on mHandlerLive after showRoomUserNum first posts it. Each run flushes
     * the batched likes; when a late-arrival lottery exists, it also ticks the on-screen countdown
     * down by one second.
     */
    class LikeCountRun implements Runnable {
        @Override
        public void run() {
            if (currentLike > 0) {
                DWLive.getInstance().sendPublicChatMsg("Like_" + currentLike);
                LogUtils.d("本次点赞..." + currentLike);
            }
            currentLike = 0;
            // A beLateTime of -1 means claimed or finished, so the countdown text is left alone;
            // getCountDown sets the value from the server.
            if (beLateTime >= 0 && hasLottery == 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // At zero the counter moves to -1 so that later ticks stop. The server is
                        // told the countdown is over (updateCountDownBeLated sends "0" for
                        // negatives), and the label becomes the claim text that the click listener
                        // in initView checks for.
                        if (beLateTime == 0) {
                            --beLateTime;
                            updateCountDownBeLated();
                            tvCountDownForLottery.setText("立即领取");
                        } else {
                            // The post-decrement formats the current value before counting down.
                            // With beLateTime 65 the label reads "01:05后领", and the next tick
                            // shows "01:04后领".
                            String time = formatTime(beLateTime--);
                            tvCountDownForLottery.setText(time + "后领");
                        }
                    }
                });
            }
            // Reposts itself each time, so the loop only ends when onDestroy clears mHandlerLive.
            mHandlerLive.postDelayed(this, 1000);
        }
    }
    private PushActivity.RecommendProduct recommendProductRunnable;
    /**
     * Starts at 1, grows by one per "来了" message and can be raised by "RoomUserCount_" messages.
     * It is also sent to getReturnData when the push ends.
     */
    private int userCount = 1;
    private RoundedImageView ivViewer1;
    private RoundedImageView ivViewer2;
    private RoundedImageView ivViewer3;
    private LinearLayout ll_RecommendedProduct;
    /**
     * Negative offset of 240 dp that parks the recommended-product card off the left edge; it is
     * set once the card has been laid out.
     */
    private int widthTransfer;
    private RoundedImageView ivProductImg;
    private TextView tvProductName;
    private TextView tvProductPrice;
    private ImageView ivCloseRecommendProduct;
    private ValueAnimator showAnimatorForProduct;
    /**
     * Created lazily on the first gift effect and reused for later decodes.
     */
    private SVGAParser svgaParser;
    private List<GiftBean> giftBeanList = new ArrayList<>();
    private GiftProviderBottomSheetDialog giftProviderBottomSheetDialog;
    /**
     * Sender and gift code of the last banner. When the next banner repeats both, showLiveForGift
     * keeps the current texts and images and skips the slide time.
     */
    private String lastUserName;
    private String lastGiftCode;

    /**
     * Static queues of pending gift effects and gift banners. The end of each SVGA play and each
     * banner hide drains them one item at a time.
     */
    private static Queue<String> giftGifQueue = new LinkedList<>();
    private static Queue<ViewerSendGiftBean> giftQueue = new LinkedList<>();

    /**
     * Two-second hold for the gift banner, created once. Its 100 ms ticks cut the hold short as
     * soon as another banner is queued.
     */
    private CountDownTimer countDownTimerForGift;

    private ValueAnimator showAnimatorForgift;
    private RelativeLayout rlSendGift;
    private TextView tvUserName;
    private TextView tvGiftName;
    private RoundedImageView ivUserHeadImg;
    private ImageView sendGiftImg;
    private TextView tvBatter;
    private SVGAImageView ivGif;
    /**
     * True while the gift banner pipeline is busy; it is cleared only when a hide ends with
     * giftQueue empty.
     */
    private boolean isRunningForGift;
    private ImageView id_lottery;
    private RelativeLayout lottery_beLate;
    private TextView tvCountDownForLottery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(mActivity);
        setContentView(R.layout.activity_look);
        // Prefix joined with the short avatar value in type 0 custom messages to form a loadable
        // image address.
        headPre = PreferenceUtils.getString(mContext, "headImg", "");
        mRoot = this.getWindow().getDecorView().findViewById(android.R.id.content);
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        // start runs on every layout pass of the content view, not just the first.
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                keyboardHeightProvider.start();
            }
        });
        // The launching intent must carry extras, otherwise getExtras returns null here. A missing
        // flag defaults to 0, the portrait-stream layout.
        isHorizontalScreen = getIntent().getExtras().getInt("isHorizontalScreen", 0);
        // Views must be bound before initRoomStatusListener, which attaches callbacks to
        // mLiveVideoView.
        initView();
        LogUtils.d("直播方式:" + (isHorizontalScreen == 1 ? "横屏" : "竖屏"));
        roomInfo = DWLive.getInstance().getRoomInfo();
        initRoomStatusListener();
        roomID = getIntent().getExtras().getString("roomId");
        if (!isSendCome && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //请求海报
            LogUtils.d("获取海报,商品列表....");
            // Room data arrives asynchronously. Until onNext runs, liveDataBean is null, and
            // handlers that read it must not be reached.
            NetworkManager.getInstance().getLiveRoomData(roomID, lifecycleDestroy(), new ResultSubscriber<LiveDataBean>() {
                @Override
                protected void onError(ResultException e) {
                    ToastUtil.showToast(e.getMsg());
                }

                @Override
                public void onNext(@NonNull LiveDataBean dataBean) {
                    liveDataBean = dataBean;
                    // hasLottery must be stored before getCountDown, which does nothing unless it
                    // equals 1.
                    hasLottery = liveDataBean.hasLottery;
                    getCountDown();
                    initPusherData();
                    hiddenAudiences = liveDataBean.hiddenAudiences == 1;
                    if (hiddenAudiences) {
                        ivViewer1.setVisibility(View.GONE);
                        ivViewer2.setVisibility(View.GONE);
                        ivViewer3.setVisibility(View.GONE);
                        btnGetViewer.setVisibility(View.GONE);
                    }
                    // The gift list is fetched only after room data because it needs
                    // liveDataBean.liveId.
                    NetworkManager.getInstance().getGifts(roomID, liveDataBean.liveId, lifecycleDestroy(), new ResultSubscriber<List<GiftBean>>() {
                        @Override
                        public void onNext(@NonNull List<GiftBean> list) {
                            // A non-empty list feeds the gift sheet and both lookup providers that
                            // showLiveForGift uses; an empty or null list hides the gift button
                            // instead.
                            if (list != null && list.size() > 0) {
                                giftBeanList.clear();
                                giftBeanList.addAll(list);
                                giftProviderBottomSheetDialog = new GiftProviderBottomSheetDialog(mContext, list);
                                GiftProvider.init(giftBeanList);
                                GiftGifProvider.init(giftBeanList);
                            } else {
                                if (giftView != null) {
                                    giftView.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        protected void onError(ResultException e) {

                        }
                    });
                }
            });
            // Loads the product list quietly so the shop button and later recommend pushes have
            // data; it runs alongside the room-data request.
            getRecommendProductList(false);
        }
    }

    /**
     * Fills the anchor header and both landscape labels from liveDataBean, starts the poster
     * download in portrait, and blurs the cover into both backgrounds. Callers must have
     * liveDataBean set.
     */
    private void initPusherData() {
        Glide.with(mContext).load(liveDataBean.headaddr)
                .apply(RequestOptions.placeholderOf(R.mipmap.live_header).error(R.mipmap.live_header))
                .into(anchorIvHeadIcon);
        tvLiveName.setText(liveDataBean.mcName);
        livePusherName.setText(liveDataBean.mcName);
        liveRoomDesc.setText(liveDataBean.desc);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Without storage access the poster cannot be saved, so the permission flow starts
            // instead, and its grant callback repeats this download.
            if (XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
                DownImage.getmDownImage().onDownLoad(mActivity, liveDataBean.postaddr, "直播分享", this);
            } else {
                requestPermissions();
            }
        }
        Glide.with(mContext).load(liveDataBean.coverAddr).apply(ivLiveBg.setGaussBlur()).into(ivLiveBg);
        Glide.with(mContext).load(liveDataBean.coverAddr).apply(ivLiveBg2.setGaussBlur()).into(ivLiveBg2);
    }

    private void requestPermissions() {
        // On a full grant the poster download starts if room data is loaded. A permanent denial
        // offers the settings screen, and any other denial explains and asks again, repeating
        // until the user grants or denies permanently.
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all && liveDataBean != null) {
                            DownImage.getmDownImage().onDownLoad(mActivity, liveDataBean.postaddr, "直播分享", LookLiveActivity.this);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            //提示已经点击了不再提示
                            AlertDialog.Builder normalDialog = new AlertDialog.Builder(mActivity);
                            normalDialog.setIcon(R.drawable.hexiangxue);
                            normalDialog.setTitle("提示");
                            normalDialog.setMessage("请前往应用详情界面开启储存权限以使用分享海报功能");
                            normalDialog.setIcon(R.mipmap.ic_launcher_round);
                            normalDialog.setCancelable(true);
                            normalDialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    XXPermissions.startPermissionActivity(mActivity, Permission.Group.STORAGE);
                                }
                            });
                            normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            // 显示
                            normalDialog.create().show();
                        } else {
                            AlertDialog.Builder normalDialog = new AlertDialog.Builder(mActivity);
                            normalDialog.setIcon(R.drawable.hexiangxue);
                            normalDialog.setTitle("提示");
                            normalDialog.setMessage("需要使用储存权限存储海报,为了更好的使用体验请您给予储存权限");
                            normalDialog.setIcon(R.mipmap.ic_launcher_round);
                            normalDialog.setCancelable(false);
                            normalDialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    requestPermissions();
                                }
                            });
                            // 显示
                            normalDialog.create().show();
                        }
                    }
                });
    }

    /**
     * A result carrying this code makes onActivityResult recheck storage access. When access is
     * granted and room data is loaded, it starts the poster download.
     */
    private int REQUESTCODE_PERMISSION_STORAGE = 1025;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_PERMISSION_STORAGE) {
            if (XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
                if (liveDataBean != null) {
                    DownImage.getmDownImage().onDownLoad(mActivity, liveDataBean.postaddr, "直播分享", this);
                }
            }
        }
    }

    //横竖屏切换的时候，下面这个发放会被调用
    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.d("保存数据...");
        if(liveDataBean != null) {
            LogUtils.d("保存liveDataBean...");
            outState.putSerializable(LIVEDATA, liveDataBean);
        }
        // putSerializable needs every ChatEntity in the list to be serializable when the bundle is
        // written.
        outState.putSerializable(CHATENTITIES, mChatEntities);
        outState.putBoolean(ISSENDANNOUNCEMENT, isSendAnnouncement);
        outState.putBoolean(ISSENDCOME, isSendCome);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            LogUtils.d("获取保存的活动数据...");
            liveDataBean = (LiveDataBean) savedInstanceState.getSerializable(LIVEDATA);
            ArrayList<ChatEntity> chatEntities = (ArrayList<ChatEntity>)savedInstanceState.getSerializable(CHATENTITIES);
            if (chatEntities != null) {
                mChatEntities.addAll(chatEntities);
            }
            isSendAnnouncement = savedInstanceState.getBoolean(ISSENDANNOUNCEMENT);
            isSendCome = savedInstanceState.getBoolean(ISSENDCOME);
            // Without this the header and backgrounds would stay empty, since a recreated onCreate
            // only requests room data in portrait.
            if (liveDataBean != null) {
                initPusherData();
            }
            doTopGradualEffect();
            mChatAdapter.notifyDataSetChanged();
            // Jumps without animation to the newest restored row.
            linearLayoutManager.scrollToPosition(mChatEntities.size() - 1);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Registers this activity for room callbacks; a null DWLiveCoreHandler instance leaves it
     * unregistered.
     */
    private void initRoomListener() {
        DWLiveCoreHandler handler = DWLiveCoreHandler.getInstance();
        if (handler == null) {
            return;
        }
        handler.setDwLiveRoomListener(this);
    }

    /**
     * Any requested orientation other than landscape, including unspecified, switches to
     * landscape; only landscape switches back to portrait.
     */
    private void setScreenOrientation() {
        if (getRequestedOrientation() !=  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    private void initRoomStatusListener() {
        // The start and end of the stream decide which of the video, the overlay and the no-stream
        // layer are visible.
        mLiveVideoView.setOnStreamCallback(new LiveVideoView.OnStreamCallback() {
            @Override
            public void onStreamStart() {
                noStreamRoot.setVisibility(View.GONE);
                mLiveVideoView.setVisibility(View.VISIBLE);
                idPushLayout.setVisibility(View.VISIBLE);
                // Guarded so that a stream which stops and restarts does not repeat the room
                // notice.
                if (!isSendAnnouncement) {
                    isSendAnnouncement = true;
                    refreshChatList(STRING);
                }
                // Re-enables the flip button, which its own click disabled.
                flipPhone.setEnabled(true);
                //重新拿到观众信息值
                if (liveDataBean != null) {
                   // Reports the viewer to the server, and the reply string is handed to
                   // processTheMessage. A reply of "1" also triggers a lottery check; since a
                   // plain "1" is not a JSON object, processTheMessage only logs it.
                   NetworkManager.getInstance().intoRoom(roomID,
                           liveDataBean.liveId,
                           CoreManager.getSelf(mActivity).getWorkId(),
                           CoreManager.getSelf(mActivity).getRealName(),
                           CoreManager.getSelf(mActivity).getHeadUrl(),
                           lifecycleDestroy(),
                           new ResultSubscriber<String>() {
                       @Override
                       public void onNext(@NonNull String result) {
                           LogUtils.d("进入直播间");
                           if ("1".equals(result)) {
                               getLotteryCount();
                           }
                           processTheMessage(result);
                       }

                       @Override
                       protected void onError(ResultException e) {

                       }
                   });

                }
            }

            @Override
            public void onStreamEnd(boolean pushEnded) {
                noStreamRoot.setVisibility(View.VISIBLE);
                mLiveVideoView.setVisibility(View.INVISIBLE);
                idPushLayout.setVisibility(View.INVISIBLE);
                // pushEnded marks the anchor's push as finished. The room list is told to refresh
                // through EventBus, the totals are fetched, and LiveFinishActivity replaces this
                // screen; both reply branches read liveDataBean.
                if (pushEnded) {
                    EventBus.getDefault().post(new RefreshLiveRoom());
                    idPushOper.setVisibility(View.GONE);
                    rlTheLiveNotStart.setVisibility(View.GONE);
                    //获取直播返回数据，推流结束
                    String nowTime = DateUtils.getTodayDateTime();
                    NetworkManager.getInstance().getReturnData(roomID,
                            "", nowTime, userCount, lifecycleDestroy(), new ResultSubscriber<LiveReturnData>(mActivity) {
                        @Override
                        protected void onError(ResultException e) {
                            ToastUtil.showToast("获取直播数据失败...");
                            LiveFinishActivity.startLiveFinish(mActivity, "无数据", "无数据", "无数据", liveDataBean.headaddr,
                                    liveDataBean.coverAddr, liveDataBean.mcName);
                            finish();
                        }

                        @Override
                        public void onNext(@NonNull LiveReturnData liveReturnData) {
                            LiveFinishActivity.startLiveFinish(mActivity, liveReturnData.livetime + "", liveReturnData.ViewerPersonCount + "",
                                    liveReturnData.admirationCount + "", liveDataBean.headaddr, liveDataBean.coverAddr,
                                    liveDataBean.mcName);
                            finish();
                        }
                    });
                } else {
                    // Here the stream stopped without the push ending, so the not-started layer is
                    // shown and the room is reported through errorCloseStatus.
                    rlTheLiveNotStart.setVisibility(View.VISIBLE);
                    idPushOper.setVisibility(View.GONE);
                    reportErrorLiveRoom();
                }
            }
        });

        mLiveVideoView.getPlayer().setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
                int vWidth = iMediaPlayer.getVideoWidth();
                int vHeight = iMediaPlayer.getVideoHeight();
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    // Zero sizes can be reported before a real frame; returning here avoids
                    // dividing by zero below.
                    if (vWidth == 0 || vHeight == 0) {
                        return;
                    }
                    if (isHorizontalScreen == 1) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)rlVideo.getLayoutParams();
                        // The container is resized too, so the flip button and overlay sit around
                        // the video box rather than the whole screen.
                        layoutParams.height = (int) (ivLiveBg2.getWidth() * 1.0f * vHeight / vWidth);
                        rlVideo.setLayoutParams(layoutParams);
                        rlVideo.setVisibility(View.VISIBLE);
                        flipPhone.setVisibility(View.VISIBLE);
                        mLiveVideoView.setVideoSize(ivLiveBg2.getWidth(), (int)(ivLiveBg2.getWidth() * 1.0f * vHeight / vWidth));
                    } else {
                        rlVideo.setVisibility(View.GONE);
                        mLiveVideoView.setVideoSize((int)(ivLiveBg2.getHeight() * 1.0f * vWidth / vHeight), ivLiveBg2.getHeight());
                    }
                    LogUtils.d("ResizeTextureView", "Width :"+mLiveVideoView.getWidth() +"Height :"+ mLiveVideoView.getHeight());
                } else {
                    // In landscape orientation the video is always fitted to the background width.
                    mLiveVideoView.setVideoSize(ivLiveBg2.getWidth(), (int)(ivLiveBg2.getWidth() * 1.0f * vHeight / vWidth));
                }
            }
        });
    }


    /**
     * Reports the room as closed in error; the reply and any failure are ignored.
     */
    private void reportErrorLiveRoom() {
        NetworkManager.getInstance().errorCloseStatus(roomID, lifecycleDestroy(), new ResultSubscriber() {
            @Override
            protected void onError(ResultException e) {

            }

            @Override
            public void onNext(@NonNull Object o) {

            }
        });
    }

    /**
     * Binds every view and attaches all click handlers. It also creates the chat list and adapter
     * that incoming messages append to, so it must run before any callback touches them.
     */
    private void initView() {
        idPushRoot = (RelativeLayout) findViewById(R.id.id_push_root);
        rlVideo = (RelativeLayout) findViewById(R.id.rlVideo);
        mLiveVideoView = (LiveVideoView) findViewById(R.id.live_video_view);

        idPushLayout = (RelativeLayout) findViewById(R.id.id_push_layout);
        anchorIvHeadIcon = (RoundedImageView) findViewById(R.id.anchor_iv_head_icon);
        tvLiveName = (TextView) findViewById(R.id.tvLiveName);
        tvLookNum = (TextView) findViewById(R.id.tvLookNum);
        tvLookNum.setText("--观看");
        idPushClose = (ImageView) findViewById(R.id.id_push_close);
        idPushOper = (LinearLayout) findViewById(R.id.id_push_oper);
        rtmproomChatBtn = (LinearLayout) findViewById(R.id.rtmproom_chat_btn);
        idLiveShare = (ImageView) findViewById(R.id.id_live_share);
        // The gift button exists only for the portrait flow; its sheet opens once the gift list
        // has loaded.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            giftView = findViewById(R.id.id_live_gift);
            giftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹出礼物对话框
                    if(giftProviderBottomSheetDialog != null && !giftProviderBottomSheetDialog.isShowing()) {
                        giftProviderBottomSheetDialog.show();
                    }
                }
            });
        }
        lottery_beLate = (RelativeLayout) findViewById(R.id.lottery_beLate);
        tvCountDownForLottery = (TextView) findViewById(R.id.tvCountDownForLottery);
        id_lottery = (ImageView) findViewById(R.id.id_lottery);
        // Shared by the lottery banner and its label. It acts only when the label shows "立即领取",
        // the text LikeCountRun sets when the countdown reaches zero.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("立即领取".equals(tvCountDownForLottery.getText().toString())) {
                    //去领取活动券
                    BelatedLotteryDialog belatedLotteryDialog = new BelatedLotteryDialog(mContext, R.style.me_card, roomID);
                    belatedLotteryDialog.show();
                    belatedLotteryDialog.setGetOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This request is not bound to lifecycleDestroy, unlike the other
                            // requests in this class.
                            NetworkManager.getInstance().getAttendanceTicket(roomID,
                                    UserSp.getInstance(mContext).getTelephone(""),
                                    null, new ResultSubscriber<String>() {
                                        @Override
                                        protected void onError(ResultException e) {
                                            // Any failure marks the label as claimed. The "已领取迟到券"
                                            // chat line is only sent when the server's message is
                                            // "已领取".
                                            ToastUtil.showToast(e.getMsg());
                                            tvCountDownForLottery.setText("已领取");
                                            if ("已领取".equals(e.getMsg())) {
                                                DWLive.getInstance().sendPublicChatMsg("已领取迟到券");
                                            }
                                            belatedLotteryDialog.dismiss();
                                        }

                                        @Override
                                        public void onNext(@NonNull String s) {
                                            if (!TextUtils.isEmpty(s)) {
                                                ToastUtil.showToast(s);
                                                DWLive.getInstance().sendPublicChatMsg("已领取迟到券");
                                                tvCountDownForLottery.setText("已领取");
                                                belatedLotteryDialog.dismiss();
                                            }
                                        }
                                    });
                        }
                    });
                }
            }
        };
        lottery_beLate.setOnClickListener(clickListener);
        tvCountDownForLottery.setOnClickListener(clickListener);
        id_lottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks how many draws remain. A positive number opens the coupon sheet, whose
                // dismissal announces the win in public chat; anything else is treated as already
                // drawn.
                NetworkManager.getInstance().getLotteryCount(roomID,  UserSp.getInstance(mActivity).getTelephone(""), lifecycleDestroy(), new ResultSubscriber<String>(mActivity) {
                    @Override
                    protected void onError(ResultException e) {
                        ToastUtil.showToast(e.getMsg());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        if (!TextUtils.isEmpty(s)) {
                            if (Integer.valueOf(s) > 0) {
                                LiveLotteryCouponSheetDialog dialog = new LiveLotteryCouponSheetDialog(mActivity, roomID, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        DWLive.getInstance().sendPublicChatMsg("抽中了补卡券");
                                    }
                                });
                                dialog.show();
                            } else {
                                ToastUtil.showToast("本次已抽奖!");
                            }
                        } else {
                            ToastUtil.showToast("本次已抽奖!");
                        }
                    }
                });
            }
        });
        rlSendGift = (RelativeLayout) findViewById(R.id.rlSendGift);
        ivUserHeadImg = (RoundedImageView) findViewById(R.id.ivUserHeadImg);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvGiftName = (TextView) findViewById(R.id.tvGiftName);
        sendGiftImg = (ImageView) findViewById(R.id.sendGiftImg);
        tvBatter = (TextView) findViewById(R.id.tvBatter);
        idLiveShop = (ImageView) findViewById(R.id.id_live_shop);
        idLiveLike = (ImageView) findViewById(R.id.id_live_like);
        tvLikeCount = (TextView) findViewById(R.id.tvLikeCount);
        idPushTempFrame = (FrameLayout) findViewById(R.id.id_push_temp_frame);
        idPushChatList = (RecyclerView) findViewById(R.id.id_push_chat_list);
        noStreamRoot = (RelativeLayout) findViewById(R.id.no_stream_root);
        ivNoStream = (ImageView) findViewById(R.id.iv_no_stream);
        ivGif = (SVGAImageView) findViewById(R.id.ivGif);
        mHeartLayout = (TCHeartLayout) findViewById(R.id.heart_layout);
        ivProductImg = (RoundedImageView) findViewById(R.id.ivProductImg);
        tvProductName = (TextView) findViewById(R.id.tvProductName);
        tvProductPrice = (TextView) findViewById(R.id.tvProductPrice);
        ivCloseRecommendProduct = (ImageView) findViewById(R.id.ivCloseRecommendProduct);
        ivViewer1 = (RoundedImageView) findViewById(R.id.ivViewer1);
        ivViewer2 = (RoundedImageView) findViewById(R.id.ivViewer2);
        ivViewer3 = (RoundedImageView) findViewById(R.id.ivViewer3);
        btnGetViewer = (QMUIRoundButton) findViewById(R.id.btnGetViewer);
        btnGetViewer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs liveDataBean, so the button is only usable after room data has loaded.
                NetworkManager.getInstance().getAudiences(roomID, liveDataBean.liveId, lifecycleDestroy(), new ResultSubscriber<LiveRoomViewer>(mActivity) {
                    @Override
                    protected void onError(ResultException e) {
                        showViewer(0);
                    }

                    @Override
                    public void onNext(@NonNull LiveRoomViewer liveRoomViewer) {
                        // Up to three avatars are filled in order, and the loop stops at the
                        // third. The button shows the server's total, and the full list opens in a
                        // sheet that matches the orientation.
                        if (liveRoomViewer != null && liveRoomViewer.data != null && liveRoomViewer.data.size() != 0) {
                            showViewer(liveRoomViewer.data.size());
                            for (int i = 0; i < liveRoomViewer.data.size(); i++) {
                                LiveRoomViewer.Data data = liveRoomViewer.data.get(i);
                                if (i == 0) {
                                    GlideUtil.GlideNormal(mContext, data.head, ivViewer1);
                                }
                                if (i == 1) {
                                    GlideUtil.GlideNormal(mContext, data.head, ivViewer2);
                                }
                                if (i == 2) {
                                    GlideUtil.GlideNormal(mContext, data.head, ivViewer3);
                                    break;
                                }
                            }
                            btnGetViewer.setText(liveRoomViewer.num);
                            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                new LiveViewerSheetDialog(mContext, liveRoomViewer.data).show();
                            } else {
                                new LandLiveViewerSheetDialog(mContext, liveRoomViewer.data).show();
                            }
                        } else {
                            ToastUtil.showToast("获取观众列表失败!");
                            showViewer(0);
                        }
                    }
                });
            }
        });
        ll_RecommendedProduct = (LinearLayout) findViewById(R.id.ll_RecommendedProduct);
        // The tag records whether the card is meant to be out. showAnimatorForProduct reads and
        // sets it, so it must hold a Boolean before any product push.
        ll_RecommendedProduct.setTag(false);
        // Posted so it runs after layout. The card and the gift banner are parked off the left
        // edge before being made visible, ready to slide in.
        ll_RecommendedProduct.post(new Runnable() {
            @Override
            public void run() {
                widthTransfer = - UiUtils.dip2Px(240);
                ll_RecommendedProduct.setTranslationX(widthTransfer);
                ll_RecommendedProduct.setVisibility(View.VISIBLE);
                rlSendGift.setTranslationX(-UiUtils.dip2Px(300));
                rlSendGift.setVisibility(View.VISIBLE);
            }
        });
        initRoomListener();
        // The chat listener, list and adapter are only set up when the SDK handler exists.
        DWLiveCoreHandler dwLiveHandler = DWLiveCoreHandler.getInstance();
        if (dwLiveHandler != null) {
            dwLiveHandler.setDwLiveChatListener(this);
            linearLayoutManager = new LinearLayoutManager(this);
            idPushChatList.setLayoutManager(linearLayoutManager);
            mChatAdapter = new ChatAdapter(this);
            mChatEntities = new ArrayList<>();
            mChatAdapter.setChatEntities(mChatEntities);
            idPushChatList.setAdapter(mChatAdapter);
            doTopGradualEffect();
            mChatAdapter.notifyDataSetChanged();
        }
        // Hides the chat list while the keyboard is up.
        dealChatView();
        mTextMsgInputDialog = new TextMsgInputDialog(mActivity, R.style.InputDialog);
        // Typed text goes out as a public chat message; nothing is added to the list here.
        mTextMsgInputDialog.setmOnTextSendListener(new TextMsgInputDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg, boolean tolist) {
                DWLive.getInstance().sendPublicChatMsg(msg);
            }
        });

        ivCloseRecommendProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("关掉推荐商品弹窗...");
                // Slides the card out in 100 ms. The product stays current, so a repeated push for
                // the same pid will not bring the card back.
                showAnimatorForProduct(widthTransfer, 100, false);
            }
        });
        anchorIvHeadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LivePusherSheetDialog(mActivity, liveDataBean).show();
            }
        });

        idLiveShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the product list and opens the shop sheet when the list is not empty;
                // an empty or failed reply hides the shop button.
                getRecommendProductList(true);
            }
        });

        idLiveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new share sheet is built on every tap; the poster and copy-link callbacks
                // dismiss it.
                liveBottomSheetDialog = new LivePlayBottomSheetDialog(mActivity, true);
                liveBottomSheetDialog.show();
            }
        });

        idLiveLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // likeCount drives the counter on screen, while currentLike collects the taps that
                // LikeCountRun sends in one message.
                mHeartLayout.addFavor();
                likeCount++;
                currentLike++;
                tvLikeCount.setText("" + likeCount);
            }
        });

        rtmproomChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip banner is made transparent so it does not sit over the input dialog.
                llLineMsg.setAlpha(0);
                showInputMsgDialog();
            }
        });

        View.OnClickListener exitClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("退出直播间...");
                // Same path as the back key: showExitTips closes the activity without asking.
                showExitTips();
            }
        };

        idPushClose.setOnClickListener(exitClickListener);
        ivNoStream.setOnClickListener(exitClickListener);

        // Setting a click listener makes the panel clickable, so taps on its empty space are
        // consumed there.
        idPushOper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        livePusherName = (TextView) findViewById(R.id.livePusherName);
        liveRoomDesc = (TextView) findViewById(R.id.liveRoomDesc);
        rlTheLiveNotStart = (RelativeLayout) findViewById(R.id.rlTheLiveNotStart);
        llLineMsg = (LinearLayout)findViewById(R.id.llLineMsg);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        llLineMsg.setAlpha(0);

        ivLiveBg = (MaskImageView) findViewById(R.id.ivLiveBg);
        ivLiveBg2 = (MaskImageView) findViewById(R.id.ivLiveBg2);
        flipPhone = (ImageView) findViewById(R.id.flipPhone);
        // Pushes the overlay below the translucent status bar; in landscape the same inset is
        // added on both sides.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) idPushLayout.getLayoutParams();
        //简单整一下沉浸式完全上移效果
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(mContext);
        layoutParams.topMargin = statusBarHeight;
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            layoutParams.leftMargin = statusBarHeight;
            layoutParams.rightMargin = statusBarHeight;
        }
        idPushLayout.setLayoutParams(layoutParams);
        View.OnClickListener showHideClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the video or the background flip the overlay. The flip button follows
                // only for landscape-shaped streams, the only ones that show it.
                isShowOther = !isShowOther;
                idPushLayout.setVisibility(isShowOther ? View.INVISIBLE : View.VISIBLE);
                if (isHorizontalScreen == 1) {
                    flipPhone.setVisibility(isShowOther ? View.INVISIBLE : View.VISIBLE);
                }
            }
        };
        mLiveVideoView.setOnClickListener(showHideClickListener);
        ivLiveBg2.setOnClickListener(showHideClickListener);



        flipPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button disables itself until the next onStreamStart turns it back on.
                setScreenOrientation();
                flipPhone.setEnabled(false);
                flipPhone.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Fades the top edge of the chat list. onDraw sends the children into an offscreen layer, and
     * onDrawOver masks that layer with a vertical gradient using DST_IN before restoring it, so
     * rows keep alpha only where the gradient is opaque. It installs itself once, since mPaint
     * marks it as installed.
     */
    public void doTopGradualEffect() {
        if (idPushChatList == null || mPaint != null) {
            return;
        }
        mPaint = new Paint();
        Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setXfermode(xfermode);
        // Transparent at y 0 and black from y 100 down. With CLAMP, the 200 px rect is fully
        // opaque below 100, so only the top 100 px of the list fade.
        linearGradient = new LinearGradient(0, 0, 0, 100, new int[]{Color.TRANSPARENT, Color.BLACK}, null, Shader.TileMode.CLAMP);
        idPushChatList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                //表示：指保留全部绘制区域
                layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), mPaint, Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                mPaint.setXfermode(xfermode);
                mPaint.setShader(linearGradient);
                c.drawRect(0, 0, parent.getRight(), 200, mPaint);
                mPaint.setXfermode(null);
                // Restores the layer saved in onDraw, compositing the masked rows onto the screen.
                c.restoreToCount(layerId);
                // The list height is reset on every frame: half the screen height in landscape,
                // 220 dp in portrait.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)idPushChatList.getLayoutParams();
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    layoutParams.height = ScreenUtil.getScreenHeight(mContext) / 2;
                } else {
                    layoutParams.height = UiUtils.dip2Px(220);
                }
                idPushChatList.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Called from the gift sheet. It sends the gift with the viewer's id, name and avatar, the
     * count as text and "1" as a fixed argument. No banner is added locally; banners come from
     * type 2 custom messages.
     */
    @Override
    public void sendGift(String giftCode, int count, int giftType, String message) {
        NetworkManager.getInstance().present(roomID, liveDataBean.liveId,
                CoreManager.getSelf(mActivity).getWorkId(),
                CoreManager.getSelf(mActivity).getRealName(),
                CoreManager.getSelf(mActivity).getHeadUrl(),
                giftCode, "" + count, "1", message, lifecycleDestroy(), new ResultSubscriber() {
            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@NonNull Object o) {

            }
        });
    }

    /**
     * Reports the seconds left on the late-arrival countdown, sending a negative value (finished
     * or claimed) as "0". It is called from onStop and when the countdown hits zero.
     */
    public void updateCountDownBeLated() {
        NetworkManager.getInstance().updateCountDown(roomID, UserSp.getInstance(mContext).getTelephone(""), beLateTime >= 0 ? (beLateTime + "") : "0", lifecycleDestroy(), new ResultSubscriber() {
            @Override
            protected void onError(ResultException e) {

            }

            @Override
            public void onNext(@NonNull Object o) {

            }
        });
    }

    /**
     * Turns seconds into "mm:ss" with hours computed but left out. For example, 3725 s becomes 62
     * min 5 s, then 1 h 2 min, and reads "02:05"; 45 s reads "00:45".
     */
    public String formatTime(long leftTime) {
        long hour = 0;
        long minute = 0;
        long second = 0;
        if (leftTime >= 60) {
            minute = leftTime / 60;
            second = leftTime % 60;
        } else {
            minute = 0;
            second = leftTime;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        // 只显示 分:秒
        String txt = (minute < 10 ? ("0" + minute) : minute) + ":" + (second < 10 ? ("0" + second) : second);
        return txt;
    }

    /**
     * Reloads the products for this room and viewer. needShow opens the shop sheet afterwards;
     * false only refreshes the data and the button visibility.
     */
    private void getRecommendProductList(boolean needShow) {
        NetworkManager.getInstance().getProduct(roomID, CoreManager.getSelf(mActivity).getWorkId(),
                CoreManager.getSelf(mActivity).getMobile(), lifecycleDestroy(), new ResultSubscriber<List<ProductBean>>(mActivity) {
                    @Override
                    protected void onError(ResultException e) {
                        idLiveShop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(@NonNull List<ProductBean> productBeanList) {
                        if (Util.notEmpty(productBeanList)) {
                            idLiveShop.setVisibility(View.VISIBLE);
                            productsList.clear();
                            productsList.addAll(productBeanList);
                            //标记当前推荐的商品
                            for (ProductBean productBean : productsList) {
                                // Marks only the product whose id matches the current recommend
                                // push; a null or empty currentPid marks none.
                                productBean.forLiveRoom = productBean.data.productId.equals(currentPid);
                            }
                            // Later loads reuse the first sheet and ask it to refresh instead of
                            // building a new one.
                            if (livePusherShopSheetDialog != null) {
                                livePusherShopSheetDialog.notifyData();
                            } else {
                                livePusherShopSheetDialog = new LivePusherShopSheetDialog(mActivity, productsList, false);
                            }
                            if (needShow) {
                                livePusherShopSheetDialog.show();
                                livePusherShopSheetDialog.findViewById(R.id.design_bottom_sheet);
                                // The sheet is pinned to the bottom at two thirds of the screen
                                // height, e.g. 2400 / 3 * 2 = 1600 px.
                                livePusherShopSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight() / 3 * 2);
                                livePusherShopSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                            }
                        } else {
                            idLiveShop.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the late-arrival countdown on every resume; before room data sets hasLottery,
        // this does nothing.
        getCountDown();
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Playback only restarts when a network is available; onPause stops it.
            mLiveVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        keyboardHeightProvider.clearObserver();
        mLiveVideoView.stop();
        // Clears only handler; the like loop and the other work on mHandlerLive keep running while
        // paused.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the countdown position on the server whenever the screen stops being visible.
        updateCountDownBeLated();
    }

    @Override
    protected void onDestroy() {
        // Unregisters both listeners so the SDK stops calling into this activity. When no handler
        // instance exists, the method returns here and the cleanup below is skipped.
        super.onDestroy();
        DWLiveCoreHandler liveHandler = DWLiveCoreHandler.getInstance();
        if (liveHandler == null) {
            return;
        }
        liveHandler.setDwLiveRoomListener(null);
        liveHandler.setDwLiveChatListener(null);
        if (showAnimator != null) {
            showAnimator.removeAllUpdateListeners();
            showAnimator.removeAllListeners();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Stops the like loop, poster polling and any pending heart or scroll posts.
        if (mHandlerLive != null) {
            mHandlerLive.removeCallbacksAndMessages(null);
        }
        keyboardHeightProvider.close();
        DWLiveCoreHandler dwLiveHandler = DWLiveCoreHandler.getInstance();
        // An ongoing RTC session is disconnected and playback is stopped.
        if (dwLiveHandler.isRtcing()){
            DWLive.getInstance().disConnectSpeak();
            mLiveVideoView.stop();
        }
    }


    @Override
    public void onBackPressed() {
        showExitTips();
    }

    /**
     * Leaving the room needs no confirmation; both close buttons and the back key finish at once.
     */
    private void showExitTips() {
        finish();
    }

    /**
     * Hides the chat list while the keyboard is open and shows it again when the keyboard closes.
     */
    private  void dealChatView() {
        // Activity中所有的子元素
        SoftKeyBoardState softKeyBoardState = new SoftKeyBoardState(mRoot, false);
        softKeyBoardState.setOnSoftKeyBoardStateChangeListener(new SoftKeyBoardState.OnSoftKeyBoardStateChangeListener() {
            @Override
            public void onChange(boolean isopen) {
                isSoftInput = isopen;
                if(!isSoftInput) {
                    isSoftInput = false;
                    idPushChatList.setVisibility(View.VISIBLE);
                }else {
                    idPushChatList.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Widens the input dialog to the display width and asks for the keyboard to open with it.
     */
    private void showInputMsgDialog() {
        WindowManager windowManager = mActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mTextMsgInputDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mTextMsgInputDialog.getWindow().setAttributes(lp);
        mTextMsgInputDialog.setCancelable(true);
        mTextMsgInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mTextMsgInputDialog.show();
    }

    @Override
    public void onPublicChatMessage(ChatMessage chatMessage) {
        // Handling is moved onto the UI thread because it touches views, and it is dropped once
        // the activity is finishing.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                String msg = chatMessage.getMessage();
                // The checks run by substring in this order. "LikeCount_" does not contain
                // "Like_", so counts are not swallowed here, while like batches never reach the
                // chat list.
                if (msg.contains("Like_")) {
                    //点赞不作处理
                    return;
                }
                if (msg.contains("RoomUserCount_")) {
                    //获取房间人次
                    String[] countPair = msg.split("_");
                    // Expects exactly two parts, e.g. "RoomUserCount_57" gives 57; a non-number is
                    // logged and ignored.
                    if (countPair.length == 2) {
                        LogUtils.d("收到直播间人次" + countPair[1]);
                        try {
                            setCountUser(Integer.valueOf(countPair[1]));
                        } catch (NumberFormatException e) {
                            LogUtils.d("直播间人次格式错误" + countPair[1]);
                        }
                    }
                    return;
                }
                if (msg.contains("LikeCount_")) {
                    //获取点赞数量
                    String[] countPair = msg.split("_");
                    if (countPair.length == 2) {
                        LogUtils.d("收到点赞数量" + countPair[1]);
                        final int likeCountTemp;
                        try {
                            likeCountTemp = Integer.valueOf(countPair[1]);
                        } catch (NumberFormatException e) {
                            LogUtils.d("点赞数量格式错误" + countPair[1]);
                            return;
                        }
                        // Only increases are applied. With likeCount 10 and "LikeCount_14", four
                        // hearts are queued 0, 200, 400 and 600 ms apart. runOnUiThread runs the
                        // loop at once because this is already the UI thread, so likeCount is
                        // still 10 when the difference is taken. The first sync from 0 sets the
                        // number without hearts.
                        if (likeCount < likeCountTemp) {
                            if (likeCount > 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < likeCountTemp - likeCount; i++) {
                                            mHandlerLive.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mHeartLayout.addFavor();
                                                }
                                            }, i * 200);
                                        }
                                    }
                                });
                            }
                            likeCount = likeCountTemp;
                            tvLikeCount.setText("" + likeCount);
                        }
                    }
                    return;
                }

                // "主播取消推荐商品_" does not contain "主播推荐商品_", so recommend and cancel reach separate
                // branches. The shop button is shown as soon as any recommend arrives.
                if (msg.contains("主播推荐商品_")) {
                    if (idLiveShop != null) {
                        idLiveShop.setVisibility(View.VISIBLE);
                    }
                    String[] countPair = msg.split("_");
                    if (countPair.length < 2) {
                        return;
                    }
                    // Only an exact two-part message can count as a repeat; longer splits still
                    // take the second part as the new pid.
                    if (countPair.length == 2 && !TextUtils.isEmpty(currentPid) && currentPid.equals(countPair[1])) {
                        //出现重复推送
                        LogUtils.d("收到 主播推荐商品 相同 pid" + currentPid);
                        return;
                    } else {
                        currentPid = countPair[1];
                        LogUtils.d("收到 主播推荐商品 不同 pid" + countPair[1]);
                    }

                    //需要判断此商品在不在商品列表，如果在的话－－首先需要取消之前正在展示的所有商品，列表出现更新－－然后不需要更新列表
                    if (Util.notEmpty(productsList)) {
                        // With products loaded, every flag is cleared and the match is marked and
                        // shown. If the pid is not in the list, the list is refetched and
                        // getRecommendProductList marks it. With no products yet, only currentPid
                        // is kept for that later load.
                        boolean pidIsInListProduct = false;
                        for (ProductBean productBean : productsList) {
                            productBean.forLiveRoom = false;
                            if (currentPid.equals(productBean.data.productId)) {
                                LogUtils.d("在商品列表找到商品 展示推荐商品");
                                indexForProduct = productsList.indexOf(productBean);
                                productBean.forLiveRoom = true;
                                pidIsInListProduct = true;
                                showProductAndSetListener(productBean);
                            }
                        }
                        if (!pidIsInListProduct) {
                            LogUtils.d("需要更新商品列表,现在获取....");
                            getRecommendProductList(false);
                        }


                        // productsList only becomes non-empty inside getRecommendProductList,
                        // which also creates this dialog, so the dialog exists here.
                        livePusherShopSheetDialog.notifyData();
                    }
                } else if (msg.contains("主播取消推荐商品_")) {
                    String[] countPair = msg.split("_");
                    // A cancel only counts for the product currently recommended. It clears the
                    // pid and, if the tag says the card is out, slides it out over 300 ms.
                    if (countPair.length == 2 && !TextUtils.isEmpty(currentPid) && currentPid.equals(countPair[1])) {
                        LogUtils.d("收到 主播取消推荐商品 pid" + currentPid);
                        currentPid = "";
                        if (!(Boolean)ll_RecommendedProduct.getTag()) {
                            //不是展开状态
                            return;
                        }
                        LogUtils.d("做收回动画......");
                        //取消动画
                        showAnimatorForProduct(widthTransfer, 300, false);
                    }
                } else {
                    // A join message bumps userCount, but the label only changes above 3. The name
                    // becomes "游客" when empty or an IP address, and names of 7 or more characters
                    // are cut to 5 plus "..."; an 8-character name becomes its first 5 and the
                    // ellipsis.
                    if ("来了".equals(chatMessage.getMessage())) {
                        //刷新观看人数
                        userCount = userCount + 1;
                        if (userCount > 3) {
                            tvLookNum.setText(userCount + "观看");
                        }
                        String userName = chatMessage.getUserName();
                        if (TextUtils.isEmpty(userName) || AppUtils.isIPAddressByRegex(userName)) {
                            userName = "游客";
                        } else {
                            if (userName.length() >= 7) {
                                userName = userName.substring(0, 5) + "...";
                            }
                        }
                        addLiveTips(8, userName + "加入了直播间");
                    }
                    // Join messages also fall through to the chat list along with ordinary chat.
                    refreshChatList(chatMessage);
                }
            }
        });
    }

    /**
     * Loads the product into the card and slides it in over 300 ms. A tap on the card resolves the
     * product's web address and then opens it.
     */
    private void showProductAndSetListener(ProductBean productBean) {
        if (productBean == null) {
            return;
        }
        GlideUtil.GlideNormal(mActivity, productBean.data.coverAddr, ivProductImg);
        tvProductName.setText(productBean.data.title);
        tvProductPrice.setText("¥" + productBean.data.minPrice);
        showAnimatorForProduct(widthTransfer, 300, true);
        ll_RecommendedProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击
                final GotoWebUtils gotoWebUtils = new GotoWebUtils(mActivity, productBean.data.productId, "0" ,
                        new GotoWebUtils.onGoToWebListener() {
                    @Override
                    public void onSuccess(GoWebBean bean) {
                        //去到购买页面
                        IntentUtils.jumpWeb(mActivity, bean.getJumpUrl());
                    }
                });
                gotoWebUtils.getWebUrl(roomID);
            }
        });
    }

    /**
     * Slides the product card between widthTransfer and 0. The tag holds the target state and is
     * set before the animation starts, so calls made meanwhile see where the card is going.
     */
    private void showAnimatorForProduct(int width, int time, boolean isShow) {
        if (time <= 0) {
            return;
        }
        // Requests made while a slide is running are dropped.
        if (showAnimatorForProduct != null && showAnimatorForProduct.isRunning()) {
            return;
        }
        // A show while the card is already out becomes a 100 ms slide back, followed 210 ms later
        // by a fresh 300 ms slide out, so a new product visibly replaces the old one.
        if ((Boolean) ll_RecommendedProduct.getTag() == isShow) {
            showAnimatorForProduct(widthTransfer, 100, false);
            mHandlerLive.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAnimatorForProduct(widthTransfer, 300, true);
                }
            }, 210);
            return;
        }

        if (isShow) {
            // Already in place, so there is nothing to animate.
            if (ll_RecommendedProduct.getTranslationX() == 0) {
                return;
            }
            showAnimatorForProduct = ValueAnimator.ofInt(width, 0);
        } else {
            if (ll_RecommendedProduct.getTranslationX() == width) {
                return;
            }
            showAnimatorForProduct = ValueAnimator.ofInt(0, width);
        }
        showAnimatorForProduct.setDuration(time);
        showAnimatorForProduct.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (int)animation.getAnimatedValue();
                ll_RecommendedProduct.setTranslationX(width);
            }
        });
        ll_RecommendedProduct.setTag(isShow);
        showAnimatorForProduct.start();
    }

    @Override
    public void goToProductDetail(String productId) {
        // Called from the shop sheet. The web address is looked up for this product and room, then
        // opened with IntentUtils.jumpWeb.
        final GotoWebUtils gotoWebUtils = new GotoWebUtils(mActivity, productId, "0" , new GotoWebUtils.onGoToWebListener() {
            @Override
            public void onSuccess(GoWebBean bean) {
                //去到购买页面
                IntentUtils.jumpWeb(mActivity, bean.getJumpUrl());
            }
        });
        gotoWebUtils.getWebUrl(roomID);
    }

    /**
     * Tips are handed out in arrival order. When no tip is running, the head of the queue goes to
     * showLiveTips here, and the end of each hide animation pulls the next one.
     */
    private void addLiveTips(int show, String msg) {
        TipBean tipBean = new TipBean(show, msg);
        msgQueue.offer(tipBean);
        // The first tip is polled right after being offered, so with an idle pipeline it is shown
        // at once and the queue stays empty.
        if (!isRunning) {
            final TipBean poll = msgQueue.poll();
            showLiveTips(poll);
        }
        LogUtils.d("Animator--->msgQueue:" + msgQueue.size());
        isRunning = true;
    }

    /**
     * Measures the text to size the slide. At density 3, a 200 px message gives 200 + 96 = 296 px,
     * and widthTransferMsg becomes 296 + 60 = 356 px.
     */
    private void showLiveTips(TipBean tipBean) {
        LogUtils.d("消息 : " + tipBean.msg);
        llLineMsg.setVisibility(View.INVISIBLE);
        // An empty message is shown as three spaces so the banner still has width.
        float textPaintWidth = tvMsg.getPaint().measureText(TextUtils.isEmpty(tipBean.msg) ? "   " : tipBean.msg);
        LogUtils.d("textPaintWidth" + textPaintWidth);
        int realTextPaintWidth = (int)textPaintWidth + UiUtils.dip2Px(32);
        tvMsg.setText(TextUtils.isEmpty(tipBean.msg) ? "   " : tipBean.msg);
        // Posted so the new text is applied before the banner is moved and shown.
        tvMsg.post(new Runnable() {
            @Override
            public void run() {
                widthTransferMsg = realTextPaintWidth + UiUtils.dip2Px(20);
                LogUtils.d("widthTransferMsg : " + widthTransferMsg);
                // The positive preset keeps translation away from 0 so showAnimator does not skip
                // the show; the animation itself then runs from -widthTransferMsg to 0.
                llLineMsg.setTranslationX(widthTransferMsg);
                llLineMsg.setVisibility(View.VISIBLE);
                llLineMsg.setAlpha(1);
                showAnimator(llLineMsg, -widthTransferMsg, 200, true);
            }
        });
    }

    /**
     * Shared slide for the tip banner: isShow animates from width to 0, and hide from 0 to width.
     * A call is ignored while another slide runs or when the view already sits at the target.
     */
    private void showAnimator(View view, int width, int time, boolean isShow) {
        if (view == null || time <= 0) {
            return;
        }
        if (showAnimator != null && showAnimator.isRunning()) {
            return;
        }
        if (isShow) {
            if (view.getTranslationX() == 0) {
                return;
            }
            showAnimator = ValueAnimator.ofInt(width, 0);
        } else {
            if (view.getTranslationX() == width) {
                return;
            }
            showAnimator = ValueAnimator.ofInt(0, width);
        }
        // A fresh animator is built each time, and clearing its listeners keeps callbacks from
        // piling up.
        showAnimator.removeAllUpdateListeners();
        showAnimator.removeAllListeners();
        showAnimator.setDuration(time);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (int)animation.getAnimatedValue();
                view.setTranslationX(width);
            }
        });
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //动画开始-设置不透明
                llLineMsg.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After sliding in, the banner holds for 3 s and then slides out in 100 ms. After
                // sliding out, the next tip is shown, or the banner turns transparent and the
                // pipeline goes idle.
                if (isShow) {
                    LogUtils.d("Animator--->onAnimationEnd 弹出");
                    LogUtils.d("Animator--->onAnimationEnd 时间" + 3000 + "");
                    if (countDownTimer == null) {
                        countDownTimer = new CountDownTimer(3000, 100) {
                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                showAnimator(llLineMsg, -widthTransferMsg, 100, false);
                            }
                        };
                    }
                    countDownTimer.start();
                } else {
                    LogUtils.d("Animator--->onAnimationEnd 收回");
                    if (msgQueue.size() > 0) {
                        showLiveTips(msgQueue.poll());
                    } else {

                        llLineMsg.setAlpha(0);
                        isRunning = false;
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        showAnimator.start();
    }

    /**
     * Room-wide like total on screen. Own taps raise it, larger "LikeCount_" syncs raise it, and a
     * sync never lowers it.
     */
    private int likeCount = 0;

    /**
     * The first room-count callback is the moment to announce the viewer with "来了" and start the
     * one-second like loop; isSendCome keeps both from repeating.
     */
    @Override
    public void showRoomUserNum(final int num) {
        if (!isSendCome) {
            //发送进入到房间讯息
            DWLive.getInstance().sendPublicChatMsg("来了");
            if (likeCountRun == null) {
                likeCountRun = new LikeCountRun();
                mHandlerLive.postDelayed(likeCountRun, 1000);
            }
            isSendCome = true;
        }
    }

    /**
     * Never lowers the count, so stale numbers cannot shrink the label.
     */
    private void setCountUser(int num) {
        if (num >= userCount) {
            userCount = num;
            tvLookNum.setText(userCount + "观看");
        }
    }

    @Override
    public void onPrepared() {
        LogUtils.d("播放器准备完成....");
    }

    /**
     * Appends an SDK message. The scroll waits 100 ms so the adapter has laid out the new row.
     */
    private void refreshChatList(ChatMessage chatMessage) {
        mChatEntities.add(getChatEntity(chatMessage));
        mChatAdapter.notifyDataSetChanged();
        mHandlerLive.postDelayed(new Runnable() {
            @Override
            public void run() {
                idPushChatList.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
            }
        }, 100);
    }

    /**
     * Adds a local system row with no user id, stamped with the current time; it is not sent to
     * other viewers.
     */
    private void refreshChatList(String message) {
        ChatEntity entity = new ChatEntity();
        entity.setUserId("");
        entity.setUserName(message);
        entity.setMsg(" ");
        entity.setTime(DateUtils.getCurrentTime_Today());
        mChatEntities.add(entity);
        mChatAdapter.notifyDataSetChanged();
        mHandlerLive.postDelayed(new Runnable() {
            @Override
            public void run() {
                idPushChatList.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
            }
        }, 2);
    }

    /**
     * Copies the id, name, text and time into a row for the adapter.
     */
    private ChatEntity getChatEntity(ChatMessage chatMessage) {
        ChatEntity entity = new ChatEntity();
        entity.setUserId(chatMessage.getUserId());
        entity.setUserName(chatMessage.getUserName());
        entity.setMsg(chatMessage.getMessage());
        entity.setTime(chatMessage.getTime());
        return entity;
    }


    @Override
    public void goToPusherPage() {
        LogUtils.d("去主播主页.........");
        // Called from the anchor sheet.
        PusherMainPageActivity.startPusherMainPage(mActivity, roomID);
    }

    /**
     * Rechecks every 500 ms, behind a single loading dialog, until onDownLoadSuccess sets
     * fileAbsolutePath; it stops when the download failed or storage is not granted.
     * liveBottomSheetDialog must exist, since this is reached from it. The
     * poster sheet is built once and reused.
     */
    @Override
    public void showPoster() {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(fileAbsolutePath)) {
            // Stops polling when the download failed or storage access is missing, and closes the
            // loading dialog.
            if (posterDownloadFailed || !XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
                if (posterDialog != null) {
                    posterDialog.dismiss();
                    posterDialog = null;
                }
                ToastUtil.showToast("获取海报失败!");
                return;
            }
            //如果是空的，说明没有下载好
            if (posterDialog == null) {
                posterDialog = new LoadingDialog(mActivity);
                posterDialog.show();
            }
            // Polls again in 500 ms on mHandlerLive, which onDestroy clears.
            mHandlerLive.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("再次检测是否下载好...");
                    showPoster();
                }
            }, 500);
        } else {
            // The first ready poster builds the sheet and closes the loading dialog. Later calls
            // reuse the sheet with the path it was built with.
            if (sharePosterSheetDialog == null) {
                LogUtils.d("创建dialog");
                sharePosterSheetDialog = new SharePosterSheetDialog(mActivity, fileAbsolutePath);
                if (posterDialog != null) {
                    posterDialog.dismiss();
                }
                liveBottomSheetDialog.dismiss();
                sharePosterSheetDialog.show();
            } else {
                LogUtils.d("直接展示");
                //首先取消弹层,再次加载图片
                liveBottomSheetDialog.dismiss();
                sharePosterSheetDialog.show();
            }
        }
    }

    private SharePosterSheetDialog sharePosterSheetDialog;

    @Override
    public void onDownLoadSuccess(File file) {
        LogUtils.d("广播通知相册有图片更新......");
        // Asks the media scanner to index the saved poster so it shows in the gallery, then
        // publishes the path that showPoster polls for.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
        fileAbsolutePath = file.getAbsolutePath();
        LogUtils.d("fileAbsolutePath : " + fileAbsolutePath);
    }


    @Override
    public void onDownLoadFailed() {
        // The flag is set before the finishing check, so polling stops even while the activity is
        // closing.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                posterDownloadFailed = true;
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showToast("获取海报失败!");
            }
        });
    }

    @Override
    public void sharePhoto(String path) {
        // Only confirms the save; nothing else happens here.
        ToastUtil.showToast("图片已保存至相册!");

    }



    @Override
    public void copyLink() {
        // Copies liveDataBean.h5url as plain text, so room data must be loaded.
        liveBottomSheetDialog.dismiss();
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", "" + liveDataBean.h5url);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ToastUtil.showToast("观看连接已复制,粘贴分享给好友吧!");
    }



    ///////////////广播///////////////////////
    @Override
    public void onBanChat(int status) {

    }

    @Override
    public void onUnBanChat(int status) {

    }

    @Override
    public void onBanDeleteChat(String msg) {

    }

    @Override
    public void onKickOut() {

    }

    @Override
    public void onChatMessageStatus(String s) {

    }

    @Override
    public void onInformation(String msg) {

    }

    @Override
    public void onSilenceUserChatMessage(ChatMessage chatMessage) {

    }

    @Override
    public void onHistoryChatMessage(ArrayList<ChatMessage> arrayList) {

    }

    @Override
    public void onBroadcastMsg(BroadCastMsg broadCastMsg) {

    }

    @Override
    public void onBroadcastMsg(String s) {
        LogUtils.d("消息 :  " + s);
    }

    @Override
    public void onBroadcastMsgDel(String s) {

    }

    @Override
    public void onHistoryBroadcastMsg(ArrayList<BroadCastMsg> arrayList) {

    }

    /**
     * Custom messages from the SDK go through the same parser as the intoRoom reply.
     */
    @Override
    public void onCustomMessage(String msg) {
        processTheMessage(msg);
    }

    /**
     * Parses a JSON message and acts on its integer "type". Type 0 updates the viewer avatars and
     * count unless viewers are hidden, 2 queues a gift banner, 4 rechecks the lottery and 5 hides
     * the lottery icon; other types do nothing. Text that is not JSON or lacks "type" is only
     * logged.
     */
    private void processTheMessage(String msg) {
        LogUtils.d("收到自定义消息 : " + msg);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(msg);
            int type = jsonObject.getInt("type");
            if (type == 0 && !hiddenAudiences) {
                //格式化数据
                final ViewerGiftBean viewerGiftBean = JSONUtil.parseJSON(msg, ViewerGiftBean.class);
                // A message that fails to map onto ViewerGiftBean is dropped.
                if (viewerGiftBean == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<ViewerGiftBean.Data> list = viewerGiftBean.data;
                        if (viewerGiftBean.type == 0) {
                            btnGetViewer.setText(viewerGiftBean.num);
                            showViewer(list != null ? list.size() : 0);
                            // Avatars are built as headPre plus the short value a, and only the
                            // first three entries are used.
                            for (int i = 0; list != null && i < list.size(); i++) {
                                String item = list.get(i).a;
                                String virusImg = headPre + item;

                                if (i == 0) {
                                    GlideUtil.GlideNormal(mContext, virusImg, ivViewer1);
                                }
                                if (i == 1) {
                                    GlideUtil.GlideNormal(mContext, virusImg, ivViewer2);
                                }
                                if (i == 2) {
                                    GlideUtil.GlideNormal(mContext, virusImg, ivViewer3);
                                    break;
                                }
                            }
                        }
                    }
                });
            }

            if (type == 2) {
                ViewerSendGiftBean sendGiftBean = JSONUtil.parseJSON(msg, ViewerSendGiftBean.class);
                //播放礼物动画----
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addGiftAnimation(sendGiftBean);
                    }
                });
            }
            if (type == 4) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getLotteryCount();
                    }
                });

            }
            if (type == 5) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        id_lottery.setVisibility(View.GONE);
                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d("JSONException " + e.getMessage());
        }
    }

    /**
     * Shows the lottery icon when the server reports remaining draws. It never hides the icon;
     * only a type 5 message does that.
     */
    private void getLotteryCount() {
        NetworkManager.getInstance().getLotteryCount(roomID,  UserSp.getInstance(mActivity).getTelephone(""), lifecycleDestroy(), new ResultSubscriber<String>(mActivity) {
            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@NonNull String s) {
                if (!TextUtils.isEmpty(s) &&  Integer.valueOf(s) > 0) {
                    id_lottery.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows as many avatar slots as there are viewers, from 0 to 3; any other size leaves the
     * slots as they were.
     */
    private void showViewer(final int size) {
        if (size == 0) {
            ivViewer1.setVisibility(View.GONE);
            ivViewer2.setVisibility(View.GONE);
            ivViewer3.setVisibility(View.GONE);
        }
        if (size == 1) {
            ivViewer1.setVisibility(View.VISIBLE);
            ivViewer2.setVisibility(View.GONE);
            ivViewer3.setVisibility(View.GONE);
        }
        if (size == 2) {
            ivViewer1.setVisibility(View.VISIBLE);
            ivViewer2.setVisibility(View.VISIBLE);
            ivViewer3.setVisibility(View.GONE);
        }
        if (size == 3) {
            ivViewer1.setVisibility(View.VISIBLE);
            ivViewer2.setVisibility(View.VISIBLE);
            ivViewer3.setVisibility(View.VISIBLE);
        }
    }

    private String headPre;

    /**
     * 需要动画播放的gif
     */
    private void addGiftGif(String gifPath) {
        // Effects play one at a time. A new one starts only when the effect view is hidden, that
        // is, when nothing is playing.
        giftGifQueue.offer(gifPath);
        if (ivGif.getVisibility() == View.GONE) {
            showGif(giftGifQueue.poll());
        }
    }

    /**
     * Decodes the effect from assets and plays it from frame 0. When it finishes, the next queued
     * effect plays, or the view is hidden so addGiftGif can start again.
     */
    private void showGif(String gifPath) {
        ivGif.setVisibility(View.VISIBLE);
        if (svgaParser == null) {
            //Activity Context--
            svgaParser = new SVGAParser(mContext);
        }
        svgaParser.decodeFromAssets(gifPath, new SVGAParser.ParseCompletion() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.P)
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                if (ivGif != null) {
                    ivGif.setVideoItem(svgaVideoEntity);
                    ivGif.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {

            }
        });
        ivGif.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                if (giftGifQueue.size() > 0) {
                    showGif(giftGifQueue.poll());
                } else {
                    ivGif.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {
            }
        });
    }

    /**
     * Last banner accepted by addGiftAnimation; a message that isSame reports as equal to it is
     * dropped as a repeat.
     */
    ViewerSendGiftBean lsatViewerSendGiftBean;

    private void addGiftAnimation(ViewerSendGiftBean sendGiftBean) {
        if (sendGiftBean.isSame(lsatViewerSendGiftBean)) {
            return;
        }
        // Queued before the idle check, so when the pipeline was idle the posted runnable polls
        // this same item.
        giftQueue.offer(sendGiftBean);
        lsatViewerSendGiftBean = sendGiftBean;
        if (!isRunningForGift) {
            rlSendGift.post(new Runnable() {
                @Override
                public void run() {
                    showLiveForGift(giftQueue.poll());
                }
            });
        }
        isRunningForGift = true;
    }

    /**
     * 展示送礼横幅，连击数为1时播放礼物特效
     * @param viewerSendGiftBean
     */
    private void showLiveForGift(ViewerSendGiftBean viewerSendGiftBean) {
        final String gift = viewerSendGiftBean.giftCode;
        if ("1".equals(viewerSendGiftBean.comboNum)) {
            String gifPath = GiftGifProvider.findGiftGif(gift);
            if (gifPath != null) {
                addGiftGif(gifPath);
            }
        }
        tvBatter.setText("x" + viewerSendGiftBean.comboNum);
        // A new sender or gift refreshes the name, gift label, avatar and icon and slides in over
        // 100 ms. The same pair keeps them and jumps in with 0 ms, with only the combo count
        // changing.
        if (!viewerSendGiftBean.name.equals(lastUserName) || !gift.equals(lastGiftCode) ) {
            tvUserName.setText(viewerSendGiftBean.name);
            for (GiftBean item : giftBeanList) {
                if (item.code.equals(gift)) {
                    tvGiftName.setText("送了" + item.name);
                    break;
                }
            }
            GlideUtil.GlideNormal(mActivity, viewerSendGiftBean.head, ivUserHeadImg);
            String giftImg = GiftProvider.findGift(gift);
            LogUtils.d("gift : " + giftImg);
            GlideUtil.GlideNormal(mActivity, giftImg,sendGiftImg);
            showAnimatorForGift(rlSendGift, -UiUtils.dip2Px(300), 100, true);
        } else  {
            showAnimatorForGift(rlSendGift, -UiUtils.dip2Px(300), 0, true);
        }
        lastUserName = viewerSendGiftBean.name;
        lastGiftCode = viewerSendGiftBean.giftCode;
    }

    /**
     * Gift-banner version of the slide. A show ends with a 200 ms pulse of the combo count and a 2
     * s hold. A hide ends by starting the next queued banner or by marking the pipeline idle.
     */
    private void showAnimatorForGift(View view, int width, int time, boolean isShow) {
        if (view == null) {
            return;
        }
        if (showAnimatorForgift != null && showAnimatorForgift.isRunning()) {
            return;
        }
        if (isShow) {
            if (view.getTranslationX() == 0) {
                return;
            }
            showAnimatorForgift = ValueAnimator.ofInt(width, 0);
        } else {
            if (view.getTranslationX() == width) {
                return;
            }
            showAnimatorForgift = ValueAnimator.ofInt(0, width);
        }
        showAnimatorForgift.removeAllUpdateListeners();
        showAnimatorForgift.removeAllListeners();
        showAnimatorForgift.setDuration(time);
        showAnimatorForgift.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (int)animation.getAnimatedValue();
                view.setTranslationX(width);
            }
        });
        showAnimatorForgift.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShow) {
                    // Scale keyframes from 1.0 up to 2.0 and back to 1.0 give the combo count a
                    // short pop.
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(tvBatter, "scaleX", 1.0f, 1.1f, 1.3f, 1.5f, 2.f, 1.5f, 1.2f, 1.0f);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(tvBatter, "scaleY", 1.0f, 1.1f, 1.3f, 1.5f, 2.f, 1.5f, 1.2f, 1.0f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(animator1, animator2);
                    animatorSet.setDuration(200);
                    animatorSet.start();
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (isShow) {
                                if (countDownTimerForGift == null) {
                                    countDownTimerForGift = new CountDownTimer(2000, 100) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // While holding, a queued banner cuts the hold short.
                                            // The banner is hidden with 0 ms so the next one
                                            // follows at once, and the timer is cancelled so
                                            // onFinish does not hide it again.
                                            if (giftQueue.size() > 0) {
                                                showAnimatorForGift(rlSendGift, -UiUtils.dip2Px(300), 0, false);
                                                cancel();
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            // With nothing queued, the banner slides out over a
                                            // full second.
                                            showAnimatorForGift(rlSendGift, -UiUtils.dip2Px(300), 1000, false);
                                        }
                                    };
                                }
                                countDownTimerForGift.start();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                } else {
                    if (giftQueue.size() > 0) {
                        showLiveForGift(giftQueue.poll());
                    } else {
                        isRunningForGift = false;
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        showAnimatorForgift.start();
    }

    /**
     * Interface callbacks from here on have empty bodies; these events change nothing on this
     * screen.
     */
    @Override
    public void closeRecommendProduct(String productID) {
    }

    @Override
    public void HDBanChatBroadcastWithData(BanChatBroadcast banChatBroadcast) {
    }

    @Override
    public void playError(int type) {
    }

    @Override
    public void onStreamEnd() {
    }

    @Override
    public void onSwitchVideoDoc(LiveRoomLayout.State state) {
    }


    @Override
    public void sendProduct(String s) {
    }

    @Override
    public void showRoomTitle(final String title) {

    }
    /**
     * Seconds left before the late-arrival lottery can be claimed. A value of -1 means claimed or
     * over, and LikeCountRun counts it down once a second.
     */
    private long beLateTime;
    /**
     * Copied from liveDataBean; a value of 1 turns on the countdown requests and ticks.
     */
    private int hasLottery;
    /**
     * Loads this viewer's countdown when the room has a lottery. Status 0 gives the remaining
     * seconds, and any other status marks it claimed; the banner is shown either way.
     */
    public void getCountDown() {
        if (hasLottery == 1) {
            NetworkManager.getInstance().getCountDown(roomID,  UserSp.getInstance(mContext).getTelephone(""), lifecycleDestroy(), new ResultSubscriber<LiveLotteryCountDown>() {
                @Override
                public void onNext(@NonNull LiveLotteryCountDown s) {
                    lottery_beLate.setVisibility(View.VISIBLE);
                    if (s.status == 0) {
                        beLateTime = s.time;
                    } else {
                        beLateTime = -1;
                        tvCountDownForLottery.setText("已领取");
                    }
                }

                @Override
                protected void onError(ResultException e) {

                }
            });
        }
    }
}
