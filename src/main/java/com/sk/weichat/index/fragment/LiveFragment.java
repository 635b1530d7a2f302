/*
 * Shows a vertically paged list of live rooms loaded from the server and previews the stream of
 * the room snapped into view. A PagerSnapHelper and a scroll listener track currentPosition. When
 * it changes, loginRoomAndShowLive logs into that room through the shared DWLive instance, and the
 * login listener hands the single DWLivePlayer the current holder's Surface before starting
 * playback. Tapping a room or receiving a scanned QR code uses a separate login that opens
 * LookLiveActivity instead. Visibility and lifecycle callbacks stop the preview through
 * stopLivingShow, which sets isStop. onResume then reads isStop, isScanMode and needRefresh (set
 * by a RefreshLiveRoom event) to decide whether to reload the list or restart the preview.
 */
package com.sk.weichat.index.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.bokecc.livemodule.view.ResizeTextureView;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sk.weichat.R;
import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.info.base.BaseFragment;
import com.sk.weichat.live.MaskImageView;
import com.sk.weichat.live.activity.LookLiveActivity;
import com.sk.weichat.live.bean.LiveListRoomBean;
import com.sk.weichat.live.event.RefreshLiveRoom;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.Util;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.MainActivity;
import com.sk.weichat.ui.base.BaseRecAdapter;
import com.sk.weichat.ui.base.BaseRecViewHolder;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.GlideUtil;
import com.sk.weichat.util.ScreenUtil;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.log.LogUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LiveFragment extends BaseFragment implements IndexFragment.StartScanActivity {
    @BindView(R.id.rv_video)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout mEmptyLayout;

    private PagerSnapHelper snapHelper;
    private MainActivity mainActivity;
    private ListVideoAdapter listVideoAdapter;
    /**
     * The same list instance is given to the adapter and is only changed in place with clear and
     * addAll, each followed by notifyDataSetChanged.
     */
    private List<LiveListRoomBean.Rows> liveRoomList = new ArrayList<>();
    /**
     * The request page starts at 1 and is reset to 1 on pull-to-refresh; rows is the page size
     * sent with every request.
     */
    private int page = 1;
    private int rows = 50;
    /**
     * This is the adapter position whose holder receives the player's Surface. Because it starts
     * at 0, the first bind of item 0 starts a preview.
     */
    private int currentPosition;//当前播放视频的位置
    private LinearLayoutManager layoutManager;
    private boolean needRefresh;//刷新
    private boolean isScanMode;//扫码

    private DWLivePlayer dwLivePlayer;
    private boolean isPrepare;
    /**
     * Set true by stopLivingShow and pushLive. onPause then skips a second stop, and onResume uses
     * it to decide whether to restart the preview.
     */
    private boolean isStop;
    /**
     * Copied from the response on load types 0 and 3. Load-more compares page against it.
     */
    private int total;
    private boolean isStartLoad;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //沉浸式
        QMUIStatusBarHelper.translucent(mActivity);
        QMUIStatusBarHelper.setStatusBarLightMode(mActivity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, otherwise this cast throws ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_live;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Registration here is paired with the unregister in onDestroy; it lets isRefresh receive
        // RefreshLiveRoom events.
        EventBus.getDefault().register(this);
        // initAdapter must run before initListener, because the scroll listener uses snapHelper
        // and layoutManager, which are created there.
        initAdapter();
        initListener();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:  //滑动停止
                        View view = snapHelper.findSnapView(layoutManager);//对齐后停留的 item view
                        if (view != null) {
                            int position = recyclerView.getChildAdapterPosition(view);
                            // Login starts only when the snapped item differs from the one already
                            // showing, so a drag that settles back on the same room does not
                            // restart the stream.
                            if (currentPosition != position) {//滑动到另一个视频的时候
                                loginRoomAndShowLive(position);
                            }
                            currentPosition = position;
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: //手指拖动
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //自由滑动
                        break;
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        refreshLayout.setHeaderMaxDragRate(2f);
        // 刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh uses type 3, which clears the list and stores the new total before
                // adding page 1.
                page = 1;
                loadData(3);
            }
        });
        // Load-more is switched off, so the listener below runs only if it is enabled again.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // No request is sent once page has reached total. For example, with total 3 and
                // page 3, the footer is just closed.
                if (page >= total) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                page++;
                loadData(1);
            }
        });
    }

    private void loginRoomAndShowLive(int position) {
        // isPrepare is reset before the bounds check, so it is false even when no room is loaded.
        isPrepare = false;
        // Positions past the end are ignored. For example, with an empty list and position 0, 0 -
        // 1 < 0 returns, which covers pageShow or visibility changes before data arrives.
        if (liveRoomList.size() - 1 < position) return;
        // The previous room is stopped before logging into the new one, so only one stream feeds
        // the shared player.
        DWLive.getInstance().stop();
        LiveListRoomBean.Rows liveBean = liveRoomList.get(position);
        LoginInfo info = new LoginInfo();
        info.setRoomId(liveBean.ccRoomId);
        info.setUserId(liveBean.ccUserId);
        info.setViewerName(CoreManager.getSelf(mActivity).getNickName());
        info.setViewerToken("");
        // Uses the shared listener field, whose onLogin attaches the player to the holder at
        // currentPosition.
        DWLive.getInstance().setDWLiveLoginParams(dwLiveLoginListener, info);
        DWLive.getInstance().startLogin();
        LogUtils.d("正在登陆...");
    }

    @Override
    protected void loadData() {

    }

    /**
     * type selects how a page is merged: 0 stores total and appends, 3 (refresh) clears, stores
     * total and finishes the refresh, 1 (load more) appends and finishes the load-more footer.
     */
    @Override
    protected void loadData(final int type) {
        NetworkManager.getInstance().livingRoom(CoreManager.getSelf(mActivity).getWorkId(), page, rows, lifecycleDestroy()
                , new ResultSubscriber<LiveListRoomBean>(mActivity) {
                    @Override
                    public void onNext(@NonNull LiveListRoomBean listRoomBean) {
                        if (Util.notEmpty(listRoomBean.rows)) {
                            mEmptyLayout.setVisibility(View.GONE);
                            mRv.setVisibility(View.VISIBLE);
                            if (type == 0) {
                                total = listRoomBean.total;
                            } else if (type == 3) {
                                liveRoomList.clear();
                                total = listRoomBean.total;
                                refreshLayout.finishRefresh();
                            } else if (type == 1) {
                                refreshLayout.finishLoadmore();
                            }
                            liveRoomList.addAll(listRoomBean.rows);
                            listVideoAdapter.notifyDataSetChanged();
                        } else {
                            if ((type == 0) || (type == 3)) {
                                LogUtils.d("展示空页面...");
                                mEmptyLayout.setVisibility(View.VISIBLE);
                                liveRoomList.clear();
                                mRv.setVisibility(View.GONE);
                                listVideoAdapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh();
                            } else if (type == 1) {//加载更多
                                if (liveRoomList.size() == 0) {
                                    mEmptyLayout.setVisibility(View.VISIBLE);
                                    mRv.setVisibility(View.GONE);
                                }
                                refreshLayout.finishLoadmore();
                            }
                        }
                    }

                    @Override
                    protected void onError(ResultException e) {
                        // A failed load-more leaves the list visible. Both indicators are finished
                        // whatever the type, so neither spinner stays stuck.
                        if (type != 1) {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                            mRv.setVisibility(View.GONE);
                        }
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                        ToastUtil.showToast(e.getMsg());
                    }
                });
    }


    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        //snapHelper实现滚动自动对准效果
        snapHelper = new PagerSnapHelper();

        //清除已有的 fling 监听后再绑定 snapHelper
        mRv.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(mRv);
        listVideoAdapter = new ListVideoAdapter(liveRoomList);
        // Vertical, not reversed: each item fills the screen, so the snap helper moves one room
        // per page.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(listVideoAdapter);
        //初始化播放器控制
        dwLivePlayer = new DWLivePlayer(mActivity);
        //视频播放准备监听
        dwLivePlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // The Surface of the holder at currentPosition is handed over again once the
                // stream is prepared. If that holder is off screen the lookup returns null and
                // nothing is attached.
                isPrepare = true;
                ELog.e("###", "onPrepared");
                LiveViewHolder currentViewHolder = (LiveViewHolder) mRv.findViewHolderForAdapterPosition(currentPosition);
                if (currentViewHolder != null) {//播放
                    currentViewHolder.setSurface(dwLivePlayer);
                }
            }
        });
        dwLivePlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                ELog.e("###", "onInfo  i= " + i);
                // Returning false leaves the info event unhandled; it is only logged.
                return false;
            }
        });

        //视频大小变化监听
        dwLivePlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
                int videoWidth = iMediaPlayer.getVideoWidth();
                int videoHeight = iMediaPlayer.getVideoHeight();
                LogUtils.d("onVideoSizeChanged videoWidth = " + videoWidth + "  videoHeight = " + videoHeight);
                // Zero dimensions are skipped so that the ratios below never divide by zero.
                if (videoWidth == 0 || videoHeight == 0) {
                    return;
                }

                LiveViewHolder currentViewHolder = (LiveViewHolder) mRv.findViewHolderForAdapterPosition(currentPosition);
                if (currentViewHolder != null) {
                    if (currentViewHolder.isLand) {// 横屏
                        // Landscape height keeps the video's aspect ratio across the full screen
                        // width. For example, screen width 1080 and video 1280x720 give 1080 *
                        // 0.5625 = 607. The 1 passed as width tells the holder to take the
                        // landscape branch.
                        int height = (int) (ScreenUtil.getScreenWidth(mainActivity) * (videoHeight * 1f / videoWidth));
                        currentViewHolder.onVideoSizeChanged(1, height);
                    } else {// 竖屏
                        currentViewHolder.onVideoSizeChanged(videoWidth, videoHeight);
                    }
                }
            }
        });

    }

    //DWLive sdk登录监听回调
    DWLiveLoginListener dwLiveLoginListener = new DWLiveLoginListener() {
        @Override
        public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
            // The player is registered with the SDK and given the current holder's Surface before
            // start, so frames go to the visible item.
            DWLive.getInstance().setDWLivePlayer(dwLivePlayer);
            LiveViewHolder currentViewHolder = (LiveViewHolder) mRv.findViewHolderForAdapterPosition(currentPosition);
            if (currentViewHolder != null) {
                currentViewHolder.setSurface(dwLivePlayer);
            }
            DWLive.getInstance().start();
            LogUtils.d("开始播放...");
        }

        @Override
        public void onException(DWLiveException e) {
        }
    };

    /**
     * Holds one room's views, together with the SurfaceTexture and Surface created when its
     * TextureView first becomes available.
     */
    public class LiveViewHolder extends BaseRecViewHolder {
        public SurfaceTexture mSurfaceTexture;
        public Surface surface;
        public boolean isLand;//是否横屏
        public MaskImageView ivLiveRoomBg;//直播视频占位图片
        public ImageView ivLiveIcon;//直播中图片
        public TextView livePusherName;//直播昵称
        public TextView liveRoomDesc;//直播内容
        public View rootView;
        public ResizeTextureView liveVideoView;// 直播画面

        public LiveViewHolder(View view) {
            super(view);
            rootView = view;
            ivLiveIcon = (ImageView) view.findViewById(R.id.ivLiveIcon);
            ivLiveRoomBg = (MaskImageView) view.findViewById(R.id.ivLiveRoomBg);
            livePusherName = (TextView) view.findViewById(R.id.livePusherName);
            liveRoomDesc = (TextView) view.findViewById(R.id.liveRoomDesc);
            liveVideoView = (ResizeTextureView) view.findViewById(R.id.liveVideoView);
            // The animated live badge is loaded once per holder, not on each bind.
            Glide.with(mActivity).asGif()
                    .load(R.drawable.living_icon)
                    .into(ivLiveIcon);
        }

        /**
         * surface stays null until onSurfaceTextureAvailable has run for this holder.
         */
        public void setSurface(DWLivePlayer dwLivePlayer) {
            dwLivePlayer.setSurface(surface);
        }


        /**
         * A width of 1 marks landscape: the view keeps its width and takes the given height.
         * Otherwise the view keeps its height and scales its width. For example, view height 1920
         * and video 720x1280 give a width of 1920 * 720 / 1280 = 1080.
         */
        public void onVideoSizeChanged(int videoWidth, int videoHeight) {
            if (videoWidth == 1) {//横屏
                liveVideoView.setVideoSize(liveVideoView.getWidth(), videoHeight);
                LogUtils.d("liveVideoView.getWidth()" + liveVideoView.getWidth());
                LogUtils.d("videoHeight : " + videoHeight);
            } else {//竖屏
                LogUtils.d("ivLiveRoomBg " + ivLiveRoomBg.getHeight());
                int width = (int) (liveVideoView.getHeight() * 1f * videoWidth / videoHeight);
                liveVideoView.setVideoSize(width, liveVideoView.getHeight());
                LogUtils.d("liveVideoView.getWidth()" + liveVideoView.getWidth());
                LogUtils.d("liveVideoView.getHeight()" + liveVideoView.getHeight());
            }
        }

    }

    class ListVideoAdapter extends BaseRecAdapter<LiveListRoomBean.Rows, LiveViewHolder> {

        public ListVideoAdapter(List<LiveListRoomBean.Rows> t) {
            super(t);
        }

        @Override
        public LiveViewHolder onCreateHolder() {
            // Inflates item_live_room for each new holder.
            return new LiveViewHolder(getViewByRes(R.layout.item_live_room));
        }

        @Override
        public void onHolder(final LiveViewHolder holder, final LiveListRoomBean.Rows liveBean, final int position) {
            // Each item is forced to full screen width and parent height, so one room fills a snap
            // page.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = ScreenUtil.getScreenWidth(getActivity());
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.rootView.setLayoutParams(layoutParams);
            // The plain cover and then the blurred cover are loaded into the same view; the later
            // request, with the Gauss blur, is the one that stays shown.
            GlideUtil.GlideNormal(mainActivity, liveBean.coverAddr, holder.ivLiveRoomBg);
            Glide.with(mainActivity)
                    .load(liveBean.coverAddr)
                    .apply(holder.ivLiveRoomBg.setGaussBlur())
                    .into(holder.ivLiveRoomBg);
            holder.livePusherName.setText("@" + liveBean.mcName);
            holder.liveRoomDesc.setText(liveBean.title);
            // Read by the player's size-change listener to choose between landscape and portrait
            // sizing.
            holder.isLand = liveBean.isHorizontalScreen == 1;
            holder.liveVideoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // When the view is attached again, the texture kept in the holder is restored,
                    // so the Surface already created from it stays valid.
                    if (holder.mSurfaceTexture != null) {
                        holder.liveVideoView.setSurfaceTexture(holder.mSurfaceTexture);
                    } else {
                        holder.mSurfaceTexture = surface;
                        holder.surface = new Surface(surface);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning false tells TextureView not to release the SurfaceTexture, which
                    // is what lets the branch above reuse it.
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });

            //  首次 进入 加载 第一项
            if (position == 0 && currentPosition == 0) {
                loginRoomAndShowLive(position);
            }
            // 进入直播间
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String roomId = liveBean.ccRoomId;
                    String userId = liveBean.ccUserId;
                    // Both ids are required to enter a room.
                    if (TextUtils.isEmpty(liveBean.ccRoomId) || TextUtils.isEmpty(liveBean.ccUserId)) {
                        ToastUtil.showToast("直播间信息不全,不能进入...");
                        return;
                    }
                    // The list preview is stopped before the separate login that opens the full
                    // live page.
                    stopLivingShow();
                    loginLiveRoom(roomId, userId, liveBean.isHorizontalScreen);

                }
            });
        }
    }

    @Override
    public void receiveScanQRActivity(String roomId, String userId, String isHorizontalScreen) {
        isScanMode = true;
        // isHorizontalScreen must be a decimal integer string, otherwise Integer.valueOf throws
        // NumberFormatException. isScanMode keeps onResume from restarting the preview when the
        // user comes back.
        loginLiveRoom(roomId, userId, Integer.valueOf(isHorizontalScreen));

    }


    @Override
    public void pageHidden() {
        stopLivingShow();
    }

    @Override
    public void pageShow() {
        loginRoomAndShowLive(currentPosition);
    }

    @Override
    public void pushLive() {
        isStop = true;
        DWLive dwLive = DWLive.getInstance();
        if (dwLive != null) {
            if(dwLivePlayer!= null && dwLivePlayer.isPlaying()) {
                dwLivePlayer.stop();
            }
            dwLive.onDestroy();
            LogUtils.d("销毁sdk...");
        }
    }

    /**
     * The local listener shadows the field, so a successful login opens LookLiveActivity with
     * roomId and orientation instead of previewing. Only roomId and isHorizontalScreen go into the
     * extras, and a failed login is only logged.
     */
    private void loginLiveRoom(final String roomId, final String userId, final int isHorizontalScreen) {
        // DWLive 状态监听
        DWLiveLoginListener dwLiveLoginListener = new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                Bundle bundle = new Bundle();
                bundle.putString("roomId", roomId);
                bundle.putInt("isHorizontalScreen", isHorizontalScreen);
                Intent intent = new Intent(mActivity, LookLiveActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onException(DWLiveException e) {
                LogUtils.d("登录校验失败......");
            }
        };
        LoginInfo info = new LoginInfo();
        info.setRoomId(roomId);
        info.setUserId(userId);
        info.setViewerName(CoreManager.getSelf(mActivity).getNickName());
        info.setViewerToken("");
        DWLive.getInstance().setDWLiveLoginParams(dwLiveLoginListener, info);
        DWLive.getInstance().startLogin();
    }


    @Override
    public void onStart() {
        super.onStart();
        // 现在在直播成界面 且 滑动过直播列表
        if (getUserVisibleHint() && (mainActivity != null) && (mainActivity.getmLastFragmentId() == R.id.rb_tab_1) && isStartLoad) {
            Jzvd.goOnPlayOnResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when playback is already stopped.
        if (!isStop) {
            stopLivingShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("已停止 : " + isStop);
        LogUtils.d("已扫码 : " + isScanMode);
        LogUtils.d("需要刷新 : " + needRefresh);
        // 刷新
        if (needRefresh && getUserVisibleHint()) {
            loadData(3);
            needRefresh = false;
        } else if (isStop) {
            //页面可见 且 在此节目
            if (!getParentFragment().isHidden() && getUserVisibleHint()) {
                if (!isScanMode) {
                    loginRoomAndShowLive(currentPosition);
                }
                isStop = false;
                isScanMode = false;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            LogUtils.d("直播列表 可见...");
            loginRoomAndShowLive(currentPosition);
            LogUtils.d("恢复播放");
        } else {
            LogUtils.d("直播列表 不可见...");
            stopLivingShow();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DWLive dwLive = DWLive.getInstance();
        if (dwLive != null) {
            dwLive.onDestroy();
        }
    }


    /**
     * The player is paused, not stopped, and the SDK session is stopped but not destroyed, so
     * loginRoomAndShowLive can start again later.
     */
    public void stopLivingShow() {
        LogUtils.d("停止列表播放...");
        isStop = true;
        DWLive dwLive = DWLive.getInstance();
        if (dwLive != null) {
            if (dwLivePlayer != null && dwLivePlayer.isPlaying()) {
                dwLivePlayer.pause();
            }
            dwLive.stop();
            LogUtils.d("停止播放");
        }
    }


    @Subscribe
    public void isRefresh(RefreshLiveRoom liveRoom) {
        needRefresh = true;
    }


}
