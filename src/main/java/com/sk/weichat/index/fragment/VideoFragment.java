/*
 * Shows a full-screen vertical feed of short videos, one item per page, using a RecyclerView with
 * a PagerSnapHelper, and loads the feed from the network in pages of five into videoBeanList. When
 * scrolling settles on a new item, that item's player starts and getRecommendList fetches the
 * courses and products linked to the video. Results are cached in hashMapForRecomment by the
 * id/tagid pair and shown as entry buttons on the item, either by setViewHolderButton for the
 * visible holder or from the cache when an item is bound. Tapping an entry builds a new popup list
 * each time. Lifecycle and visibility callbacks pause or release the players only after binding
 * position 0 has set isStartLoad, and refreshVideo resets the page, list, position and cache
 * before loading again.
 */
package com.sk.weichat.index.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.bean.User;
import com.sk.weichat.course.custommedia.JZMediaIjk;
import com.sk.weichat.helper.AccountHelper;
import com.sk.weichat.index.model.RecommendListBean;
import com.sk.weichat.index.model.VideoBean;
import com.sk.weichat.index.model.VideoPageBean;
import com.sk.weichat.index.player.MyPlayer;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.info.base.BaseFragment;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.shop.GotoWebUtils;
import com.sk.weichat.shop.bean.GoWebBean;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.MainActivity;
import com.sk.weichat.ui.base.BaseRecAdapter;
import com.sk.weichat.ui.base.BaseRecViewHolder;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.ScreenUtil;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.log.LogUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class VideoFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_video)
    RecyclerView mRv;
    @BindView(R.id.ll_empty)
    LinearLayout mEmptyLayout;
    @BindView(R.id.ll_lazy_item)
    LinearLayout ll_lazy_item;
    private int currentPosition;
    private String TAG = getClass().getSimpleName();//类名


    /**
     * 1-based page number sent as "page"; the scroll listener increments it before loadData, and
     * onError steps it back when it is above 1 so the same page is requested again on the next
     * try.
     */
    private int currentPage = 1;//默认从第一页开始
    /**
     * True while a feed request is pending; the scroll listener checks it so it does not start a
     * second page request before the first has answered.
     */
    private boolean isLoadingPage;
    /**
     * Page size sent as "rows" on every feed request.
     */
    private int rows = 5;
    /**
     * Total count reported by the server; the scroll listener stops asking for more pages once
     * videoBeanList.size() reaches it.
     */
    private int totalRecords;//总数
    private ListVideoAdapter videoAdapter;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private MainActivity mainActivity;
    /**
     * Set when position 0 is bound and its video started; onStart, onPause, setUserVisibleHint and
     * the course popup rely on it before touching the players.
     */
    private boolean isStartLoad;
    /**
     * Read in initView with a default of true; while true the shop entry stays hidden even when
     * products are returned.
     */
    private boolean hiddenMall;
    private PopupWindow coursePopupwindow;
    /**
     * Measured size of the course popup, set in showSheetPopupwindow and used to place it above
     * the item's video_line.
     */
    private int popupHeight;
    private int popupWidth;
    private PopupWindow shopPopupwindow;
    /**
     * Measured size of the shop popup, set in showShopPopupwindow and used the same way for the
     * shop entry.
     */
    private int shopPopWidth;
    private int shopPopHeight;
    /**
     * The video of the latest getRecommendList call.
     */
    private VideoBean currentBean;
    /**
     * JSON of the rows from the last non-empty page, sent with the next feed request; refreshVideo
     * does not clear it, so a refresh still sends the last page's rows.
     */
    private String historyVideoDatas;

    public String getCurrentID() {
        // Returns "" until a recommendation request has been made for some item.
        if (currentBean != null) return currentBean.getId();
        else return "";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other host fails here with a ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onStart's null check skips the resume logic after detaching.
        mainActivity = null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_video;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initRecyclerView();
        addListener();
        hiddenMall = PreferenceUtils.getBoolean(mainActivity, "isHiddenMall", true);
    }

    private void initRecyclerView() {
        // Pull-to-refresh and load-more gestures are both off; paging is driven by the scroll
        // listener in addListener instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        snapHelper = new PagerSnapHelper();
        // SnapHelper refuses to attach when the RecyclerView already has a fling listener, so any
        // existing one is removed first.
        mRv.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(mRv);
        // The adapter is given videoBeanList, which loadData and refreshVideo later change in
        // place before calling notifyDataSetChanged.
        videoAdapter = new ListVideoAdapter(videoBeanList);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(videoAdapter);
    }

    /**
     * 刷新视频列表
     */
    public void refreshVideo() {
        // Pauses the current player before the list it belongs to is cleared.
        Jzvd.goOnPlayOnPause();
        // Shows the loading placeholder and hides the list until onNext answers.
        ll_lazy_item.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        currentPage = 1;
        if (null != videoBeanList && videoBeanList.size() > 0)
            videoBeanList.clear();
        videoAdapter.notifyDataSetChanged();
        // Back to the top so the first item of the new data is the snapped one; currentPosition is
        // reset to match.
        mRv.scrollToPosition(0);
        currentPosition = 0;
        // Drops cached recommendations so they are fetched again for the reloaded videos.
        hashMapForRecomment.clear();
        loadData();
    }

    @Override
    protected void loadData() {
        isLoadingPage = true;
        Map<String, Object> httpParameters = new HashMap<>();
        httpParameters.put("page", "" + currentPage);
        httpParameters.put("rows", "" + rows);
        // Left out when nothing has been loaded yet, so the first request sends only page and
        // rows.
        if (!TextUtils.isEmpty(historyVideoDatas))
            httpParameters.put("historyVideoDatas", historyVideoDatas);

        NetworkManager.getInstance().getshortvideo(httpParameters, lifecycleDestroy(), new ResultSubscriber<VideoPageBean>(mActivity) {
            @Override
            protected void onError(ResultException e) {
                isLoadingPage = false;
                // Undoes the increment made by the scroll listener; page 1 is never lowered.
                if (currentPage > 1)
                    --currentPage;
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@NonNull VideoPageBean videoPageBean) {
                isLoadingPage = false;
                if (videoPageBean != null) {
                    totalRecords = videoPageBean.getRecords();
                    // The placeholder is hidden on any non-null answer, but if the page is null it
                    // stays visible.
                    ll_lazy_item.setVisibility(View.GONE);
                    if (videoPageBean.getRows() != null && videoPageBean.getRows().size() > 0) {
                        List<VideoBean> rows = videoPageBean.getRows();
                        Gson gson = new Gson();
                        // Replaced with this page's rows only, not the whole list.
                        historyVideoDatas = gson.toJson(rows);
                        mEmptyLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        // Appends, so earlier pages stay in place and positions of shown items do
                        // not move.
                        videoBeanList.addAll(videoPageBean.getRows());
                        videoAdapter.notifyDataSetChanged();
                    } else if (videoBeanList.isEmpty()) {
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes only when this page is visible, the host's last tab is rb_tab_1 and a video has
        // already been started.
        if (getUserVisibleHint()) {
            if (mainActivity != null) {
                if (mainActivity.getmLastFragmentId() == R.id.rb_tab_1 && isStartLoad)
                    Jzvd.goOnPlayOnResume();
            }
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback only if this page is visible and a video has been started.
        if (getUserVisibleHint() && isStartLoad) {
            Jzvd.goOnPlayOnPause();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//当前页面
            if (isStartLoad) {
            }
        } else {//隐藏的时候
            // When the page becomes hidden, the player is paused and every player is released.
            if (isStartLoad) {//正在播放视频，
                Jzvd.goOnPlayOnPause();
                MyPlayer.releaseAllVideos();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending recommendation request so its callback does not run after destruction.
        if (subscriber != null) {
            subscriber.cancel();
        }
          Jzvd.goOnPlayOnPause();
          MyPlayer.releaseAllVideos();
    }

    private void addListener() {
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Kept up to date on each scroll so the idle check below can compare it with the
                // item count.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // On idle, the snapped child is the page the user settled on; it is null
                        // when nothing is laid out.
                        View view = snapHelper.findSnapView(layoutManager);
                        if (view != null) {
                            int position = recyclerView.getChildAdapterPosition(view);
                            // Only a change of page restarts playback: all players are released,
                            // the new holder's player started and its recommendations requested.
                            if (currentPosition != position) {
                                Jzvd.releaseAllVideos();
                                if (view.getParent() != null) {
                                    RecyclerView.ViewHolder itemViewHolder = recyclerView.getChildViewHolder(view);
                                    if (itemViewHolder != null) {
                                        if (itemViewHolder instanceof VideoViewHolder) {
                                            VideoViewHolder videoViewHolder = (VideoViewHolder) itemViewHolder;
                                            videoViewHolder.mp_video.startVideo();
                                        }

                                    }
                                }
                                getRecommendList(position);

                            }
                            // Recorded even when unchanged, so a refresh that reset it to 0 stays
                            // in step.
                            currentPosition = position;
                            // Requests the next page when settled on the last item. Example: 5
                            // items, totalRecords 12, snapped to 4 gives lastVisibleItem 4, 4 + 2
                            // >= 5, so page 2 loads; at 10 items, position 9 loads page 3; at 12
                            // items, 12 < 12 fails and paging stops.
                            if (lastVisibleItem + 2 >= videoAdapter.getItemCount() && position == (videoBeanList.size() - 1)) {
                                if (videoBeanList.size() < totalRecords && !isLoadingPage) {
                                    ++currentPage;
                                    loadData();
                                }
                            }
                        }

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
    }

    private int lastVisibleItem;
    private List<VideoBean> videoBeanList = new ArrayList<>();

    class ListVideoAdapter extends BaseRecAdapter<VideoBean, VideoViewHolder> {

        public ListVideoAdapter(@NonNull List<VideoBean> menuList) {
            super(menuList);
        }

        @Override
        public void onHolder(@NonNull VideoViewHolder videoViewHolder, @NonNull VideoBean bean, int position) {
            // Each item takes the full screen width and the parent's height, so the snap helper
            // moves exactly one video per page.
            ViewGroup.LayoutParams lp = videoViewHolder.itemView.getLayoutParams();
            lp.width = ScreenUtil.getScreenWidth(getActivity());
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoViewHolder.itemView.setLayoutParams(lp);

            videoViewHolder.tv_title.setText(bean.getShortVideoDesc());
            videoViewHolder.username_tv.setText(bean.getPublisher());
            // Publisher avatar and cover image load without animation, so a rebind does not flash.
            Glide.with(context).load(bean.getPublisherPhoto()).apply(new RequestOptions().dontAnimate()).into(videoViewHolder.user_iv);

            videoViewHolder.mp_video.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(bean.getCoverPath()).apply(new RequestOptions().dontAnimate()).into(videoViewHolder.mp_video.thumbImageView);
            Jzvd.setVideoImageDisplayType(1);
            videoViewHolder.mp_video.setUp(bean.getShortVideoPath(), bean.getShortVideoName(), 0);

            // Holders are recycled, so both entries are hidden on every bind. setViewHolderButton
            // shows them again once recommendations are known; cached ones are shown at once, so a
            // rebind (a page arriving) keeps them.
            videoViewHolder.ll_course.setVisibility(View.GONE);
            videoViewHolder.ll_shop.setVisibility(View.GONE);
            // Arrays.asList keys compare by content, so a newly built key finds the entry stored
            // under the same id and tagid.
            RecommendListBean cached = (RecommendListBean) hashMapForRecomment.get(recommendKey(bean.getId(), bean.getTagid()));
            if (cached != null) {
                setCourseDetail(videoViewHolder, cached.courseDetailList);
                setProductDetail(videoViewHolder, cached.sysProductSub);
            }
            //视频加载
            videoViewHolder.mp_video.setUp(bean.getShortVideoPath(), bean.getShortVideoName(), 0, JZMediaIjk.class);
            // Runs whenever position 0 is bound, not only the first time, so it also starts
            // playback after a refresh puts the list back at the top.
            if (position == 0) {
                videoViewHolder.mp_video.startVideo();
                getRecommendList(0);
                isStartLoad = true;
            }
        }

        @NonNull
        @Override
        public VideoViewHolder onCreateHolder() {
            return new VideoViewHolder(getViewByRes(R.layout.item_video));
        }
    }

    /**
     * Recommendation results keyed by the pair of id and tagid. It is cleared by refreshVideo.
     */
    HashMap hashMapForRecomment = new HashMap();
    /**
     * The pending recommendation request; each new request cancels the one before, and onDestroy
     * cancels the last.
     */
    ResultSubscriber subscriber;
    /**
     * Position of the latest recommendation request, used only in log messages.
     */
    int lastPositon = 0;

    /**
     * Builds a two-element list so the pair of id and tagid works as one map key through List
     * equality and hashing; null parts are kept as nulls. Example: ("12","3") built twice gives
     * equal keys.
     */
    private static Object recommendKey(String id, String tagid) {
        return Arrays.asList(id, tagid);
    }

    /**
     * 根据视频标签获取 推荐课程
     *
     * @param position
     */
    private void getRecommendList(int position) {
        lastPositon = position;
        // Cancelling the previous subscriber keeps an answer for an earlier video from setting
        // buttons after the user has moved on.
        if (subscriber != null) {
            subscriber.cancel();
            LogUtils.d("取消请求订阅......." + lastPositon);
        }
        LogUtils.d("请求订阅......." + position);
        // Position must be within videoBeanList, or get throws IndexOutOfBoundsException.
        VideoBean bean = videoBeanList.get(position);
        currentBean = bean;
        String id = bean.getId();
        String tagid = bean.getTagid();
        // The key pairs id and tagid.
        if (hashMapForRecomment.containsKey(recommendKey(id, tagid))) {
            RecommendListBean recommendBean = (RecommendListBean) hashMapForRecomment.get(recommendKey(id, tagid));
            setViewHolderButton(position, recommendBean);
        } else {
            subscriber = new ResultSubscriber<RecommendListBean>() {
                @Override
                public void onNext(@NonNull RecommendListBean recommendBean) {
                    LogUtils.d("取得 " + lastPositon + "结果");
                    // Cached before applying, so even if the holder has scrolled away, the next
                    // bind of this item shows the entries from the cache.
                    hashMapForRecomment.put(recommendKey(id, tagid), recommendBean);
                    setViewHolderButton(position, recommendBean);
                }

                @Override
                protected void onError(ResultException e) {
                    // Errors are only logged and nothing is cached, so the next visit to this item
                    // asks again.
                    LogUtils.d("错误 " + lastPositon + e.getMsg());
                }
            };
            NetworkManager.getInstance().getRecommendList(id, tagid, null, subscriber);
        }

    }

    /**
     * 设置推荐课程和商品入口
     *
     * @param position
     * @param recommendBean
     */
    private void setViewHolderButton(int position, RecommendListBean recommendBean) {
        // Returns null when the item is not laid out; then nothing changes and the cached result
        // is applied at the next bind instead.
        VideoViewHolder holder = (VideoViewHolder) mRv.findViewHolderForAdapterPosition(position);
        List<RecommendListBean.CourseDetailList> courseDetailList = recommendBean.courseDetailList;
        List<RecommendListBean.SysProductSub> sysProductSub = recommendBean.sysProductSub;
        if (holder != null) {
            setCourseDetail(holder, courseDetailList);
            setProductDetail(holder, sysProductSub);

        }
    }

    private void setProductDetail(VideoViewHolder holder, List<RecommendListBean.SysProductSub> sysProductSub) {
        // Visible only with at least one product and the mall not hidden; a null list counts as
        // empty.
        holder.ll_shop.setVisibility((sysProductSub != null && sysProductSub.size() > 0) && !hiddenMall ? View.VISIBLE : View.GONE);

        // The listener is replaced on every call, and each click builds a new popup from this
        // list.
        holder.ll_shop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShopPopupwindow(sysProductSub);
                if (shopPopupwindow != null) {
                    int[] location = new int[2];
                    holder.video_line.getLocationOnScreen(location);

                    // x centres the popup on the clicked entry relative to video_line and y puts
                    // its bottom edge on the line. Example: line at (0, 1500), entry 120 wide,
                    // popup 600x400 gives x = 0 + 60 - 300 = -240 and y = 1100.
                    shopPopupwindow.showAtLocation(holder.video_line, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - shopPopWidth / 2, location[1]
                            - shopPopHeight);
                }
            }
        });
    }

    class BottomShopAdapter extends BaseRecAdapter<RecommendListBean.SysProductSub, BottomShopViewHolder> {

        public BottomShopAdapter(@NonNull List<RecommendListBean.SysProductSub> menuList) {
            super(menuList);
        }

        @Override
        public void onHolder(@NonNull BottomShopViewHolder holder, @NonNull RecommendListBean.SysProductSub bean, int position) {
            // The cover is loaded only on the main thread; on any other thread the image view is
            // left unchanged.
            if (Util.isOnMainThread()) {
                RequestBuilder<Bitmap> asBitmap = Glide.with(mActivity).asBitmap().load(bean.getCoverAddr());
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.default_gray)
                        .centerCrop()
                        .dontAnimate();
                asBitmap.apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(holder.pop_shop_img);
            }
            holder.pop_shop_title.setText(bean.getProductName());
            // Price is shown after a "¥ " prefix.
            holder.pop_shop_prize.setText("¥ " + bean.getPrice());


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks GotoWebUtils for the product's page with the product id and "0", then
                    // opens the URL it hands back.
                    new GotoWebUtils(getContext(), bean.getProductId(), "0", new GotoWebUtils.Callback() {
                        @Override
                        public void setWebUrl(GoWebBean bean) {
                            IntentUtils.jumpWeb(getContext(), bean.getJumpUrl());
                        }
                    }).getWebUrl();

                }
            });

        }

        @NonNull
        @Override
        public BottomShopViewHolder onCreateHolder() {
            return new BottomShopViewHolder(getViewByRes(R.layout.item_pop_video_shop));
        }
    }

    class BottomShopViewHolder extends BaseRecViewHolder {
        public ImageView pop_shop_img;
        public TextView pop_shop_title;
        public TextView pop_buy;
        public TextView pop_shop_prize;

        public BottomShopViewHolder(View itemView) {
            super(itemView);
            pop_shop_img = itemView.findViewById(R.id.pop_shop_img);
            pop_shop_title = itemView.findViewById(R.id.pop_shop_title);
            pop_buy = itemView.findViewById(R.id.pop_buy);
            pop_shop_prize = itemView.findViewById(R.id.pop_shop_prize);

        }
    }

    private void setCourseDetail(VideoViewHolder holder, List<RecommendListBean.CourseDetailList> courseDetailList) {
        // The course entry depends only on a non-empty list; unlike the shop entry it ignores
        // hiddenMall.
        holder.ll_course.setVisibility((null != courseDetailList && courseDetailList.size() > 0) ? View.VISIBLE : View.GONE);
        holder.ll_course.setOnClickListener(v -> {
            // A new course popup is built on each click, then placed above video_line with the
            // same arithmetic as the shop popup.
            showSheetPopupwindow(courseDetailList);
            if (coursePopupwindow != null) {
                int[] location = new int[2];
                holder.video_line.getLocationOnScreen(location);

                coursePopupwindow.showAtLocation(holder.video_line, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2, location[1]
                        - popupHeight);
            }
        });


        // This listener is set only here, so the house entry gets its click handler once course
        // details have been applied to the holder.
        holder.ll_house.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AccountHelper().goHaoshenghuo(getActivity(),"house");
            }
        });

    }

    class BottomAdapter extends BaseRecAdapter<RecommendListBean.CourseDetailList, BottomSheetHolder> {

        public BottomAdapter(@NonNull List<RecommendListBean.CourseDetailList> circleList) {
            super(circleList);
        }

        @Override
        public void onHolder(@NonNull BottomSheetHolder holder, @NonNull RecommendListBean.CourseDetailList bean, int position) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            holder.tv_course_name.setText(bean.getName());
            holder.tv_course_teacher.setText(bean.getTeacherName());
            // Study count followed by "次".
            holder.tv_look_nums.setText("" + bean.getStudyNum() + "次");

            holder.itemView.setOnClickListener(v -> {
                // Closes the popup and stops every player before leaving for the web page.
                if (coursePopupwindow != null && coursePopupwindow.isShowing()) {
                    coursePopupwindow.dismiss();
                }
                Jzvd.goOnPlayOnPause();
                Jzvd.releaseAllVideos();
                Intent intent1 = new Intent(context, WebViewActivity.class);
                String id = bean.getId();
                String workId = "";
                String userId ="";

                // With no logged-in user, workId and userId stay empty strings in the URL.
                User aboveSelf = CoreManager.getSelf(context);
                if (aboveSelf != null) {
                    workId = aboveSelf.getWorkId();
                    userId = aboveSelf.getUserId();
                }

                // Fills the course URL template with the course id, workId and userId in that
                // order.
                String realUrl = String.format(ServerAddress.course_detial_url, id, workId,userId);
                LogUtils.d("咨询跳转到h5: " + realUrl);
                intent1.putExtra("url", realUrl);
                // Opens the web page with the course URL and the toolbar-hiding flag.
                intent1.putExtra("is_hide_toobar", true);
                Objects.requireNonNull(context).startActivity(intent1);

            });
        }

        @NonNull
        @Override
        public BottomSheetHolder onCreateHolder() {
            return new BottomSheetHolder(getViewByRes(R.layout.item_bottom_sheet));
        }
    }

    class BottomSheetHolder extends BaseRecViewHolder {
        public TextView tv_course_name;
        public TextView tv_course_teacher;
        public TextView tv_look_nums;

        public BottomSheetHolder(View itemView) {
            super(itemView);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_course_teacher = itemView.findViewById(R.id.tv_course_teacher);
            tv_look_nums = itemView.findViewById(R.id.tv_look_nums);

        }
    }

    private void showSheetPopupwindow(List<RecommendListBean.CourseDetailList> courseDetailList) {
        // A new popup replaces the field on each call, so the close button and list clicks act on
        // the latest one.
        coursePopupwindow = new PopupWindow(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        View footView = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        RecyclerView recyclerView = footView.findViewById(R.id.dialog_recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RelativeLayout rl_close = footView.findViewById(R.id.rl_close);

        rl_close.setOnClickListener(v -> {
            if (coursePopupwindow.isShowing()) {
                coursePopupwindow.dismiss();
            }
        });

        recyclerView.setAdapter(new BottomAdapter(courseDetailList));

        // A zero MeasureSpec means UNSPECIFIED, so the measured size is the content's natural
        // size, which the caller uses to place the popup.
        footView.measure(0, 0);
        popupHeight = footView.getMeasuredHeight();
        popupWidth = footView.getMeasuredWidth();
        coursePopupwindow.setContentView(footView);
        coursePopupwindow.setOutsideTouchable(true);
        // Outside-touchable and focusable let the popup take focus and receive touches outside its
        // content.
        coursePopupwindow.setFocusable(true);
    }

    private void showShopPopupwindow(List<RecommendListBean.SysProductSub> list) {
        // Same pattern as the course popup: a new window per call, then its content is measured
        // for placement.
        shopPopupwindow = new PopupWindow(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        shopPopupwindow.setOutsideTouchable(true);
        shopPopupwindow.setFocusable(true);
        View view = View.inflate(getContext(), R.layout.pop_video_shop_layout, null);
        RecyclerView rv = view.findViewById(R.id.pop_shop_rv);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(new BottomShopAdapter(list));
        ImageView img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the field, which by then holds the window this content belongs to.
                if (shopPopupwindow != null) {
                    shopPopupwindow.dismiss();
                }
            }
        });

        view.measure(0, 0);
        shopPopWidth = view.getMeasuredWidth();
        shopPopHeight = view.getMeasuredHeight();
        shopPopupwindow.setContentView(view);
    }

    public class VideoViewHolder extends BaseRecViewHolder {
        public MyPlayer mp_video;
        public TextView tv_title;
        public TextView username_tv;
        public RoundedImageView user_iv;
        public View video_line;
        public LinearLayout ll_course;
        public LinearLayout ll_house;
        public LinearLayout ll_shop;
        public View rootView;


        public VideoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            mp_video = rootView.findViewById(R.id.mp_video);
            tv_title = rootView.findViewById(R.id.tv_title);
            username_tv = rootView.findViewById(R.id.username_tv);
            user_iv = rootView.findViewById(R.id.user_iv);
            ll_course = rootView.findViewById(R.id.ll_course);
            ll_house = rootView.findViewById(R.id.ll_house);
            video_line = rootView.findViewById(R.id.video_line);
            ll_shop = rootView.findViewById(R.id.ll_shop);

            // Each holder sets its player controls and hides the title once at creation; recycled
            // holders keep these settings.
            mp_video.setAllControlsVisiblity(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
            mp_video.titleTextView.setVisibility(View.GONE);
        }
    }


}
