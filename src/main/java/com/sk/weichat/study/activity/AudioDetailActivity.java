/*
 * Plays one audio item of a course and shows all the course's items in a horizontal list. The
 * intent carries the cover image, the item id and the whole item list as JSON. initView parses
 * that list to find the current item's name and index, then fetches the item's details. A
 * successful fetch starts playback with the server's fast-forward flag and builds the list
 * adapter. Tapping another item reloads in place for audio, or opens the video or picture screen
 * and finishes this one. Pause, resume and destroy are forwarded to Jzvd's static current player.
 */
package com.sk.weichat.study.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sk.weichat.R;
import com.sk.weichat.info.listener.VideoStateListener;
import com.sk.weichat.info.util.MyJZAudioPlayerStandard;
import com.sk.weichat.study.model.entity.CourseItem;
import com.sk.weichat.study.model.entity.ItemInfo;
import com.sk.weichat.study.view.ChooseCenterRecyclerview;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AudioDetailActivity extends BaseLoginActivity implements View.OnClickListener {

    /**
     * Must match the "itemId" and "itemInfo" literals read in initView, since the other detail
     * screens receive the extras under these keys.
     */
    public static final String ITEM_ID = "itemId";
    public static final String ITEM_INFO = "itemInfo";
    ChooseCenterRecyclerview mRvComment;
    MyJZAudioPlayerStandard mVideoPlayer;
    /**
     * Stays empty when no list entry matches the requested id.
     */
    String itemName = "";
    String itemList;
    /**
     * Parsed once from itemList; the raw JSON string is kept as well so it can be forwarded
     * unchanged to the next screen.
     */
    List<CourseItem> courseItemList;
    private String coverImg;
    protected float mDownX;
    protected float mDownY;
    /**
     * Index in courseItemList of the highlighted item; stays 0 when no id matches.
     */
    private int curPos;
    private Gson mGson = new Gson();
    private CommonAdapter mCommonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_detail);
        // initView must run first, because it assigns mVideoPlayer, which initListener configures.
        initView();
        initListener();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVideoPlayer = (MyJZAudioPlayerStandard) findViewById(R.id.video_player);
        mRvComment = (ChooseCenterRecyclerview) findViewById(R.id.rv_comment);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvComment.setLayoutManager(layoutManager);
        Intent intent = getIntent();
        coverImg = intent.getStringExtra("itemImg");
        String itemId = intent.getStringExtra("itemId");
        itemList = intent.getStringExtra("itemInfo");

        // The TypeToken keeps the generic element type so Gson builds CourseItem objects rather
        // than maps.
        courseItemList = mGson.fromJson(itemList, new TypeToken<List<CourseItem>>() {
        }.getType());
        // The loop does not break, so with duplicate ids the last match wins; for ids [a, b, a]
        // and id a, curPos ends at 2.
        for (int i = 0; i < courseItemList.size(); i++) {
            CourseItem item = courseItemList.get(i);
            if (item.getId().equals(itemId)) {
                itemName = item.getName();
                curPos = i;
            }
        }
        initData(itemId);
    }

    private void initData(String itemId) {
        Map<String, String> params = new HashMap<>();
        params.put(ITEM_ID, itemId);
        HttpUtils.get().url("https://college.example/xtedu/api/course/getItemDatail").params(params).build().execute(new BaseCallback<ItemInfo>(ItemInfo.class) {
            @Override
            public void onResponse(ObjectResult<ItemInfo> result) {
                // Null data is handled like a failure: a toast is shown and there is no playback
                // and no adapter.
                if (result.getData() == null) {
                    ToastUtil.showNetError(AudioDetailActivity.this);
                    return;
                }
                // Each successful load, including a reload after tapping an audio item, starts
                // playback and then builds a new adapter over the same list.
                playVideo(result.getData().getContent(), itemName, result.getData().isKuaijin());
                initAdapter();
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showNetError(AudioDetailActivity.this);
            }
        });
    }

    private void initAdapter() {
        mCommonAdapter = new CommonAdapter<CourseItem>(getApplicationContext(), R.layout.item_course, courseItemList) {
            @Override
            protected void convert(ViewHolder holder, CourseItem itemTwo, int position) {
                holder.setText(R.id.itemName, itemTwo.getName());
                // Selection state is set on every bind because recycled views would otherwise keep
                // an earlier highlight.
                if (curPos == position) {
                    holder.itemView.setSelected(true);
                } else {
                    holder.itemView.setSelected(false);
                }
            }
        };
        // Brings the current item into view so the highlight is visible when the list first
        // appears.
        mRvComment.scrollToPosition(curPos);
        mRvComment.setAdapter(mCommonAdapter);

        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // curPos is updated before notifyDataSetChanged, so the rebind in convert moves
                // the highlight to the tapped item.
                curPos = position;
                mCommonAdapter.notifyDataSetChanged();
                mRvComment.smoothToCenter(position);
                // Type "0" opens the video screen, "1" plays here, and "2" opens the picture
                // screen; any other type only moves the highlight.
                if (courseItemList.get(position).getType().equals("0")) {
                    Intent intent = new Intent(AudioDetailActivity.this, VideoDetailActivity.class);
                    // Only the video screen receives the cover image; the picture screen gets just
                    // the id and the list.
                    intent.putExtra("itemImg", coverImg);
                    intent.putExtra(ITEM_ID, courseItemList.get(position).getId());
                    intent.putExtra(ITEM_INFO, itemList);
                    startActivity(intent);
                    // Finishing replaces this screen rather than stacking a new detail screen on
                    // it.
                    finish();
                } else if (courseItemList.get(position).getType().equals("1")) {
                    // Stays on this screen and fetches the tapped item, which restarts playback on
                    // the same player.
                    initData(courseItemList.get(position).getId());
                } else if (courseItemList.get(position).getType().equals("2")) {
                    Intent intent = new Intent(AudioDetailActivity.this, PictureDetailActivity.class);
                    intent.putExtra(ITEM_ID, courseItemList.get(position).getId());
                    intent.putExtra(ITEM_INFO, itemList);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void playVideo(String urlContent, String titleName, boolean isKuaijin) {
        // Loads the cover into the player's thumbnail, then sets the source and title, applies the
        // fast-forward flag and starts playback.
        Glide.with(this).load(coverImg).into(mVideoPlayer.thumbImageView);
        mVideoPlayer.setUp(urlContent, titleName);
        mVideoPlayer.setFastForward(isKuaijin);
        mVideoPlayer.startVideo();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Set from the player's current position each time it reports playing.
     */
    long currentTime = 0;

    public void initListener() {
        // Fixes which player controls are shown, then hides the title text separately.
        mVideoPlayer.setAllControlsVisiblity(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE,
                View.VISIBLE, View.GONE);
        mVideoPlayer.titleTextView.setVisibility(View.GONE);
        mVideoPlayer.setVideoStateListener(new VideoStateListener() {
            @Override
            public void onPlaying() {
                currentTime = mVideoPlayer.getCurrentPositionWhenPlaying();
            }

            @Override
            public void onProgressChanged(int progress) {

            }

            @Override
            public void onProgress(long currentDuration) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStartDismissControlViewTimer() {

            }

            @Override
            public void onStateNormal() {

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onPreparing() {

            }

            @Override
            public void onTouch(View v, MotionEvent ev) {

            }

            @Override
            public void onStartClick() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Jzvd keeps its current player in static state, so pausing and resuming go through static
        // calls rather than mVideoPlayer.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only release when the static player still belongs to this screen, not the next one.
        if (Jzvd.CURRENT_JZVD == mVideoPlayer) {
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        finish();
    }
}
