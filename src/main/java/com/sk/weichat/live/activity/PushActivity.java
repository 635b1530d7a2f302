/*
 * Runs the anchor's side of a live stream in two stages: a preview stage where the camera preview
 * shows while a title and cover are set, and a pushing stage that starts once the room info is
 * saved. In the preview stage the cover can come from a camera or gallery upload or from a chosen
 * scheduled preview. While pushing, JSON custom messages arrive from the push session and chat
 * messages arrive through the presenter. These drive queued gift banners, SVGA effects, join tips,
 * the like count and product cards. Handler runnables rebroadcast like counts, viewer counts and
 * the recommended product. The static queues and their running flags must be drained by each
 * animation chain's end callback.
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
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokecc.sdk.mobile.push.chat.listener.OnCustomMsgListener;
import com.bokecc.sdk.mobile.push.core.DWPushConfig;
import com.bokecc.sdk.mobile.push.core.DWPushSession;
import com.bokecc.sdk.mobile.push.view.DWTextureView;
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
import com.sk.weichat.bean.AvatarBean;
import com.sk.weichat.bean.LivePreviewBean;
import com.sk.weichat.live.DownImage;
import com.sk.weichat.live.GiftGifProvider;
import com.sk.weichat.live.GiftProvider;
import com.sk.weichat.live.ImageDownLoadCallBack;
import com.sk.weichat.live.LandLiveCoverSheetDialog;
import com.sk.weichat.live.LandLiveViewerSheetDialog;
import com.sk.weichat.live.LiveBottomSheetDialog;
import com.sk.weichat.live.LiveCoverSheetDialog;
import com.sk.weichat.live.LivePreviewItemActionSheetDialog;
import com.sk.weichat.live.LivePusherSheetDialog;
import com.sk.weichat.live.LivePusherShopSheetDialog;
import com.sk.weichat.live.LiveViewerSheetDialog;
import com.sk.weichat.live.SharePosterSheetDialog;
import com.sk.weichat.live.TextMsgInputDialog;
import com.sk.weichat.live.activity.adapter.LivePreViewAdapter;
import com.sk.weichat.live.activity.adapter.OnClikeItemListener;
import com.sk.weichat.live.bean.GiftBean;
import com.sk.weichat.live.bean.LiveDataBean;
import com.sk.weichat.live.bean.LiveLikeData;
import com.sk.weichat.live.bean.LiveReturnData;
import com.sk.weichat.live.bean.LiveRoomBean;
import com.sk.weichat.live.bean.LiveRoomViewer;
import com.sk.weichat.live.bean.ProductBean;
import com.sk.weichat.live.bean.ViewerGiftBean;
import com.sk.weichat.live.bean.ViewerSendGiftBean;
import com.sk.weichat.live.event.RefreshLiveRoom;
import com.sk.weichat.live.like.TCHeartLayout;
import com.sk.weichat.live.popup.CommonPopup;
import com.sk.weichat.live.websocket.LiveClient;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.Util;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.shop.GotoWebUtils;
import com.sk.weichat.shop.bean.GoWebBean;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.account.LoginActivity;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.AppUtils;
import com.sk.weichat.util.CameraUtil;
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

/**
 * 推流界面
 */
public class PushActivity extends StackActivity implements PushContract.View, LiveBottomSheetDialog.LivePushStatus, LivePusherSheetDialog.PusherPage,
        LiveCoverSheetDialog.GetPictures, SharePosterSheetDialog.ShareLiveRoom, ImageDownLoadCallBack,
        LivePusherShopSheetDialog.ProductDetailAction, LivePreviewItemActionSheetDialog.OperationType {

    /**
     * Intent extra key for the DWPushConfig read back in onActivityResult when the request code is
     * SETTING_REQUEST_CODE.
     */
    public static final String KEY_PUSH_CONFIG = "college";
    /**
     * Intent and saved-state keys: TITLE, COVER_PHOTO and ROOMID are read in onCreate, and
     * COVER_PHOTO1 keys the cover URL saved in onSaveInstanceState.
     */
    public static final String TITLE = "title";
    public static final String COVER_PHOTO = "cover";
    public static final String COVER_PHOTO1 = "coverPhoto";
    public static final String ROOMID = "roomId";
    public static final String ISHORIZONTALSCREEN = "isHorizontalScreen";
    public static final String IS_PRE_VIEW = "isPreView";
    /**
     * Prefix joined with the room title to name the poster file passed to DownImage.
     */
    public static final String POSTER = "Anchor";
    /**
     * Request code for opening CreateALivePreviewActivity; whatever that screen returns, its
     * result triggers getLivePreviews so the list shows the new entry.
     */
    public static final int CREATE_TRAILER = 123;

    //来了
    public static final String COME_IN = "来了";
    //推荐商品命令
    public static final String PRODUCTRECOMMEND = "主播推荐商品_";
    //取消推荐命令
    public static final String PRODUCTRECOMMENDCANCEL = "主播取消推荐商品_";
    //点赞增长数
    public static final String LIKE = "Like_";
    //单条点赞消息最多播放的点赞动画数
    private static final int MAX_LIKE_FAVORS = 20;
    //直播间人次
    public static final String LIVEROOM_USER_COUNT = "RoomUserCount_";
    //点赞数同步
    public static final String PUSHER_LIKE_COUNT = "LikeCount_";
    /**
     * Root view watched by SoftKeyBoardState in dealChatView to learn when the keyboard opens or
     * closes.
     */
    @BindView(R.id.id_push_root)
    View mRoot;
    /**
     * Tracks whether the soft keyboard is open; while it is, the chat list is hidden.
     */
    private boolean isSoftInput = false;
    @BindView(R.id.id_push_layout)
    RelativeLayout mPushLayout;
    /**
     * Render target for the camera preview and stream, attached to the session in initPreviewView
     * and sized by initAspectRatio.
     */
    @BindView(R.id.id_push_gl_surface)
    DWTextureView mTextureView;
    @BindView(R.id.id_push_chat_list)
    RecyclerView mChatList;
    @BindView(R.id.id_push_status)
    TextView mStatusText;
    @BindView(R.id.id_push_username)
    TextView mUsername;
    @BindView(R.id.id_push_time)
    TextView mPushTime;
    @BindView(R.id.id_push_close)
    ImageView id_push_close;

    /**
     * Bottom operation bar of the push screen; the overlay toggle on mPushLayout hides it only in
     * portrait.
     */
    @BindView(R.id.id_push_oper)
    LinearLayout mOperLayout;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    /**
     * Editable live title; gotoPush refuses an empty one, and it is disabled while a scheduled
     * preview is selected.
     */
    @BindView(R.id.room_title)
    EditText roomTitle;
    /**
     * Viewer-count label written by setCountUser with the running userCount.
     */
    private TextView mRoomUserCount;
    /**
     * Push-time controls that exist only in the landscape layout; in portrait they stay null,
     * which is why configPush checks pushingBeauty before use.
     */
    private TextView pushingVoice, pushingCamera, pushingBeauty;
    /**
     * Backing list shared by reference with ChatAdapter; updateChat appends to it and then
     * notifies the adapter.
     */
    private ArrayList<ChatEntity> mChatEntities = new ArrayList<>();
    private ChatAdapter mChatAdapter;
    @BindView(R.id.id_preview_layout)
    RelativeLayout mPreviewLayout;
    @BindView(R.id.id_preview_beauty)
    TextView mBeautySwitch;
    /**
     * Presenter that owns push start, stop, chat listeners and chat sending; most session work is
     * routed through it.
     */
    private PushPresenter mPresenter;
    /**
     * False during preview and true once initPushView has run; it guards initPushView against a
     * second run and decides whether back exits directly or asks first.
     */
    private boolean isPushing;
    /**
     * Current push settings; toggles for orientation, camera and beauty write into it, and
     * onSaveInstanceState stores it so a recreated activity keeps those choices.
     */
    private DWPushConfig mPushConfig;
    private DWPushSession mPushSession;
    private CommonPopup mExitPopup;
    @BindView(R.id.id_live_shop)
    ImageView liveShop;
    @BindView(R.id.tvLiveName)
    TextView tvLiveName;
    @BindView(R.id.anchor_iv_head_icon)
    RoundedImageView ivPusherImage;
    private LivePusherShopSheetDialog livePusherShopSheetDialog;
    /**
     * Product list filled in place by getProduct and getRecommendProductList; updateChat searches
     * it for a recommended pid, and the shop dialog holds the same list object.
     */
    private List<ProductBean> productsList = new ArrayList<>();
    /**
     * Room details from getLiveRoomData; null until that call succeeds, so exit falls back to
     * liveRoomInfo for the cover.
     */
    private LiveDataBean liveData;
    private LiveClient liveClient;
    /**
     * Main-thread handler for the periodic sync runnables and delayed heart animations; onDestroy
     * clears every callback on it.
     */
    private Handler mHandler = new Handler();
    private TextMsgInputDialog mTextMsgInputDialog;
    private RelativeLayout livePreview;
    private RecyclerView rvPreviewList;
    private LivePreViewAdapter livePreViewAdapter;
    private LivePreviewItemActionSheetDialog livePreviewItemActionSheetDialog;
    /**
     * Id of the scheduled preview picked in readyToBroadcast, sent with editLiveRoomInfo; it stays
     * null when going live without picking one.
     */
    private String livePreviewId;
    /**
     * Id of the preview item awaiting deletion, set on a delete-mode click and used by
     * livePreviewItemAction.
     */
    private String previewId;

    /**
     * The order of steps matters. The config must exist before initAspectRatio and
     * setDWPushSession read it, and setDWPushSession runs configPush before initView has bound the
     * landscape controls. initView must also finish before the network callbacks touch the viewer
     * avatars and buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("onCreate...");
        // Prefix joined with each viewer's avatar field from custom messages to build its image
        // URL.
        headPre = PreferenceUtils.getString(mContext, "headImg", "");
        // Start of the statistics window; exit sends it with the end time to getReturnData.
        startTime = DateUtils.getTodayDateTime();
        setContentView(R.layout.activity_push);
        QMUIStatusBarHelper.translucent(PushActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(mActivity);
        ButterKnife.bind(this);
        mPresenter = new PushPresenter(this);
        title = getIntent().getStringExtra(TITLE);
        coverPhoto = getIntent().getStringExtra(COVER_PHOTO);
        roomId = getIntent().getStringExtra(ROOMID);

        // The title is prefilled only when both a cover and a title came in with the intent.
        if (!TextUtils.isEmpty(coverPhoto) && !TextUtils.isEmpty(title)) {
            roomTitle.setText(title);
            roomTitle.setSelection(title.length());
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A saved config restores settings after recreation, for example after previewScreen
        // changes orientation. Otherwise the defaults are 30 fps, beauty on, bitrate 1200,
        // orientation 1 (treated as portrait below), camera type 1 and node index 0.
        if (savedInstanceState != null) {
            mPushConfig = (DWPushConfig) savedInstanceState.getSerializable(STATE_SCORE);
        } else {
            mPushConfig = new DWPushConfig.DWPushConfigBuilder()
                    .fps(30)
                    .beauty(true)
                    .bitrate(1200)
                    .videoResolution(2)
                    .orientation(1)
                    .cameraType(1)
                    .videoResolution(2)
                    .rtmpNodeIndex(0).build();
        }
        // Orientation 1 requests portrait and any other value requests landscape; a null config
        // also falls to landscape.
        if (null != mPushConfig && mPushConfig.orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // initAspectRatio needs mPushConfig, and setDWPushSession prepares the preview with the
        // same config.
        initAspectRatio();
        setDWPushSession();
        initView();
        // Room data, products and scheduled previews are fetched in parallel; each callback fills
        // its own fields.
        getLiveRoomData();
        getProduct();
        getLivePreviews();
    }

    /**
     * Loads the room's products for the anchor's workId and mobile. Errors are ignored, and an
     * empty result leaves both the previous list and the shop icon visibility unchanged.
     */
    private void getProduct() {
        NetworkManager.getInstance().getProduct(roomId
                , CoreManager.getSelf(mActivity).getWorkId()
                , CoreManager.getSelf(mActivity).getMobile()
                , lifecycleDestroy(), new ResultSubscriber<List<ProductBean>>(mActivity) {
                    @Override
                    protected void onError(ResultException e) {

                    }

                    @Override
                    public void onNext(@NonNull List<ProductBean> productBeans) {
                        if (Util.notEmpty(productBeans)) {
                            liveShop.setVisibility(View.VISIBLE);
                            productsList.clear();
                            productsList.addAll(productBeans);
                        }
                    }
                });
    }

    /**
     * Fills the anchor header and creates the pusher sheet. It also stores h5url for copyLink and
     * applies the hiddenAudiences setting. Gifts are requested only after this succeeds, so the
     * gift providers stay empty until then.
     */
    private void getLiveRoomData() {
        NetworkManager.getInstance().getLiveRoomData(roomId, lifecycleDestroy()
                , new ResultSubscriber<LiveDataBean>() {
                    @Override
                    protected void onError(ResultException e) {
                        ToastUtil.showToast(e.getMsg());
                    }

                    @Override
                    public void onNext(@NonNull LiveDataBean liveDataBean) {
                        if (null != liveDataBean) {
                            LogUtils.d(liveDataBean.toString());
                            liveData = liveDataBean;
                            hasLottery = liveDataBean.hasLottery;
                            livePusherSheetDialog = new LivePusherSheetDialog(mActivity, liveDataBean);
                            h5url = liveDataBean.h5url;

                            Glide.with(mContext).load(liveDataBean.headaddr)
                                    .apply(RequestOptions.placeholderOf(R.mipmap.live_header)
                                            .error(R.mipmap.live_header)).into(ivPusherImage);
                            tvLiveName.setText(liveDataBean.mcName);
                            // A value of 1 hides the three avatar slots and the audience button;
                            // the custom-message handler then skips updating them.
                            hiddenAudiences = liveDataBean.hiddenAudiences == 1;
                            if (hiddenAudiences) {
                                ivViewer1.setVisibility(View.GONE);
                                ivViewer2.setVisibility(View.GONE);
                                ivViewer3.setVisibility(View.GONE);
                                btnGetViewer.setVisibility(View.GONE);
                            }
                            getGift();

                        } else {
                            LogUtils.d("liveDataBean 为空...........");
                        }
                    }
                });
    }

    /**
     * Replaces giftBeanList and initializes both gift lookup providers used by showLiveForGift. An
     * empty or failed response keeps whatever was loaded before.
     */
    private void getGift() {
        NetworkManager.getInstance().getGifts(roomId, liveId, lifecycleDestroy(), new ResultSubscriber<List<GiftBean>>() {
            @Override
            public void onNext(@NonNull List<GiftBean> giftBeans) {
                if (giftBeans != null && giftBeans.size() > 0) {
                    giftBeanList.clear();
                    giftBeanList.addAll(giftBeans);
                    GiftProvider.init(giftBeanList);
                    GiftGifProvider.init(giftBeanList);
                }
            }

            @Override
            protected void onError(ResultException e) {

            }
        });
    }

    /**
     * Registers the custom-message listener before preparing the preview, so messages are handled
     * from the first frame.
     */
    private void setDWPushSession() {
        mPushSession = DWPushSession.getInstance();
        mPresenter.setPushSession(mPushSession);
        mPushSession.setOnCustomMsgListener(new OnCustomMsgListener() {
            @Override
            public void onReceived(String s) {
                // Messages are JSON with an integer "type": 0 carries a viewer summary, 2 a sent
                // gift, and 3 the liveId used by getGift and the audience request. Other types are
                // logged only.
                LogUtils.d("收到自定义消息 : " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing or non-integer "type" throws JSONException, which the catch below
                    // logs before dropping the message.
                    int type = jsonObject.getInt("type");
                    if (type == 0) {
                        ViewerGiftBean viewerGiftBean = JSONUtil.parseJSON(s, ViewerGiftBean.class);
                        if (viewerGiftBean == null) {
                            return;
                        }
                        // UI changes are wrapped in runOnUiThread because the view updates must
                        // run on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<ViewerGiftBean.Data> data = viewerGiftBean.data;
                                // The avatar strip updates only while audiences are shown, and the
                                // button text becomes the reported viewer count.
                                if (viewerGiftBean.type == 0 && !hiddenAudiences) {
                                    btnGetViewer.setVisibility(View.VISIBLE);
                                    btnGetViewer.setText(viewerGiftBean.num);
                                    showViewer(data.size());
                                    // At most three avatars are loaded, one per slot, and the loop
                                    // breaks after the third. A list of five entries fills the
                                    // slots with entries 0, 1 and 2.
                                    for (int i = 0; i < data.size(); i++) {
                                        String imgUrl = headPre + data.get(i).a;
                                        LogUtils.d("头像:    " + imgUrl);
                                        if (i == 0) {
                                            GlideUtil.GlideNormal(mContext, imgUrl, ivViewer1);
                                        }
                                        if (i == 1) {
                                            GlideUtil.GlideNormal(mContext, imgUrl, ivViewer2);
                                        }
                                        if (i == 2) {
                                            GlideUtil.GlideNormal(mContext, imgUrl, ivViewer3);
                                            break;
                                        }
                                    }

                                }
                                // Logs every entry, including those beyond the three shown.
                                for (ViewerGiftBean.Data data1 : data) {
                                    LogUtils.d("头像 : " + data1.a);
                                    LogUtils.d("数量 : " + data1.b);
                                }
                            }
                        });
                    }
                    if (type == 2) {
                        // Gift messages go through addGiftAnimation on the UI thread, where they
                        // are queued behind any banner already showing.
                        ViewerSendGiftBean viewerSendGiftBean = JSONUtil.parseJSON(s, ViewerSendGiftBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addGiftAnimation(viewerSendGiftBean);
                            }
                        });
                    }
                    if (type == 3) {
                        // Stores the live id; until a type 3 message arrives, liveId is null in
                        // getGift and getAudiences.
                        liveId = jsonObject.getString("liveId");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.d("JSONException " + e.getMessage());
                }
            }
        });

        // Attaches the texture view and prepares the preview, then applies beauty and camera type
        // from the config. A kick-out listener is also registered so a login elsewhere ends this
        // screen.
        initPreviewView();
        configPush(mPushConfig);
        mPresenter.addKickOutListener();
    }

    /**
     * Makes the first num avatar slots visible and hides the rest. For example, 2 shows slots one
     * and two and hides the third.
     */
    private void showViewer(int num) {
        if (num == 0) {
            ivViewer1.setVisibility(View.GONE);
            ivViewer2.setVisibility(View.GONE);
            ivViewer3.setVisibility(View.GONE);
        }
        if (num == 1) {
            ivViewer1.setVisibility(View.VISIBLE);
            ivViewer2.setVisibility(View.GONE);
            ivViewer3.setVisibility(View.GONE);
        }
        if (num == 2) {
            ivViewer1.setVisibility(View.VISIBLE);
            ivViewer2.setVisibility(View.VISIBLE);
            ivViewer3.setVisibility(View.GONE);
        }
        if (num == 3) {
            ivViewer1.setVisibility(View.VISIBLE);
            ivViewer2.setVisibility(View.VISIBLE);
            ivViewer3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static pending queues, shared by every instance and kept across recreation: giftQueue holds
     * gift banners, giftGifQueue SVGA asset names and msgQueue join tips. Each is drained by the
     * end callback of its animation chain.
     */
    private static Queue<ViewerSendGiftBean> giftQueue = new LinkedList<>();
    private static Queue<String> giftGifQueue = new LinkedList<>();
    private static Queue<TipBean> msgQueue = new LinkedList<>();

    /**
     * Queues the gift and starts the banner chain only when none is running. The flag is set
     * afterwards, so later arrivals only queue until showAnimatorForGift finds the queue empty and
     * clears it.
     */
    private void addGiftAnimation(ViewerSendGiftBean viewerSendGiftBean) {
        giftQueue.offer(viewerSendGiftBean);
        if (!isRunningForGift) {
            showLiveForGift(giftQueue.poll());
        }
        isRunningForGift = true;
    }

    /**
     * Refreshes the scheduled previews in place, so the adapter keeps the same list object. It
     * runs at start, after creating a trailer and after a deletion; an empty or failed response
     * leaves the current list as it is.
     */
    private void getLivePreviews() {
        NetworkManager.getInstance().getLivePreviews(roomId, lifecycleDestroy()
                , new ResultSubscriber<List<LivePreviewBean>>(mActivity) {
                    @Override
                    protected void onError(ResultException e) {

                    }

                    @Override
                    public void onNext(@NonNull List<LivePreviewBean> list) {
                        if (list != null && list.size() > 0) {
                            livePreviewBeans.clear();
                            livePreviewBeans.addAll(list);
                            if (livePreViewAdapter != null) {
                                livePreViewAdapter.notifyDataSetChanged();
                            }
                            LogUtils.d("有预告 : " + list.size());
                        }
                    }
                });
    }

    /**
     * Applies the config's beauty flag to the session and to both beauty switches, and copies the
     * camera type so later switches can flip it. pushingBeauty is null in portrait and before
     * initView.
     */
    private void configPush(DWPushConfig pushConfig) {
        isBeauty = pushConfig.isBeauty;
        if (isBeauty) {
            mPushSession.openBeauty();
            if (pushingBeauty != null) {
                pushingBeauty.setSelected(true);
            }
            mBeautySwitch.setSelected(true);
        } else {
            mPushSession.closeBeauty();
            if (pushingBeauty != null) {
                pushingBeauty.setSelected(false);
            }
            mBeautySwitch.setSelected(false);
        }
        cameraType = pushConfig.cameraType;
    }

    /**
     * Entry to the scheduled-preview list. Its INVISIBLE state marks that a preview has been
     * picked, which the back button checks.
     */
    private LinearLayout tvLivePreview;

    /**
     * Requires a title and a cover, then saves room info with the orientation flag and picked
     * preview id. On success it shows the push screen and starts the presenter, even when the
     * returned bean is null. The poster download needs storage permission; without it,
     * requestPermissions is called and its grant callback downloads the poster.
     */
    @OnClick(R.id.btn_push_live)
    void gotoPush() {
        String liveName = roomTitle.getText().toString();
        if (TextUtils.isEmpty(liveName)) {
            ToastUtil.showToast("请输入直播标题");
            return;
        }
        if (TextUtils.isEmpty(coverPhoto)) {
            ToastUtil.showToast("请上传直播封面图");
            return;
        }

        NetworkManager.getInstance().editLiveRoomInfo(
                CoreManager.getSelf(mActivity).getUserId()
                , liveName
                , coverPhoto
                , isHorizontalScreen
                , livePreviewId
                , lifecycleDestroy()
                , new ResultSubscriber<LiveRoomBean>(mActivity) {
                    @Override
                    protected void onError(ResultException e) {
                        ToastUtil.showToast(e.getMsg());
                    }

                    @Override
                    public void onNext(@NonNull LiveRoomBean liveRoomBean) {
                        initPushView();
                        mPresenter.start(mPushConfig);
                        if (null != liveRoomBean) {
                            liveRoomInfo = liveRoomBean;
                            if (XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
                                // The poster file name here uses the typed title, while
                                // requestPermissions and onActivityResult use the intent's title.
                                DownImage.getmDownImage().onDownLoad(mActivity, liveRoomInfo.posterAddr, POSTER + liveName, PushActivity.this);
                            } else {
                                requestPermissions();
                            }
                        }
                    }
                });
    }

    /**
     * Room info returned by editLiveRoomInfo; exit reads mcName from it and uses its cover when
     * liveData is null.
     */
    private LiveRoomBean liveRoomInfo;
    /**
     * Holds the last value passed to isVolume, where true raised the volume; it starts true and
     * seeds each new bottom sheet.
     */
    private boolean isMute = true;

    /**
     * Asks for the storage group. On grant the poster is downloaded once room info exists. A
     * normal denial shows a non-cancelable dialog whose button asks again, so the prompt repeats
     * until the user grants or denies permanently. A permanent denial offers the permission
     * settings screen instead.
     */
    private void requestPermissions() {
        XXPermissions.with(PushActivity.this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all && null != liveRoomInfo) {
                            DownImage.getmDownImage().onDownLoad(mActivity, liveRoomInfo.posterAddr, POSTER + title, PushActivity.this);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (!never) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setIcon(R.drawable.hexiangxue);
                            builder.setTitle("提示");
                            builder.setMessage("需要使用储存权限存储图片,为了更好的使用体验请您给予储存权限");
                            builder.setIcon(R.mipmap.ic_launcher_round);
                            builder.setCancelable(false);
                            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    requestPermissions();

                                }
                            });
                            builder.create().show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setIcon(R.drawable.hexiangxue);
                            builder.setTitle("提示");
                            builder.setMessage("请前往应用详情界面开启储存权限以使用分享海报功能");
                            builder.setIcon(R.mipmap.ic_launcher_round);
                            builder.setCancelable(true);
                            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    XXPermissions.startPermissionActivity(mActivity, Permission.Group.STORAGE);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    }
                });

    }

    private LivePusherSheetDialog livePusherSheetDialog;

    //点击了商家介绍
    @OnClick(R.id.anchor_iv_head_icon)
    void showMainPage() {
        if (livePusherSheetDialog != null) {
            livePusherSheetDialog.show();
        }
    }

    //主播管理界面
    @OnClick(R.id.anchor_iv_more_lists)
    void showMore() {
        liveBottomSheetDialog = new LiveBottomSheetDialog(mActivity, false, hasLottery == 1);
        liveBottomSheetDialog.setPushStatus(isMute, isBeauty, isSendLottery);
        liveBottomSheetDialog.show();
    }

    //直播分享
    @OnClick(R.id.anchor_iv_share_live)
    void showShare() {
        liveBottomSheetDialog = new LiveBottomSheetDialog(mActivity, true);
        liveBottomSheetDialog.setPushStatus(isMute, isBeauty, isSendLottery);
        liveBottomSheetDialog.show();
    }

    /**
     * Tracked camera type, flipped between 0 and 1 on each switch so it can be compared with a
     * returned config.
     */
    private int cameraType;

    /**
     * Puts the screen in preview mode: the push overlay is hidden, the texture view is attached
     * and the presenter prepares the camera with not-pushing state.
     */
    private void initPreviewView() {
        mPushLayout.setVisibility(View.INVISIBLE);
        mPushSession.setTextureView(mTextureView);
        mPresenter.prepare(mPushConfig);
        isPushing = false;
        mPresenter.setPushing(isPushing);
    }

    /**
     * Sizes the texture view to 16:9 from the real screen size. In portrait the width is h*9/16,
     * so a 1920 px tall screen gives 1080 x 1920. In landscape the height is w*9/16, so w = 2340
     * gives 1316 after truncation.
     */
    private void initAspectRatio() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        int w = outMetrics.widthPixels;
        int h = outMetrics.heightPixels;
        if (mPushConfig.orientation == 1) {
            mTextureView.setAspectRatio(2, (int) (1.0f * h * 9.0f / 16.0f), h);
        } else {
            mTextureView.setAspectRatio(2, w, (int) (1.0f * w * 9.0f / 16.0f));
        }
    }

    /**
     * Switches from preview to push mode exactly once, guarded by isPushing. It shows the push
     * overlay, starts the viewer-count and chat listeners, hooks keyboard handling and creates the
     * stop popup used by back and close.
     */
    private void initPushView() {
        if (isPushing) {
            return;
        }
        mPresenter.setPushing(true);
        isPushing = true;
        mPushLayout.setVisibility(View.VISIBLE);
        mPreviewLayout.setVisibility(View.GONE);
        mUsername.setText(String.format("主播： %s", mPushSession.getUserName()));
        initVolumeAndBeautifulProgress();
        mPresenter.addChatRoomUserCountListener();
        mPresenter.loopForRoomUserCount();
        mPresenter.addChatMsgListener();
        dealChatView();
        initStopWindow();
    }

    /**
     * Sent to editLiveRoomInfo: 1 when previewScreen switched to landscape, 0 when it switched to
     * portrait; it is saved and restored across recreation.
     */
    private int isHorizontalScreen;

    /**
     * Flips between portrait and landscape by updating mPushConfig and the requested orientation
     * together. Because onSaveInstanceState stores the config, onCreate picks up the new
     * orientation when the activity is rebuilt.
     */
    private void previewScreen() {
        if (mPushConfig.orientation == 1) {
            isHorizontalScreen = 1;
            mPushConfig.orientation = 0;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            isHorizontalScreen = 0;
            mPushConfig.orientation = 1;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        LogUtils.d(" isHorizontalScreen ..." + isHorizontalScreen);
    }

    /**
     * Bundle key for the serialized DWPushConfig.
     */
    static final String STATE_SCORE = "pushConfig";

    /**
     * Set when the preview list is requested in landscape. After the switch to portrait,
     * onRestoreInstanceState sees it and opens the list, because only the portrait layout contains
     * it.
     */
    private boolean isPreView;

    /**
     * Saves the config, orientation flag, preview request and a non-empty cover URL, so a rotation
     * keeps the anchor's setup.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.d("保存数据...");
        outState.putSerializable(STATE_SCORE, mPushConfig);
        outState.putInt("isHorizontalScreen", isHorizontalScreen);
        outState.putBoolean("isPreView", isPreView);
        if (!TextUtils.isEmpty(coverPhoto)) {
            outState.putString(COVER_PHOTO1, coverPhoto);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs after onCreate, so tvLivePreview is already bound before the replayed click. If no
     * cover was saved, coverPhoto becomes null, which gotoPush rejects just as it rejects an empty
     * cover.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.d("获取数据...");
        if (savedInstanceState != null) {
            isHorizontalScreen = savedInstanceState.getInt("isHorizontalScreen", 0);
            if (savedInstanceState.getBoolean("isPreView")) {
                tvLivePreview.callOnClick();
            }
            coverPhoto = savedInstanceState.getString(COVER_PHOTO1);
            if (!TextUtils.isEmpty(coverPhoto)) {
                Glide.with(mContext).load(coverPhoto).apply(RequestOptions.placeholderOf(R.mipmap.live_item_image)
                        .error(R.mipmap.live_item_image)).into(ivImage);
            }
        }
    }

    /**
     * Mirrors each physical switch into cameraType and the config so a recreated activity keeps
     * the chosen camera.
     */
    @OnClick(R.id.id_preview_camera)
    void switchCamera() {
        mPushSession.switchCamera();
        cameraType = cameraType == 0 ? 1 : 0;
        mPushConfig.cameraType = cameraType;
    }

    /**
     * Flips beauty on the session and records it in isBeauty, the config and the switch, so all
     * three agree.
     */
    @OnClick(R.id.id_preview_beauty)
    void togglePreviewBeauty() {
        if (isBeauty) {
            mPushSession.closeBeauty();
            isBeauty = false;
            mPushConfig.isBeauty = false;
            mBeautySwitch.setSelected(false);
        } else {
            mPushSession.openBeauty();
            isBeauty = true;
            mPushConfig.isBeauty = true;
            mBeautySwitch.setSelected(true);
        }
    }

    @OnClick(R.id.id_chat_send)
    void onChat() {
        showInputMsgDialog();
    }

    /**
     * Hides the chat list while the keyboard is open and shows it again once it closes.
     */
    private void dealChatView() {
        new SoftKeyBoardState(mRoot, false).setOnSoftKeyBoardStateChangeListener(
                new SoftKeyBoardState.OnSoftKeyBoardStateChangeListener() {
                    @Override
                    public void onChange(boolean isShown) {
                        isSoftInput = isShown;
                        if (!isSoftInput) {
                            isSoftInput = false;
                            mChatList.setVisibility(View.VISIBLE);
                        } else {
                            mChatList.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * When true, dispatchTouchEvent skips dismissing the keyboard on touch.
     */
    private boolean whetherToIntercept;

    /**
     * Returns true when the touch falls outside the focused EditText's vertical band; the right
     * bound is the screen width, not the view's. For example, a field at top 500 and height 100
     * gives true for a tap at y = 650 and false at y = 550. Focus on a non-EditText view, or no
     * focus at all, gives false.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = ScreenUtil.getScreenWidth();
            return !(event.getX() > left && event.getX() <= right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * On a touch-down outside the focused field, the keyboard is hidden and the event is consumed
     * only if hiding succeeded. The first tap therefore just closes the keyboard and does not
     * reach the view under it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !whetherToIntercept) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                if (hideInputMethod(this, v)) {
                    return true; //隐藏键盘时，其他控件不响应点击事件
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 强制隐藏输入法键盘
    public static Boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * Stretches the chat input dialog to the display width and asks for the keyboard to open with
     * it.
     */
    private void showInputMsgDialog() {
        Display defaultDisplay = this.mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = this.mTextMsgInputDialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        this.mTextMsgInputDialog.getWindow().setAttributes(attributes);
        this.mTextMsgInputDialog.setCancelable(true);
        this.mTextMsgInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        this.mTextMsgInputDialog.show();
    }

    /**
     * Binds the chat list to the shared entity list, installs the top fade and lets the presenter
     * post its opening chat text.
     */
    private void configRecycleView() {
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        this.mChatList.setLayoutManager(llm);
        this.mChatAdapter = new ChatAdapter(this);
        this.mChatAdapter.setChatEntities(this.mChatEntities);
        this.mChatList.setAdapter(this.mChatAdapter);
        doTopGradualEffect();
        mPresenter.showComeInText();
        this.mChatList.postInvalidate();
    }


    /**
     * Layer saved in onDraw and restored in onDrawOver; the two calls must pair on every frame.
     */
    private int layerId; // 图层Id
    private Paint mPaint; // 画笔
    private Xfermode xfermode;
    private LinearGradient linearGradient;
    /**
     * One-shot flag so the chat list height is set only on its first draw.
     */
    private boolean recycleviewfirstshowtext;

    /**
     * Fades the top of the chat list. Items are drawn into an offscreen layer, then a DST_IN rect
     * painted with a vertical gradient keeps their alpha only where the gradient is opaque.
     */
    public void doTopGradualEffect() {
        if (mChatList == null) return;
        mPaint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setXfermode(xfermode);
        // Alpha rises from 0 at y = 0 to 255 at y = 100; CLAMP keeps it opaque below 100, so the
        // 200 px rect changes only the top 100 px.
        linearGradient = new LinearGradient(0, 0, 0, 100, new int[]{0x00000000, 0xFF000000}, null, Shader.TileMode.CLAMP);
        mChatList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(canvas, parent, state);
                //2.目标图已经在上边创建完成并保存至canvas，接下来给画笔设置一个Xfermode
                mPaint.setXfermode(xfermode);
                /**
                 * 绘制渐变层。只要渐变色有透明，就可以与目标图片叠加效果
                 */
                mPaint.setShader(linearGradient);
                // The rect covers the full width and the top 200 px; content below 200 is left
                // untouched.
                canvas.drawRect(0, 0, parent.getRight(), 200, mPaint);
                //因为要保证图片的渐变是有效的，重叠部分画完之后应该及时的清理掉
                mPaint.setXfermode(null);
                //最后关闭当前图层图层，显示结果
                canvas.restoreToCount(layerId);
                // Resizes the list once after the first draw, in a posted runnable outside the
                // draw pass. Portrait uses 0.26986507 of the screen height (1920 px gives 518) and
                // landscape uses half (1080 gives 540).
                if (!recycleviewfirstshowtext) {
                    recycleviewfirstshowtext = true;
                    mChatList.postInvalidate();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChatList.getLayoutParams();
                            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                layoutParams.height = (int) (ScreenUtil.getScreenHeight(mContext) * 0.26986507f);
                            } else {
                                layoutParams.height = ScreenUtil.getScreenHeight(mContext) / 2;
                            }
                            mChatList.setLayoutParams(layoutParams);
                        }
                    });
                }
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(canvas, parent, state);
                //1.先在Canvas上（源图）画一层内容（目标图）
                /**
                 * 创建一个图层并将内容绘制在当前画布上
                 * left, top, right, bottom 表示当前图层最终保存至画布上的位置
                 * paint 设置当前画布的属性，此处比较重要的是alpha，如果不透明就是全黑
                 * saveFlags 图层属性可以设置alpha、save更多内容
                 * 返回Id；保存为图层的一个标识
                 *
                 * 之后将画笔设置xfermode 即画笔混合属性，根据混合效果不同修改叠加效果，再将源图画到目标图上
                 */
                layerId = canvas.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), mPaint,
                        Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
    }

    /**
     * Builds the stop confirmation. OK notifies the live room list, stops the presenter and
     * reports likeCount. exit runs on both success and failure of that report, so closing does not
     * wait on the report's result.
     */
    private void initStopWindow() {
        mExitPopup = new CommonPopup(this);
        mExitPopup.setTip("停止直播");
        mExitPopup.setOutsideCancel(true);
        mExitPopup.setBackPressedCancel(true);
        mExitPopup.setOnCancelClickListener(new CommonPopup.OnCancelClickListener() {
            @Override
            public void onCancel() {
                mExitPopup.dismiss(null);
            }
        });
        mExitPopup.setOnOkClickListener(new CommonPopup.OnOkClickListener() {
            @Override
            public void onOk() {
                EventBus.getDefault().post(new RefreshLiveRoom());
                isExit = true;
                mPresenter.stop();
                mExitPopup.dismiss();
                ResultSubscriber<LiveLikeData> callback = new ResultSubscriber<LiveLikeData>(mActivity) {
                    @Override
                    protected void onError(ResultException e) {
                        LogUtils.d("点赞数上报失败!");
                        exit();
                    }

                    @Override
                    public void onNext(@NonNull LiveLikeData liveLikeData) {
                        LogUtils.d("点赞数上报成功!");
                        exit();
                    }
                };
                NetworkManager.getInstance().admirateLiveRoom(roomId, likeCount, lifecycleDestroy(), callback);
            }
        });
    }

    /**
     * The presenter resumes on start and pauses on stop, so the preview keeps running while the
     * activity is merely paused behind a dialog.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        Log.d(TAG, "PushActivity onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "PushActivity onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "PushActivity onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        Log.d(TAG, "PushActivity onStop");
    }

    /**
     * Removing all handler callbacks ends the like, viewer-count and product rebroadcast loops,
     * which otherwise repost themselves indefinitely.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveClient != null) {
            liveClient.close();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mPresenter != null) {
            mPresenter.onDestory();
        }
    }

    /**
     * The close button exists in the push overlay, after initStopWindow has created the popup.
     */
    @OnClick(R.id.id_push_close)
    void onClose() {
        mExitPopup.show(findViewById(android.R.id.content));
    }

    /**
     * Before pushing, back leaves normally; while pushing, it asks for confirmation through the
     * stop popup.
     */
    @Override
    public void onBackPressed() {
        if (!isPushing) {
            super.onBackPressed();
        } else {
            mExitPopup.show(findViewById(android.R.id.content));
        }
    }

    /**
     * Request codes for the camera capture, gallery pick and crop steps of the cover flow, plus
     * the settings screen.
     */
    public static final int REQUEST_CODE_CAPTURE_CROP_PHOTO = 1;
    public static final int REQUEST_CODE_PICK_CROP_PHOTO = 2;
    public static final int REQUEST_CODE_CROP_PHOTO = 3;
    public static final int SETTING_REQUEST_CODE = 100;
    /**
     * Photo from the camera or the picked path; it is the crop source and the file uploaded
     * afterwards.
     */
    private File mCurrentFile;

    /**
     * Opens the cover sheet for the current orientation when storage is granted. Otherwise it
     * requests permission, and that callback does not reopen the sheet, so another tap is needed.
     */
    @OnClick(R.id.ivImage)
    void upDateImage() {
        LogUtils.d("上传图片......");
        if (XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                liveCoverSheetDialog = new LiveCoverSheetDialog(mActivity);
            } else {
                liveCoverSheetDialog = new LandLiveCoverSheetDialog(mActivity);
            }
            if (!liveCoverSheetDialog.isShowing()) {
                liveCoverSheetDialog.show();
            }
        } else {
            requestPermissions();
        }

    }

    /**
     * The session is paused before the system camera opens; after cropping, onActivityResult calls
     * prepare again to restart the preview.
     */
    private void takePhoto() {
        // 拍照
        mCurrentFile = CameraUtil.getOutputMediaFile(this, 1);
        mPushSession.onPause();
        CameraUtil.takePhoto(PushActivity.this, mCurrentFile, REQUEST_CODE_CAPTURE_CROP_PHOTO);
    }

    private void selectPhoto() {
        // 去选择
        CameraUtil.pickImageSimple(PushActivity.this, REQUEST_CODE_PICK_CROP_PHOTO);
    }


    /**
     * Several independent request codes are checked in turn; each branch acts only on its own
     * result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning with this code, the poster download is retried if storage is now granted
        // and room info exists.
        if (requestCode == 1024 + 1) {
            if (XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
                if (null != liveRoomInfo) {
                    DownImage.getmDownImage().onDownLoad(mActivity, liveRoomInfo.posterAddr, POSTER + title, this);
                }
            }
        }

        // Reloads previews whatever the result code, so a cancelled creation just refetches the
        // same list.
        if (requestCode == CREATE_TRAILER) {
            getLivePreviews();
        }

        // Applies a returned config. The camera switches only when its type differs from
        // cameraType, and the orientation is requested only when it changed. The returned config
        // then replaces mPushConfig.
        if (requestCode == SETTING_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    Log.e(TAG, "onActivityResult data null");
                } else {
                    DWPushConfig config = (DWPushConfig) data.getSerializableExtra(KEY_PUSH_CONFIG);
                    if (config.isBeauty) {
                        isBeauty = true;
                        mPushSession.openBeauty();
                        mBeautySwitch.setSelected(false);
                    } else {
                        isBeauty = false;
                        mPushSession.closeBeauty();
                        mBeautySwitch.setSelected(true);
                    }
                    if (cameraType != config.cameraType) {
                        mPushSession.switchCamera();
                        cameraType = cameraType == 0 ? 1 : 0;
                        config.cameraType = cameraType;
                    }
                    if (config.orientation != mPushConfig.orientation) {
                        setRequestedOrientation(config.orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    mPushConfig = config;
                }
            } else {
                Log.e(TAG, "resultCode is not ok");
            }
        }
        // Capture and pick both lead to a 1:1 crop at 300 x 300. The crop step dismisses the
        // sheet, restarts the preview and uploads the file.
        if (requestCode == REQUEST_CODE_CAPTURE_CROP_PHOTO) {
            if (resultCode == RESULT_OK) {
                if (mCurrentFile != null) {
                    CameraUtil.cropImage(this, mCurrentFile, REQUEST_CODE_CROP_PHOTO, 1, 1, 300, 300);
                } else {
                    ToastUtil.showToast(PushActivity.this, R.string.c_photo_album_failed);
                }
            }
        } else if (requestCode == REQUEST_CODE_PICK_CROP_PHOTO) {
            if (resultCode == RESULT_OK) {
                if (null != data && null != data.getData()) {
                    // A pick whose path cannot be resolved shows the album-failure toast and stops
                    // the flow.
                    String path = CameraUtil.getPickFilePath(PushActivity.this, data);
                    if (TextUtils.isEmpty(path)) {
                        ToastUtil.showToast(PushActivity.this, R.string.c_photo_album_failed);
                        return;
                    }
                    mCurrentFile = new File(path);
                    CameraUtil.cropImage(this, mCurrentFile, REQUEST_CODE_CROP_PHOTO, 1, 1, 300, 300);
                } else {
                    ToastUtil.showToast(PushActivity.this, R.string.c_photo_album_failed);
                }
            }
        } else if (requestCode == REQUEST_CODE_CROP_PHOTO) {
            if (resultCode == RESULT_OK) {
                if (liveCoverSheetDialog != null) {
                    liveCoverSheetDialog.dismiss();
                }
                if (mCurrentFile != null) {
                    mPushSession.prepare(mPushConfig);
                    uploadAvatar(mCurrentFile);
                } else {
                    ToastUtil.showToast(PushActivity.this, R.string.c_crop_failed);
                }
            }
        }
    }

    private String path;
    private String prePath;

    /**
     * Uploads the cropped cover; a missing file is ignored. On success coverPhoto becomes prePath
     * + path, the URL later sent by gotoPush, and the image view shows it.
     */
    private void uploadAvatar(File file) {
        if (!file.exists()) {
            return;
        }
        NetworkManager.getInstance().uploadAvatar(file, lifecycleDestroy(), new ResultSubscriber<AvatarBean>(mActivity) {
            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@NonNull AvatarBean avatarBean) {
                if (null != avatarBean) {
                    if (null != avatarBean) {
                        path = avatarBean.getPath();
                        prePath = avatarBean.getPrePath();
                        coverPhoto = prePath + path;
                        Glide.with(mContext).load(coverPhoto).apply(RequestOptions.placeholderOf(R.mipmap.live_item_image)
                                .error(R.mipmap.live_item_image)).into(ivImage);
                        LogUtils.d("地址:" + prePath + path);
                    }
                }
            }
        });
    }

    /**
     * Hold timer for the join-tip bar, created once and restarted after each tip slides in.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set when the anchor confirms stopping.
     */
    private boolean isExit;
    private String startTime;

    /**
     * Requests statistics for startTime to now with the current userCount, then opens the finish
     * screen with duration, viewer and like counts, head and cover. The cover comes from liveData
     * when it exists and from liveRoomInfo otherwise. A failed request just finishes.
     */
    @Override
    public void exit() {
        LogUtils.d("直播间数据显示......");
        String endTime = DateUtils.getTodayDateTime();
        NetworkManager.getInstance().getReturnData(roomId, startTime, endTime, userCount, lifecycleDestroy()
                , new ResultSubscriber<LiveReturnData>() {
                    @Override
                    protected void onError(ResultException e) {
                        finish();
                    }

                    @Override
                    public void onNext(@NonNull LiveReturnData liveReturnData) {
                        LiveFinishActivity.startLiveFinish(mActivity,
                                mPresenter.getLiveTime(),
                                liveReturnData.ViewerPersonCount + "",
                                liveReturnData.admirationCount + "",
                                null != liveData ? liveData.headaddr : null,
                                null != liveData ? liveData.coverAddr : liveRoomInfo.coverAddr,
                                liveRoomInfo.mcName);
                        id_push_close.setVisibility(View.GONE);
                        finish();
                    }
                });
    }

    private LikeCountRunnable likeCountRunnable;
    private UserCountRun userCountRun;
    /**
     * Counter for updateRoomUserCount; it goes from 0 to 1 and is reset on every call, so each
     * call sends updateRoomStatus.
     */
    int tempCount;

    /**
     * Only the first call does anything, because likeCountRunnable is set here. It starts the like
     * sync after 2 s and the viewer-count sync after 0.5 s. It also starts a 3-minute timer with a
     * 2-second interval that adds about 90 to userCount, one per tick.
     */
    @Override
    public void updateStatus(final int status, final String msg) {
        if (likeCountRunnable == null) {
            likeCountRunnable = new LikeCountRunnable();
            mHandler.postDelayed(likeCountRunnable, 2 * 1000L);
            userCountRun = new UserCountRun();
            mHandler.postDelayed(userCountRun, 500L);
            new CountDownTimer(3 * 60 * 1000L, 2 * 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    userCount++;
                }

                @Override
                public void onFinish() {
                    LogUtils.d("userCount :" + userCount);
                }
            }.start();
        }
    }

    @Override
    public void updateRecordState(int status) {

    }

    @Override
    public void updateRecordText(String text) {

    }

    @Override
    public void updatePushNetState(final String msg) {

    }

    /**
     * The count argument is not used; the call only pings updateRoomStatus, and errors are
     * ignored.
     */
    @Override
    public void updateRoomUserCount(int count) {
        tempCount++;
        if (tempCount == 1) {
            tempCount = 0;
            NetworkManager.getInstance().updateRoomStatus(roomId, lifecycleDestroy(), new ResultSubscriber() {
                @Override
                protected void onError(ResultException e) {

                }

                @Override
                public void onNext(@NonNull Object o) {

                }
            });
        }
    }

    /**
     * Lottery state reported by the bottom sheet, passed back into each new sheet.
     */
    private boolean isSendLottery;
    private LiveBottomSheetDialog liveBottomSheetDialog;
    /**
     * Holds whichever cover sheet matches the orientation when it was opened; crop success
     * dismisses it.
     */
    private BottomSheetDialog liveCoverSheetDialog;

    /**
     * Posts the time text to the UI thread and skips it once the activity is finishing.
     */
    @Override
    public void updatePushTime(final String time) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (mPushTime != null) {
                    mPushTime.setText(time);
                }
            }
        });
    }

    /**
     * Current beauty state; configPush overwrites it from the config, and the beauty toggles keep
     * it in sync.
     */
    private boolean isBeauty = true;

    @Override
    public void publishStream() {

    }

    @Override
    public void initVolumeAndBeautifulProgress() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void endStream() {
    }

    /**
     * Closes this screen and opens login when the presenter reports a login elsewhere.
     */
    @Override
    public void kickOut() {
        showToast("主讲已在其他地方登录！");
        finish();
        go(LoginActivity.class);
    }

    @Override
    public void updatePrivateChat(ChatEntity chatEntity) {

    }

    @Override
    public void updateChatInput() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showDialogLoading() {

    }

    @Override
    public void dismissDialogLoading() {

    }

    //同步点赞数消息、商品推荐
    @Override
    public void updateChat(ChatEntity entity) {
        String msg = entity.getMsg();
        LogUtils.d(msg);
        boolean isSendLike = msg.contains(LIKE);
        if (isSendLike) {
            //点赞消息
            String[] split = msg.split("_");
            if (split.length == 2) {
                int likes;
                try {
                    likes = Integer.parseInt(split[1]);
                } catch (NumberFormatException e) {
                    return;
                }
                if (likes <= 0) {
                    return;
                }
                likeCount = likeCount + likes;
                tvLikeCount.setText(likeCount + "");
                // Hearts are capped at MAX_LIKE_FAVORS, so 30 likes play 20. All of them share the
                // same 200 ms delay and therefore fire together.
                int favors = Math.min(likes, MAX_LIKE_FAVORS);
                for (int i = 0; i < favors; i++) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHeartLayout.addFavor();
                        }
                    }, 200);
                }
            }
            return;
        }

        //主播发送点赞数消息 不显示
        boolean isLikeCount = msg.contains(PUSHER_LIKE_COUNT);
        if (isLikeCount) {
            return;
        }

        //去除直播间人次同步命令
        boolean sendUserCount = msg.contains(LIVEROOM_USER_COUNT);
        if (sendUserCount) {
            return;
        }

        //主播推荐商品消息
        boolean sendRecommendCommand = msg.contains(PRODUCTRECOMMEND);
        if (sendRecommendCommand) {
            // split[1] is the text between the first and second underscore. A repeat of the
            // current pid is skipped, which matters because RecommendProduct resends the command
            // every 2 seconds.
            String[] split = msg.split("_");
            if (split.length < 2) {
                return;
            }
            //重复推送无需处理
            if (split.length == 2 && !TextUtils.isEmpty(currentPid) && currentPid.equals(split[1])) {
                return;
            }
            currentPid = split[1];    //找到最新推荐的商品
            if (Util.notEmpty(productsList)) {
                // The card is shown only if the pid is in the loaded product list; otherwise
                // currentPid still changes but nothing appears.
                for (ProductBean productBean : productsList) {
                    if (currentPid.equals(productBean.data.productId)) {
                        LogUtils.d("在商品列表找到商品 展示推荐商品");
                        showProductAndSetListener(productBean);
                    }
                }
            }
            return;
        }

        //主播取消推荐商品消息
        boolean sendCancelRecommendCommand = msg.contains(PRODUCTRECOMMENDCANCEL);
        if (sendCancelRecommendCommand) {
            String[] split = msg.split("_");
            // Only a cancel for the current pid clears it. The card slides back only if its tag
            // says it is showing.
            if (split.length == 2) {
                if (!TextUtils.isEmpty(currentPid) && currentPid.equals(split[1])) {
                    LogUtils.d("收到 主播取消推荐商品 pid" + currentPid);
                    currentPid = "";
                    if (!(boolean) ll_RecommendedProduct.getTag()) {
                        return;
                    }
                    LogUtils.d("做收回动画......");
                    showAnimatorForProduct(widthTransfer, 300, false);
                }
            }
            return;
        }

        //显示有多少人进入直播间
        if (COME_IN.equals(msg)) {
            userCount++;
            setCountUser(userCount);
            LogUtils.d("直播间人次 : " + userCount);
            String nickName = entity.getUserName();
            String userName = "";
            // An empty or IP-address-like nickname becomes the guest label. Names of 7 or more
            // characters are cut to their first five plus "...", so "abcdefgh" becomes "abcde...";
            // a 6-character name is kept whole.
            if (TextUtils.isEmpty(nickName) || AppUtils.isIPAddressByRegex(nickName)) {
                userName = "游客";
            } else {
                userName = nickName;
                if (userName.length() >= 7) {
                    userName = userName.substring(0, 5) + "...";
                }
            }
            addLiveTips(8, userName + "加入了直播间");
        }

        // The full-list notify rebinds every row, and the smooth scroll then moves to the newest
        // entry.
        this.mChatEntities.add(entity);
        this.mChatAdapter.notifyDataSetChanged();
        this.mChatList.smoothScrollToPosition(this.mChatAdapter.getItemCount() - 1);
    }

    public interface GifListener {
        void gifPlayComplete();
    }

    /**
     * GONE on the SVGA view means no effect is playing, so the asset plays now; otherwise it waits
     * in giftGifQueue.
     */
    private void addGiftGif(String gifName) {
        giftGifQueue.offer(gifName);
        if (ivGif.getVisibility() == View.GONE) {
            showGif(giftGifQueue.poll());
        }
    }

    private SVGAParser svgaParser;

    /**
     * Decodes the asset and plays it from frame 0. The finish callback, reattached on every call,
     * plays the next queued asset or hides the view, and hiding is what lets addGiftGif start
     * immediately again.
     */
    private void showGif(String name) {
        ivGif.setVisibility(View.VISIBLE);
        if (svgaParser == null) {
            svgaParser = new SVGAParser(mContext);
        }
        svgaParser.decodeFromAssets(name, new SVGAParser.ParseCompletion() {
            @RequiresApi(api = 28)
            @Override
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

    //获取推荐商品列表
    public void getRecommendProductList() {
        NetworkManager.getInstance().getProduct(roomId
                , CoreManager.getSelf(mActivity).getWorkId()
                , CoreManager.getSelf(mActivity).getMobile()
                , lifecycleDestroy(), new ResultSubscriber<List<ProductBean>>(mActivity) {
                    @Override
                    protected void onError(ResultException e) {
                        ToastUtil.showToast(e.getMsg());
                    }

                    @Override
                    public void onNext(@NonNull List<ProductBean> productBeans) {
                        if (Util.notEmpty(productBeans)) {
                            liveShop.setVisibility(View.VISIBLE);
                            productsList.clear();
                            productsList.addAll(productBeans);
                            for (ProductBean productBean : productsList) {
                                productBean.forLiveRoom = productBean.data.productId.equals(currentPid);
                            }
                            if (livePusherShopSheetDialog != null) {
                                livePusherShopSheetDialog.notifyData();
                            } else {
                                livePusherShopSheetDialog = new LivePusherShopSheetDialog(mActivity, productsList, true);
                            }
                            livePusherShopSheetDialog.show();
                            livePusherShopSheetDialog.findViewById(R.id.design_bottom_sheet);
                            livePusherShopSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight() / 3 * 2);
                            livePusherShopSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                        }
                    }
                });
    }

    //从自定义商品列表跳转商品详情页
    @Override
    public void goToProductDetail(String pid) {
        LogUtils.d("从列表跳转详情 : " + pid);
        GotoWebUtils gotoWebUtils = new GotoWebUtils(mActivity, pid, "0", new GotoWebUtils.GotoWeb() {
            @Override
            public void goWeb(GoWebBean bean) {
                IntentUtils.jumpWeb(mActivity, bean.getJumpUrl());
            }
        });
        gotoWebUtils.getWebUrl(roomId);
    }

    //从自定义商品列表发送讲解
    @Override
    public void sendProduct(String pid) {
        LogUtils.d("从列表发送讲解 : " + pid);
        sendProductId(pid);
    }

    //从自定义商品列表发送取消讲解
    @Override
    public void closeRecommendProduct(String pid) {
        LogUtils.d("从列表发送取消讲解 : " + pid);
        sendCancelProductId(pid);
    }

    /******************************************************
     * 动画相关
     ******************************************************/

    private RelativeLayout rlSendGift;
    /**
     * Gift banner views, filled by showLiveForGift and slid in and out by showAnimatorForGift.
     */
    private RoundedImageView ivUserHeadImg;
    private TextView tvUserName;
    private ImageView sendGiftImg;
    private TextView tvGiftName;
    private TextView tvBatter;
    /**
     * Full-screen SVGA effect view; its GONE state means the effect queue is idle.
     */
    private SVGAImageView ivGif;
    private RoundedImageView ivViewer1, ivViewer2, ivViewer3;
    private QMUIRoundButton btnGetViewer;
    private TextView tvLikeCount;
    private TCHeartLayout mHeartLayout;
    /**
     * Local like total. Taps and incoming like messages raise it, LikeCountRunnable broadcasts it
     * and the stop flow reports it.
     */
    private int likeCount; // 点赞数
    private LinearLayout llLineMsg;
    private TextView tvMsg;

    // 商品链接
    private LinearLayout ll_RecommendedProduct;
    private RoundedImageView ivProductImg;
    private TextView tvProductName;

    private TextView tvProductPrice;
    private ImageView ivCloseRecommendProduct;

    /**
     * Viewer count, starting at 1; join messages and the 3-minute timer increase it, and
     * UserCountRun broadcasts it.
     */
    private int userCount = 1;  //直播间人数
    /**
     * Overlay toggle state; true means the push overlays are hidden.
     */
    private boolean isShowOther;
    /**
     * Pid of the product being recommended; empty or null when none is active.
     */
    private String currentPid;    // 当前商品的pid
    private RecommendProduct recommendProductRunnable;
    private String h5url;
    private boolean hiddenAudiences;
    /**
     * Live id from a type 3 custom message, null until one arrives.
     */
    private String liveId;
    private String headPre;
    private String title;
    private String coverPhoto;
    private String roomId;
    /**
     * Lottery flag from room data; 1 enables the lottery option in the management sheet.
     */
    private int hasLottery;
    private QMUIRoundButton btnCreateTrailer;
    private TextView tvLiveNow;

    /**
     * Binds the views not handled by ButterKnife and wires their listeners. Landscape wires the
     * push-time controls, while portrait wires the scheduled-preview list, because each layout
     * contains only its own set.
     */
    private void initView() {
        rlSendGift = findViewById(R.id.rlSendGift);
        ivUserHeadImg = findViewById(R.id.ivUserHeadImg);
        tvUserName = findViewById(R.id.tvUserName);
        tvGiftName = findViewById(R.id.tvGiftName);
        sendGiftImg = findViewById(R.id.sendGiftImg);
        tvBatter = findViewById(R.id.tvBatter);
        ivGif = findViewById(R.id.ivGif);

        ivViewer1 = findViewById(R.id.ivViewer1);
        ivViewer2 = findViewById(R.id.ivViewer2);
        ivViewer3 = findViewById(R.id.ivViewer3);
        btnGetViewer = findViewById(R.id.btnGetViewer);
        btnGetViewer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the audience list and opens the sheet for the current orientation. An
                // error or an empty list shows a toast and hides every avatar slot.
                NetworkManager.getInstance().getAudiences(roomId, liveId, lifecycleDestroy(), new ResultSubscriber<LiveRoomViewer>(mActivity) {
                    @Override
                    protected void onError(ResultException e) {
                        ToastUtil.showToast(e.getMsg());
                        showViewer(0);
                    }

                    @Override
                    public void onNext(@NonNull LiveRoomViewer liveRoomViewer) {
                        if (liveRoomViewer != null && liveRoomViewer.data != null && liveRoomViewer.data.size() != 0) {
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

        // Pushes both overlays below the status bar; landscape also insets the push overlay from
        // the left by the same height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPushLayout.getLayoutParams();
        int statusBar = QMUIStatusBarHelper.getStatusbarHeight(mContext);
        layoutParams.topMargin = statusBar;
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            layoutParams.leftMargin = statusBar;
        }
        mPushLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mPreviewLayout.getLayoutParams();
        int statusBar1 = QMUIStatusBarHelper.getStatusbarHeight(mContext);
        layoutParams1.topMargin = statusBar1;
        mPreviewLayout.setLayoutParams(layoutParams1);
        GlideUtil.GlideNormal(mActivity, coverPhoto, R.mipmap.live_header, ivImage);

        // If a preview was picked (entry INVISIBLE), the first back tap reopens the list and
        // re-enables cover and title editing. A second tap, or any tap when nothing is picked,
        // finishes the activity.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvLivePreview.getVisibility() == View.INVISIBLE) {
                    tvLivePreview.callOnClick();
                    ivImage.setEnabled(true);
                    roomTitle.setEnabled(true);
                } else {
                    finish();
                }
            }
        });

        llViewer = findViewById(R.id.llViewer);
        tvLikeCount = findViewById(R.id.tvLikeCount);

        mHeartLayout = findViewById(R.id.heart_layout);

        llLineMsg = findViewById(R.id.llLineMsg);
        tvMsg = findViewById(R.id.tvMsg);
        // The tip bar stays transparent until the first tip animates in.
        llLineMsg.setAlpha(0);

        ll_RecommendedProduct = findViewById(R.id.ll_RecommendedProduct);
        // False tags mean the product card and gift banner are hidden; the show/hide animators
        // read and compare these tags.
        ll_RecommendedProduct.setTag(false);
        rlSendGift.setTag(false);
        // Runs after layout and parks both panels off the left edge: the card at -240 dp, which is
        // also stored as widthTransfer, and the gift banner at -300 dp. They are made visible only
        // once parked.
        ll_RecommendedProduct.post(new Runnable() {
            @Override
            public void run() {
                widthTransfer = -UiUtils.dip2Px(240);
                ll_RecommendedProduct.setTranslationX(widthTransfer);
                ll_RecommendedProduct.setVisibility(View.VISIBLE);

                rlSendGift.setTranslationX(-UiUtils.dip2Px(300));
                rlSendGift.setVisibility(View.VISIBLE);
            }
        });
        ivProductImg = findViewById(R.id.ivProductImg);
        tvProductName = findViewById(R.id.tvProductName);
        tvProductPrice = findViewById(R.id.tvProductPrice);
        ivCloseRecommendProduct = findViewById(R.id.ivCloseRecommendProduct);

        configRecycleView();
        mTextMsgInputDialog = new TextMsgInputDialog(mActivity, R.style.InputDialog);
        mTextMsgInputDialog.setmOnTextSendListener(new TextMsgInputDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg, boolean tocapture) {
                mPresenter.sendChatMsg(msg, null);
            }
        });

        // Closing the card slides it out in 100 ms, faster than the 300 ms of a remote cancel.
        ivCloseRecommendProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("关掉推荐商品弹窗...");
                showAnimatorForProduct(widthTransfer, 100, false);
            }
        });

        liveShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecommendProductList();
            }
        });

        // A local tap raises the same count that incoming likes update, so the next sync broadcast
        // includes it.
        findViewById(R.id.id_live_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeCount++;
                mHeartLayout.addFavor();
                tvLikeCount.setText(likeCount + "");
            }
        });

        mRoomUserCount = findViewById(R.id.tvLookNum);
        idPreviewTurnCamare = findViewById(R.id.id_preview_turn_camare);
        tvLivePreview = findViewById(R.id.tvLivePreview);
        // In landscape the tap rotates to portrait and sets isPreView, and the list opens after
        // recreation; in portrait the list is shown at once in place of the preview form.
        tvLivePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int orientation = getRequestedOrientation();
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {   //横屏
                    idPreviewTurnCamare.callOnClick();
                    isPreView = true;
                } else {
                    livePreview.setVisibility(View.VISIBLE);
                    mPreviewLayout.setVisibility(View.GONE);
                }
            }
        });
        idPreviewTurnCamare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewScreen();
            }
        });

        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ll_pusher_action = findViewById(R.id.ll_pusher_action);
            pushingVoice = findViewById(R.id.pushingVoice);
            pushingCamera = findViewById(R.id.pushingCamera);
            pushingBeauty = findViewById(R.id.pushingBeauty);
            // Selected means sound on; each tap sets the volume to 6 or 0 and flips the selection.
            pushingVoice.setSelected(true);
            pushingBeauty.setSelected(isBeauty);
            pushingVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!pushingVoice.isSelected()) {
                        mPushSession.updateVolume(6);
                        LogUtils.d("开启声音");
                    } else {
                        mPushSession.updateVolume(0);
                        LogUtils.d("关闭声音");
                    }
                    pushingVoice.setSelected(!pushingVoice.isSelected());
                }
            });
            pushingCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPushSession.switchCamera();
                }
            });

            // Same beauty flip as togglePreviewBeauty, reflected on the landscape switch.
            pushingBeauty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isBeauty) {
                        mPushSession.closeBeauty();
                        isBeauty = false;
                        mPushConfig.isBeauty = false;
                        pushingBeauty.setSelected(false);
                    } else {
                        mPushSession.openBeauty();
                        isBeauty = true;
                        mPushConfig.isBeauty = true;
                        pushingBeauty.setSelected(true);
                    }
                }
            });
        } else {
            livePreview = (RelativeLayout) findViewById(R.id.livePreview);
            rvPreviewList = (RecyclerView) findViewById(R.id.rvPreviewList);
            btnCreateTrailer = (QMUIRoundButton) findViewById(R.id.btnCreateTrailer);
            tvLiveNow = (TextView) findViewById(R.id.tvLiveNow);
            // Leaving the list restores the entry and returns to the preview form through
            // tvLiveNow's handler.
            findViewById(R.id.iv_backLivePreview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvLivePreview.setVisibility(View.VISIBLE);
                    tvLiveNow.callOnClick();
                }
            });
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) livePreview.getLayoutParams();
            int statusBar3 = QMUIStatusBarHelper.getStatusbarHeight(mContext);
            layoutParams3.topMargin = statusBar3;
            livePreview.setLayoutParams(layoutParams3);

            rvPreviewList.setLayoutManager(new LinearLayoutManager(mActivity));
            livePreViewAdapter = new LivePreViewAdapter(livePreviewBeans, mActivity);
            rvPreviewList.setAdapter(livePreViewAdapter);
            livePreViewAdapter.setmOnClikeItemListener(new OnClikeItemListener<LivePreviewBean>() {
                @Override
                public void OnItemClike(LivePreviewBean liveData) {
                    // Items flagged for deletion open the action sheet, whose confirmation calls
                    // livePreviewItemAction. Other items fill the form and lock cover and title
                    // editing.
                    if (liveData.isForDelete) {
                        previewId = liveData.id;
                        if (livePreviewItemActionSheetDialog == null) {
                            livePreviewItemActionSheetDialog = new LivePreviewItemActionSheetDialog(mActivity, "删除");
                        }
                        livePreviewItemActionSheetDialog.show();
                    } else {
                        //点击准备广播
                        readyToBroadcast(liveData);
                        tvLivePreview.setVisibility(View.INVISIBLE);
                        ivImage.setEnabled(false);
                        roomTitle.setEnabled(false);
                    }
                }
            });

            btnCreateTrailer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Creation stops at exactly 10 loaded previews.
                    if (livePreviewBeans.size() == 10) {
                        ToastUtil.showToast("创建预告最多10个!");
                        return;
                    }
                    Intent intent = new Intent(mActivity, CreateALivePreviewActivity.class);
                    intent.putExtra("LIVEROOMID", roomId);
                    startActivityForResult(intent, CREATE_TRAILER);
                }
            });

            tvLiveNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    livePreview.setVisibility(View.GONE);
                    mPreviewLayout.setVisibility(View.VISIBLE);
                }
            });
        }

        // Each tap on the push area hides or shows all overlays together. mOperLayout is toggled
        // only in portrait, and the landscape controls only when they exist.
        mPushLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowOther = !isShowOther;
                llViewer.setVisibility(isShowOther ? View.INVISIBLE : View.VISIBLE);
                ll_RecommendedProduct.setVisibility(isShowOther ? View.INVISIBLE : View.VISIBLE);
                rlSendGift.setVisibility(isShowOther ? View.INVISIBLE : View.VISIBLE);
                mChatList.setVisibility(isShowOther ? View.INVISIBLE : View.VISIBLE);
                llLineMsg.setVisibility(isShowOther ? View.INVISIBLE : View.VISIBLE);
                id_push_close.setVisibility(isShowOther ? View.INVISIBLE : View.VISIBLE);
                mHeartLayout.setVisibility(isShowOther ? View.INVISIBLE : View.VISIBLE);
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mOperLayout.setVisibility(isShowOther ? View.INVISIBLE : View.VISIBLE);
                }
                if (null != ll_pusher_action) {
                    ll_pusher_action.setVisibility(isShowOther ? View.INVISIBLE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Copies the preview's title and cover into the form and keeps its id for gotoPush.
     */
    private void readyToBroadcast(LivePreviewBean liveData) {
        livePreviewId = liveData.id;
        roomTitle.setText(liveData.title);
        coverPhoto = liveData.coverAddr;
        Glide.with(mContext).load(coverPhoto).apply(RequestOptions.placeholderOf(R.mipmap.live_item_image)
                .error(R.mipmap.live_item_image)).into(ivImage);
        livePreview.setVisibility(View.GONE);
        mPreviewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Deletes the pending preview and reloads the list on success.
     */
    @Override
    public void livePreviewItemAction() {
        NetworkManager.getInstance().delLivePreview(previewId, lifecycleDestroy(), new ResultSubscriber(mActivity) {
            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@NonNull Object o) {
                getLivePreviews();
            }
        });
    }

    /**
     * Queued join tip: a display value plus the text shown in the tip bar.
     */
    class TipBean {
        public int show;
        public String msg;   // 消息

        public TipBean(int show, String msg) {
            this.show = show;
            this.msg = msg;
        }
    }

    /**
     * Queues the tip and starts the chain only when idle, the same pattern as addGiftAnimation;
     * the hide callback of showAnimator clears isRunning once the queue is empty.
     */
    private void addLiveTips(int show, String msg) {
        TipBean tipBean = new TipBean(show, msg);
        msgQueue.offer(tipBean);
        LogUtils.d("Animator--->msgQueue:" + msgQueue.size());
        if (!isRunning) {
            showLiveTips(msgQueue.poll());
        }
        isRunning = true;
    }

    /**
     * The slide distance is the text width plus 32 dp and 20 dp. With a 300 px text at density 3
     * that is 300 + 96 + 60 = 456, and the bar animates from -456 to 0 in 200 ms. An empty message
     * is measured and shown as three spaces.
     */
    private void showLiveTips(TipBean bean) {
        LogUtils.d("消息 : " + bean.msg);
        llLineMsg.setVisibility(View.INVISIBLE);
        float textPaintWidth = tvMsg.getPaint().measureText(TextUtils.isEmpty(bean.msg) ? "   " : bean.msg);
        LogUtils.d("textPaintWidth" + textPaintWidth);
        int temp = (int) (textPaintWidth + UiUtils.dip2Px(32));

        tvMsg.setText(TextUtils.isEmpty(bean.msg) ? "   " : bean.msg);
        tvMsg.post(new Runnable() {
            @Override
            public void run() {
                widthTransferMsg = temp + UiUtils.dip2Px(20);
                LogUtils.d("widthTransferMsg : " + widthTransferMsg);

                llLineMsg.setTranslationX(widthTransferMsg);
                llLineMsg.setVisibility(View.VISIBLE);
                llLineMsg.setAlpha(1F);
                showAnimator(llLineMsg, -widthTransferMsg, 200, true);
            }
        });
    }

    private int widthTransferMsg;

    private boolean isRunning;
    private ValueAnimator showAnimator;

    /**
     * A running animation makes the new request be dropped. A show is skipped if the view already
     * sits at 0, a hide if it already sits at the target, and a non-positive duration returns at
     * once. When a show ends, the 3-second hold starts; when a hide ends, the next tip plays or
     * the bar fades and the chain stops.
     */
    private void showAnimator(View view, int widthTransferMsg, int duration, boolean isShow) {
        if (view == null || duration <= 0) {
            return;
        }
        if (showAnimator != null && showAnimator.isRunning()) {
            return;
        }
        if (isShow) {
            if (view.getTranslationX() == 0) {
                return;
            }
            showAnimator = ValueAnimator.ofInt(widthTransferMsg, 0);
        } else {
            if (view.getTranslationX() == widthTransferMsg) {
                return;
            }
            showAnimator = ValueAnimator.ofInt(0, widthTransferMsg);
        }
        showAnimator.removeAllUpdateListeners();
        showAnimator.removeAllListeners();
        showAnimator.setDuration(duration);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newTransition = (int) animation.getAnimatedValue();
                view.setTranslationX(newTransition);
            }
        });
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                llLineMsg.setAlpha(1f);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (isShow) {
                    LogUtils.d("Animator--->onAnimationEnd 弹出");
                    long time = 3000;
                    LogUtils.d("Animator--->onAnimationEnd 时间" + time);
                    // The hold timer is built once; its finish slides the bar back out in 100 ms,
                    // using the last stored widthTransferMsg.
                    if (countDownTimer == null) {
                        countDownTimer = new CountDownTimer(time, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                showAnimator(llLineMsg, -PushActivity.this.widthTransferMsg, 100, false);
                            }
                        };
                    }
                    countDownTimer.start();

                } else {
                    LogUtils.d("Animator--->onAnimationEnd 收回");
                    // The hold timer is cancelled before the next tip so it cannot fire a hide in
                    // the middle of that tip's show.
                    if (msgQueue.size() > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        showLiveTips(msgQueue.poll());
                    } else {
                        llLineMsg.setAlpha(0f);
                        isRunning = false;
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        showAnimator.start();
    }

    private ValueAnimator showAnimatorForgift;
    private ValueAnimator showAnimatorForProduct;
    private boolean isRunningForGift;
    private CountDownTimer countDownTimerForGift;
    private List<GiftBean> giftBeanList = new ArrayList<>();
    private List<LivePreviewBean> livePreviewBeans = new ArrayList<>();

    private String lastUserName;
    private String lastGiftCode;

    /**
     * A combo value of "1" also queues the gift's SVGA effect when one exists. The same sender and
     * gift as the previous banner reuse its texts and slide in with 0 ms. For example, A sending a
     * gift as combos 1, 2 and 3 shows one full banner, then two instant re-shows with updated
     * counters.
     */
    private void showLiveForGift(ViewerSendGiftBean viewerSendGiftBean) {
        String comboNum = viewerSendGiftBean.comboNum;
        String giftCode = viewerSendGiftBean.giftCode;
        if ("1".equals(viewerSendGiftBean.comboNum)) {
            String gifUrl = GiftGifProvider.findGiftGif(giftCode);
            if (gifUrl != null) {
                addGiftGif(gifUrl);
            }
        }

        tvBatter.setText("x" + comboNum);
        if (viewerSendGiftBean.name.equals(lastUserName) && giftCode.equals(lastGiftCode)) {
            showAnimatorForGift(rlSendGift, -UiUtils.dip2Px(300), 0, true);
        } else {
            tvUserName.setText(viewerSendGiftBean.name);
            for (GiftBean giftBean : giftBeanList) {
                if (giftBean.code.equals(giftCode)) {
                    tvGiftName.setText("送了" + giftBean.name);
                    break;
                }
            }
            GlideUtil.GlideNormal(mActivity, viewerSendGiftBean.head, ivUserHeadImg);
            String giftUrl = GiftProvider.findGift(giftCode);
            GlideUtil.GlideNormal(mActivity, giftUrl, sendGiftImg);
            LogUtils.d("gift : " + giftUrl);
            showAnimatorForGift(rlSendGift, -UiUtils.dip2Px(300), 100, true);
        }
        lastUserName = viewerSendGiftBean.name;
        lastGiftCode = viewerSendGiftBean.giftCode;

    }

    /**
     * Same guards as showAnimator, except that a 0 duration is allowed and jumps straight to the
     * end value while still firing the end callback. The chain then runs: slide in, a 200 ms
     * counter pulse, a hold of up to 2 seconds, then slide out. A finished hide plays the next
     * queued gift or clears isRunningForGift.
     */
    private void showAnimatorForGift(View view, int widthTransfer, int duration, boolean isShow) {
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
            showAnimatorForgift = ValueAnimator.ofInt(widthTransfer, 0);
        } else {
            if (view.getTranslationX() == widthTransfer) {
                return;
            }
            showAnimatorForgift = ValueAnimator.ofInt(0, widthTransfer);
        }
        showAnimatorForgift.removeAllUpdateListeners();
        showAnimatorForgift.removeAllListeners();
        showAnimatorForgift.setDuration(duration);
        showAnimatorForgift.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newTransition = (int) animation.getAnimatedValue();
                view.setTranslationX(newTransition);
            }
        });
        showAnimatorForgift.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (isShow) {
                    // The counter scales up to 2x and back to 1x within 200 ms.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(tvBatter, "scaleX", 1.0f, 1.1f, 1.3f, 1.5f, 2.0f, 1.5f, 1.2f, 1.0f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(tvBatter, "scaleY", 1.0f, 1.1f, 1.3f, 1.5f, 2.0f, 1.5f, 1.2f, 1.0f);
                    final AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(scaleX, scaleY);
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
                                    // Built once and reused. During the hold, each 100 ms tick
                                    // checks the queue; waiting gifts cause an instant hide and
                                    // cancel the timer. Without waiting gifts, the banner slides
                                    // out over 1 second when the 2 seconds end.
                                    countDownTimerForGift = new CountDownTimer(2000, 100) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            if (giftQueue.size() > 0) {
                                                showAnimatorForGift(rlSendGift, -UiUtils.dip2Px(300), 0, false);
                                                cancel();
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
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
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        showAnimatorForgift.start();
    }

    /**
     * Negative off-screen X offset of the product card, -240 dp, set after layout.
     */
    private int widthTransfer;

    /**
     * Fills the card with cover, title and minimum price, slides it in, and makes a tap open that
     * product's web page for this room.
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
            public void onClick(View v) {
                GotoWebUtils gotoWebUtils = new GotoWebUtils(mActivity, productBean.data.productId, "0",
                        new GotoWebUtils.GotoWeb() {
                            @Override
                            public void goWeb(GoWebBean bean) {
                                IntentUtils.jumpWeb(mActivity, bean.getJumpUrl());
                            }
                        });
                gotoWebUtils.getWebUrl(roomId);
            }
        });
    }

    /**
     * The tag records the last requested state and is set before the animation starts, so the next
     * call sees it at once. Showing while the card is already shown, such as a new recommendation,
     * pulls the card back in 100 ms and shows it again 210 ms later, after that hide has ended.
     */
    private void showAnimatorForProduct(int widthTransfer, int duration, boolean isShow) {
        if (duration <= 0) {
            return;
        }
        if (showAnimatorForProduct != null && showAnimatorForProduct.isRunning()) {
            return;
        }
        if ((boolean) ll_RecommendedProduct.getTag() == isShow) {
            showAnimatorForProduct(PushActivity.this.widthTransfer, 100, false);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAnimatorForProduct(PushActivity.this.widthTransfer, 300, true);
                }
            }, 210);
            return;
        }
        if (isShow) {
            if (ll_RecommendedProduct.getTranslationX() == 0) {
                return;
            }
            showAnimatorForProduct = ValueAnimator.ofInt(widthTransfer, 0);
        } else {
            if (ll_RecommendedProduct.getTranslationX() == widthTransfer) {
                return;
            }
            showAnimatorForProduct = ValueAnimator.ofInt(0, widthTransfer);
        }
        showAnimatorForProduct.setDuration(duration);
        showAnimatorForProduct.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newTransition = (int) animation.getAnimatedValue();
                ll_RecommendedProduct.setTranslationX(newTransition);
            }
        });
        ll_RecommendedProduct.setTag(isShow);
        showAnimatorForProduct.start();
    }

    // 发送推荐商品pid
    public void sendProductId(String pid) {
        LogUtils.d("发送推荐商品的id : " + pid);
        if (recommendProductRunnable != null) {
            mHandler.removeCallbacks(recommendProductRunnable);
        }
        mPresenter.sendChatMsgForProduct(PRODUCTRECOMMEND + pid);
        recommendProductRunnable = new RecommendProduct(pid);
        mHandler.postDelayed(recommendProductRunnable, 2 * 1000);
    }

    // 发送取消商品，消息
    public void sendCancelProductId(String pid) {
        if (recommendProductRunnable != null) {
            mHandler.removeCallbacks(recommendProductRunnable);
        }
        mPresenter.sendChatMsgForProduct(PRODUCTRECOMMENDCANCEL + pid);
    }

    /**
     * Broadcasts likeCount every 2 seconds, starting from updateStatus; updateChat drops these
     * messages so they never reach the chat.
     */
    class LikeCountRunnable implements Runnable {

        @Override
        public void run() {
            mPresenter.sendChatMsgForLikeCount(PUSHER_LIKE_COUNT + likeCount);
            LogUtils.d("直播间点赞数同步消息:" + likeCount);
            mHandler.postDelayed(this, 2 * 1000);
        }
    }

    /**
     * Holds the pid for the repeating recommend broadcast; sendProductId and sendCancelProductId
     * stop it.
     */
    class RecommendProduct implements Runnable {

        String pid;

        public RecommendProduct(String pid) {
            this.pid = pid;
        }

        @Override
        public void run() {
            mPresenter.sendChatMsgForProduct(PRODUCTRECOMMEND + pid);
            mHandler.postDelayed(this, 2 * 1000);
        }
    }

    /**
     * Broadcasts userCount and refreshes the label every 5566 ms; updateChat drops these messages.
     */
    class UserCountRun implements Runnable {

        @Override
        public void run() {
            mPresenter.sendChatMsgForUserCount(LIVEROOM_USER_COUNT + userCount);
            LogUtils.d("同步直播间人次" + userCount);
            mHandler.postDelayed(this, 5566L);
            setCountUser(userCount);
        }
    }

    @Override
    public void setCountUser(int count) {
        mRoomUserCount.setText(count + "观看");
    }

    @Override
    public void setMainSpeaker(boolean isMoved) {

    }

    @Override
    public void pushCameraSelect() {
        mPushSession.switchCamera();
    }

    private TextView idPreviewTurnCamare;
    private LinearLayout llViewer;

    /**
     * True sets the session volume to 6 and false to 0; the value is kept in isMute for the next
     * bottom sheet.
     */
    @Override
    public void isVolume(boolean stopOrOpen) {
        if (stopOrOpen) {
            mPushSession.updateVolume(6);
            LogUtils.d("开启声音");
        } else {
            mPushSession.updateVolume(0);
            LogUtils.d("关闭声音");
        }
        isMute = stopOrOpen;
    }

    private LinearLayout ll_pusher_action;

    /**
     * Enables or closes the server lottery; the flag records the choice whatever the request's
     * outcome.
     */
    @Override
    public void isSendLottery(boolean sendOrNo) {
        if (sendOrNo) {
            sendCoupons();
        } else {
            stopSendCoupons();
        }
        isSendLottery = sendOrNo;
    }

    /**
     * Applies the bottom sheet's beauty choice to the session and records it in isBeauty.
     */
    @Override
    public void isBeauty(boolean stopOrOpen) {
        if (stopOrOpen) {
            mPushSession.openBeauty();
        } else {
            mPushSession.closeBeauty();
        }
        isBeauty = stopOrOpen;
    }


    /**
     * The poster sheet exists only once the download has succeeded. Before that a loading dialog
     * is shown, which onDownLoadSuccess dismisses before showing the poster.
     */
    @Override
    public void showPoster() {
        liveBottomSheetDialog.dismiss();
        if (sharePosterSheetDialog != null) {
            sharePosterSheetDialog.show();
        } else {
            posterDialog = new LoadingDialog(mActivity);
            posterDialog.show();
        }
    }

    /**
     * The link is built with string concatenation, so a null h5url, before room data loads, copies
     * the text "null".
     */
    @Override
    public void copyLink() {
        liveBottomSheetDialog.dismiss();
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", "" + h5url));
        ToastUtil.showToast("观看连接已复制,粘贴分享给好友吧!");
    }


    @Override
    public void goToPusherPage() {
        PusherMainPageActivity.startPusherMainPage(mActivity, roomId);
    }

    private SharePosterSheetDialog sharePosterSheetDialog;
    private LoadingDialog posterDialog;

    @Override
    public void takePictures() {
        takePhoto();
    }

    @Override
    public void photoAlbum() {
        selectPhoto();
    }

    /**
     * Broadcasts a media-scan request so the gallery sees the poster, then builds the share sheet
     * on the UI thread. It is shown right away only if showPoster already opened the loading
     * dialog; otherwise showPoster shows it later.
     */
    @Override
    public void onDownLoadSuccess(final File file) {
        LogUtils.d("file.getAbsolutePath() : " + file.getAbsolutePath());
        LogUtils.d("广播通知相册有图片更新......");
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                LogUtils.d("创建dialog");
                sharePosterSheetDialog = new SharePosterSheetDialog(mActivity, file.getAbsolutePath());
                if (posterDialog != null) {
                    posterDialog.dismiss();
                    sharePosterSheetDialog.show();
                }

            }
        });
    }

    /**
     * Reports a failed poster download unless the activity is finishing.
     */
    @Override
    public void onDownLoadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showToast("获取海报失败!");
            }
        });

    }

    @Override
    public void sharePhoto(String filePath) {
        ToastUtil.showToast("图片已保存至相册!");
    }

    /**
     * Starts the room lottery; errors are ignored and success is only logged.
     */
    public void sendCoupons() {
        NetworkManager.getInstance().enableLottery(roomId, lifecycleDestroy(), new ResultSubscriber() {
            @Override
            protected void onError(ResultException e) {
            }

            @Override
            public void onNext(@NonNull Object o) {
                LogUtils.d("开始抽奖");
            }
        });
    }

    /**
     * Closes the room lottery; both outcomes are ignored.
     */
    public void stopSendCoupons() {
        NetworkManager.getInstance().closeLotteryString(roomId, lifecycleDestroy(), new ResultSubscriber() {
            @Override
            protected void onError(ResultException e) {

            }

            @Override
            public void onNext(@NonNull Object o) {

            }
        });
    }

    @Override
    public void disableStopButton() {

    }

    @Override
    public void enableStopButton() {

    }

}
