/*
 * Shows one streamer's page for the room id passed in the intent: a header with avatar and name, a
 * "直播(n)" count, and a paged list of recorded lives. The first load fetches the header data and
 * page 1 of the records in one combined request. Later pages come from getLiveOrReplayList, driven
 * by pull-to-refresh and load-more. The shared fields page, moreData and replayVideoBeanList carry
 * the paging state between callbacks. The list object is the one the adapter displays, so each
 * change is followed by notifyDataSetChanged. Tapping an item with a stop time opens the replay
 * screen using the header data stored on first load.
 */
package com.sk.weichat.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sk.weichat.R;
import com.sk.weichat.live.activity.adapter.OnClikeItemListener;
import com.sk.weichat.live.activity.adapter.PusherMainPageAdapter;
import com.sk.weichat.live.bean.LiveDataBean;
import com.sk.weichat.live.bean.RecordDataBean;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.Util;
import com.sk.weichat.network.result.ResultCombin;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;
import com.sk.weichat.util.log.LogUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PusherMainPageActivity extends StackActivity implements OnRefreshListener, OnLoadmoreListener {
    public static final int LOAD_REFRESH = 3;
    public static final int FIRST_LOAD = 0;
    public static final int LOAD_MORE = 1;
    private static final String ROOMID = "roomID";
    /**
     * The adapter holds this same list instance, so it is mutated in place and never reassigned.
     */
    List<RecordDataBean.ReplayVideoBean> replayVideoBeanList = new ArrayList<>();
    private TextView tvPuserName;
    private RecyclerView rvLiveList;
    private ImageView ivBack;
    private TextView title;
    private RelativeLayout toolbar;
    private SmartRefreshLayout refreshLayout;
    private RoundedImageView pusherHeaderImage;
    private PusherMainPageAdapter mainPageAdapter;
    /**
     * One-based page number for getRecordData. Load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int page = 1;
    private TextView tvNumber;
    private int pageSize = 10;
    private String roomID;
    private String userid;
    private int totalCount;
    private LiveDataBean liveDataBean;
    /**
     * True only when the last response had hasmore equal to 1. When false, onLoadmore stops before
     * issuing any request.
     */
    private boolean moreData;
    private String lookCount;

    //建议启动该Activity的动作都通过这个方法
    public static void startPusherMainPage(Activity mActivity, String roomID) {
        Intent starter = new Intent(mActivity, PusherMainPageActivity.class);
        // The extra is stored under the same ROOMID key that onCreate reads back.
        starter.putExtra(ROOMID, roomID);
        mActivity.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made translucent here, and initView then pushes the toolbar down by
        // the status bar height so it is not drawn underneath it.
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_pusher_page);
        initView();
        // Read before initData, because both the first request and later page requests send
        // roomID.
        roomID = getIntent().getStringExtra(ROOMID);
        initData();
    }

    private void initData() {
        // Always asks for page 1 with pageSize 10, matching the initial page field. The result
        // pairs live header info (dataFirst) with the first record page (dataSecond).
        NetworkManager.getInstance().pusherInfoLiveList(roomID, 1, pageSize, lifecycleDestroy(), new ResultSubscriber<ResultCombin<LiveDataBean, RecordDataBean>>(mActivity) {
            @Override
            public void onNext(@NonNull ResultCombin<LiveDataBean, RecordDataBean> liveDataBeanRecordDataBeanResultCombin) {
                // Kept for lookReplay, which reads its avatar, cover and name. A replay can
                // therefore open only after this response has been handled.
                liveDataBean = liveDataBeanRecordDataBeanResultCombin.dataFirst;
                LogUtils.d(liveDataBean.toString());
                initMainPageTop(liveDataBean);

                RecordDataBean recordDataBean = liveDataBeanRecordDataBeanResultCombin.dataSecond;
                totalCount = recordDataBean.totalCount;
                userid = recordDataBean.userid;
                tvNumber.setText("直播(" + totalCount + ")");

                List<RecordDataBean.ReplayVideoBean> data = recordDataBean.data;
                moreData = recordDataBean.hasmore == 1 ? true : false;
                // Appends rather than replaces. On the first load the list is still empty, so the
                // result is the same either way.
                if (Util.notEmpty(data)) {
                    replayVideoBeanList.addAll(data);
                    mainPageAdapter.notifyDataSetChanged();
                }

            }

            @Override
            protected void onError(ResultException e) {
                // Shows the server's message; the header and list stay empty.
                ToastUtil.showToast(e.getMsg());
            }
        });
    }

    private void initMainPageTop(LiveDataBean liveDataBean) {
        // The live_header image is shown while loading and when the load fails.
        Glide.with(mContext).load(liveDataBean.headaddr).apply(RequestOptions.placeholderOf(R.mipmap.live_header).error(R.mipmap.live_header)).into(pusherHeaderImage);
        tvPuserName.setText(liveDataBean.mcName);
    }

    private void initView() {
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        // The cast requires the toolbar to sit inside a RelativeLayout parent.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        //设置全面屏状态栏高度
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(mActivity);
        lp.topMargin = statusbarHeight;
        toolbar.setLayoutParams(lp);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);

        pusherHeaderImage = (RoundedImageView) findViewById(R.id.pusherHeaderImage);
        tvPuserName = (TextView) findViewById(R.id.tvPuserName);
        tvNumber = (TextView) findViewById(R.id.tvNumber);

        //下拉刷新控件
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rvLiveList = (RecyclerView) findViewById(R.id.rvLiveList);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setEnableLoadmore(true);

        rvLiveList.setLayoutManager(new LinearLayoutManager(mActivity));
        // Passes 14dp, 5dp and 10dp as the edge, middle and top margins.
        rvLiveList.addItemDecoration(new ItemDecoration(UiUtils.dip2Px(14), UiUtils.dip2Px(5), UiUtils.dip2Px(10)));
        mainPageAdapter = new PusherMainPageAdapter(replayVideoBeanList, mActivity);
        rvLiveList.setAdapter(mainPageAdapter);

        mainPageAdapter.setmOnClikeItemListener(new OnClikeItemListener() {
            @Override
            public void OnItemClike(Object Bean) {
                if (Bean instanceof RecordDataBean.ReplayVideoBean) {
                    RecordDataBean.ReplayVideoBean replayVideoBean = (RecordDataBean.ReplayVideoBean) Bean;
                    // An item with a non-empty stopTime opens its replay. An item without one
                    // closes this screen and returns to the previous one.
                    if (!TextUtils.isEmpty(replayVideoBean.stopTime)) {
                        // Stored in a field before the call because lookReplay reads lookCount,
                        // not a parameter.
                        lookCount = replayVideoBean.viewerNum;
                        lookReplay(userid, replayVideoBean.roomId, replayVideoBean.liveId, replayVideoBean.id, replayVideoBean.h5RecordUrl, replayVideoBean.isHorizontalScreen);
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    private void loginLiveRoom(final String ccRoomId, final String userId, final int isHorizontal) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(ccRoomId); // 设置房间id
        loginInfo.setUserId(userId);
        loginInfo.setViewerName(CoreManager.getSelf(mActivity).getNickName()); // 设置用户名
        loginInfo.setViewerToken(""); // 设置Token
        // 注册监听回调
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                Bundle bundle = new Bundle();
                bundle.putString(ROOMID, ccRoomId);
                bundle.putInt("isHorizontalScreen", isHorizontal);
                Intent intent = new Intent(mActivity, LookLiveActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onException(DWLiveException e) {
                LogUtils.d("登录校验失败......");
            }
        }, loginInfo);
        // 登录校验接口调用
        DWLive.getInstance().startLogin();

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The indicator is closed at once, before the request completes. When there is no more
        // data, a toast is shown and page is left unchanged.
        refreshLayout.finishLoadmore();
        if (!moreData) {
            ToastUtil.showToast("没有更多了......");
            return;
        }
        // For example, with page at 1 and moreData true, page 2 is requested. If that request
        // fails, onError sets page back to 1.
        page++;
        getLiveOrReplayList(LOAD_MORE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The indicator is closed at once, and paging restarts from page 1.
        refreshLayout.finishRefresh();
        page = 1;
        getLiveOrReplayList(LOAD_REFRESH);
    }

    /**
     * The tag decides how the returned page is merged. LOAD_MORE appends to the list. LOAD_REFRESH
     * replaces the list and updates the "直播(n)" total from the response.
     */
    public void getLiveOrReplayList(int tag) {
        NetworkManager.getInstance().getRecordData(roomID, page, pageSize, lifecycleDestroy(), new ResultSubscriber<RecordDataBean>() {
            @Override
            protected void onError(ResultException e) {
                // Undoes the increment from onLoadmore, so the next load-more asks for the same
                // page again.
                if (tag == LOAD_MORE) {
                    page--;
                }
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@NonNull RecordDataBean recordDataBean) {
                // Updated before the emptiness check, so an empty last page with hasmore 0 still
                // stops further load-more requests.
                moreData = recordDataBean.hasmore == 1 ? true : false;
                List<RecordDataBean.ReplayVideoBean> data = recordDataBean.data;
                if (Util.notEmpty(data)) {
                    if (tag == LOAD_MORE) {
                        replayVideoBeanList.addAll(data);
                    }
                    if (tag == LOAD_REFRESH) {
                        replayVideoBeanList.clear();
                        replayVideoBeanList.addAll(data);
                        totalCount = recordDataBean.totalCount;
                        tvNumber.setText("直播(" + totalCount + ")");
                    }
                    mainPageAdapter.notifyDataSetChanged();
                } else {
                    // When the page is empty, the current list and total stay as they were. The
                    // indicator is finished again and the adapter is notified.
                    if (tag == LOAD_REFRESH) {
                        refreshLayout.finishRefresh();
                        mainPageAdapter.notifyDataSetChanged();
                    } else if (tag == LOAD_MORE) {
                        refreshLayout.finishLoadmore();
                        mainPageAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    /**
     * Bundles the header data from liveDataBean with the chosen record's ids, URL, orientation
     * flag and viewer count into extras for LiveReplayActivity. liveDataBean must already have
     * been set by initData.
     */
    public void lookReplay(String userId, String ccRoomId, String liveId, String id, String recordUrl, int isHorizontalScreen) {
        Intent intent = new Intent(mActivity, LiveReplayActivity.class);
        intent.putExtra("pusherIMg", liveDataBean.headaddr);
        intent.putExtra("coverAddr", liveDataBean.coverAddr);
        intent.putExtra("isHorizontalScreen", isHorizontalScreen);
        intent.putExtra("liveName", liveDataBean.mcName);
        intent.putExtra("recordId", id);
        intent.putExtra("userId", userId);
        intent.putExtra("RoomId", ccRoomId);
        intent.putExtra("LiveId", liveId);
        intent.putExtra("h5RecordUrl", recordUrl);
        // lookCount is the viewer number stored by the item click just before this call.
        intent.putExtra("liveCount", lookCount);
        startActivity(intent);
    }

    /**
     * Gives every list item the same fixed spacing, set in pixels when the decoration is
     * constructed.
     */
    public class ItemDecoration extends RecyclerView.ItemDecoration {
        private int marginEdge;
        private int marginMiddle;
        private int marginTop;
        private boolean ingoreTop;

        public ItemDecoration(int marginEdge, int marginMiddle, int marginTop) {
            this.marginEdge = marginEdge;
            this.marginMiddle = marginMiddle;
            this.marginTop = marginTop;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets marginTop above it and marginMiddle on both sides. With the values
            // from initView, that is 10dp above and 5dp left and right.
            outRect.top = marginTop;
            outRect.left = marginMiddle;
            outRect.right = marginMiddle;
        }

    }

}
