/*
 * Plays one video lesson of a course and shows the course's lessons in a horizontal strip below
 * the player. The starting lesson id and the full lesson list arrive as intent extras, the list as
 * JSON. initData fetches the lesson's detail, starts playback, and only then builds the strip and
 * the playback listener. Picking another video lesson reloads in place, while audio and picture
 * lessons hand the same extras to their own activities and close this one. Study time is reported
 * to the server on pause and on completion, and the accelerometer listener for auto-fullscreen is
 * registered in onResume and removed in onPause.
 */
package com.sk.weichat.study.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sk.weichat.R;
import com.sk.weichat.info.listener.VideoStateListener;
import com.sk.weichat.info.util.MyJZVideoPlayerStandard;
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

public class VideoDetailActivity extends BaseLoginActivity implements View.OnClickListener {

    MyJZVideoPlayerStandard mVideoPlayer;
    ChooseCenterRecyclerview mRvComment;
    private String coverImg;
    private Jzvd.JZAutoFullscreenListener mSensorEventListener;
    private SensorManager mSensorManager;
    private Gson mGson = new Gson();
    public final static String ITEM_ID = "itemId";
    public final static String ITEM_INFO = "itemInfo";

    /**
     * Index in courseItemList of the lesson being played; the strip highlights this row.
     */
    private int curPos;
    List<CourseItem> courseItemList;
    String itemName = "";
    private CommonAdapter mCommonAdapter;
    /**
     * The raw JSON lesson list, kept so it can be forwarded unchanged to the audio and picture
     * activities.
     */
    String itemList;

    long currentTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // A static Jzvd setting, so it applies to every player in the process, not just this
        // screen.
        Jzvd.SAVE_PROGRESS = true;//保存进度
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
        mVideoPlayer = findViewById(R.id.video_player);
        mRvComment = findViewById(R.id.rv_comment);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvComment.setLayoutManager(manager);


        Intent intent = getIntent();
        //课程条目列表以JSON形式传入
        coverImg = intent.getStringExtra("itemImg");
        String itemId = intent.getStringExtra(ITEM_ID);
        itemList = intent.getStringExtra(ITEM_INFO);
        // The JSON is parsed into CourseItem objects. The loop below requires a non-null result,
        // so the ITEM_INFO extra must hold a JSON array.
        courseItemList = mGson.fromJson(itemList, new TypeToken<List<CourseItem>>() {
        }.getType());
        // If several lessons match, the last one wins. If none match, curPos stays 0 and itemName
        // stays "", so the first row is highlighted and the title is empty.
        for (int i = 0; i < courseItemList.size(); i++) {
            CourseItem courseItem = courseItemList.get(i);
            if (courseItem.getId().equals(itemId)){
                itemName = courseItem.getName();
                curPos = i;
            }
        }
        initData(itemId);
    }

    /**
     * Fetches one lesson's detail for the current user's work id. It runs at start-up and again
     * from each tap on a video lesson.
     */
    private void initData(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("itemId", id);
        map.put("workId", coreManager.getSelf().getWorkId());
        HttpUtils.get().url("https://study.example/xtedu/api/course/getItemDatail")
                .params(map)
                .build()
                .execute(new BaseCallback<ItemInfo>(ItemInfo.class) {
                    @Override
                    public void onResponse(ObjectResult<ItemInfo> result) {
                        // A response with no data is shown as a network error, and the player and
                        // strip are left untouched.
                        if (result.getData() == null) {
                            ToastUtil.showNetError(VideoDetailActivity.this);
                            return;
                        }
                        // The lesson content is used as the video URL. The isKuaijin flag decides
                        // whether seeking forward is allowed.
                        playVideo(result.getData().getContent(), itemName, result.getData().isKuaijin());
                        // Rebuilt on every successful load, so each tap on a video lesson replaces
                        // the adapter and the state listener.
                        initAdapter();
                        // The listener captures this id, so study reports go to the lesson that
                        // was just loaded.
                        initVideoListener(id);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showNetError(VideoDetailActivity.this);
                    }
                });
    }

    private void initAdapter() {
        mCommonAdapter = new CommonAdapter<CourseItem>(getApplicationContext(), R.layout.item_course, courseItemList) {
            @Override
            protected void convert(ViewHolder holder, CourseItem item, int position) {
                holder.setText(R.id.itemName, item.getName());
                // Exactly one row, the one at curPos, gets the selected state; all others are
                // cleared because rows are recycled.
                if (curPos == position) {
                    holder.itemView.setSelected(true);
                } else {
                    holder.itemView.setSelected(false);
                }
            }
        };
        // Asks the list to show the current lesson, so a lesson deep in the course is visible on
        // arrival.
        mRvComment.scrollToPosition(curPos);
        mRvComment.setAdapter(mCommonAdapter);
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The selection moves and the strip re-centres even for types that then leave this
                // screen. Types other than "0", "1" and "2" only move the selection.
                curPos = position;
                mCommonAdapter.notifyDataSetChanged();
                mRvComment.smoothToCenter(position);
                if (courseItemList.get(position).getType().equals("0")){//视频
                    initData(courseItemList.get(position).getId());
                }else if (courseItemList.get(position).getType().equals("1")){//音频
                    // Audio lessons get the cover image as well as the id and list; the picture
                    // screen below is not given the cover.
                    Intent intent = new Intent(VideoDetailActivity.this, AudioDetailActivity.class);
                    intent.putExtra("itemImg", coverImg);
                    intent.putExtra(ITEM_ID, courseItemList.get(position).getId());
                    intent.putExtra(ITEM_INFO, itemList);
                    startActivity(intent);
                    // Finishing keeps only one lesson activity on the back stack when switching
                    // lesson type.
                    finish();
                }else if (courseItemList.get(position).getType().equals("2")){//图文
                    Intent intent = new Intent(VideoDetailActivity.this, PictureDetailActivity.class);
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

    private void playVideo(String ForwardAddress, String title, boolean ForwardAddress2x) {
        Glide.with(this).load(coverImg).into(mVideoPlayer.thumbImageView);
        // Set before setUp and startVideo so the seek rule applies from the first frame.
        mVideoPlayer.setFastForward(ForwardAddress2x);//是否允许快进
        mVideoPlayer.setUp(ForwardAddress, title);
        mVideoPlayer.startVideo();
    }


    /**
     * Must run in onCreate, before onResume, because onResume uses mSensorManager. It also hides
     * most player controls and the title.
     */
    public void initListener() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorEventListener = new Jzvd.JZAutoFullscreenListener();
        mVideoPlayer.setAllControlsVisiblity(View.GONE, View.GONE, View.VISIBLE,
                View.GONE, View.VISIBLE, View.VISIBLE,
                View.GONE);
        mVideoPlayer.titleTextView.setVisibility(View.GONE);
    }

    private void initVideoListener(String itemId) {
        mVideoPlayer.setVideoStateListener(new VideoStateListener() {
            @Override
            public void onTouch(View v, MotionEvent event) {
            }

            @Override
            public void onProgressChanged(int progress) {

            }

            @Override
            public void onProgress(long time) {
                // Saves the position under the current URL; together with SAVE_PROGRESS this lets
                // the player resume from here the next time this URL plays.
                long currentPositionWhenPlaying = mVideoPlayer.getCurrentPositionWhenPlaying();
                JZUtils.saveProgress(VideoDetailActivity.this, mVideoPlayer.jzDataSource.getCurrentUrl(), currentPositionWhenPlaying);
            }

            @Override
            public void onComplete() {
                Log.e("VideoDetailActivity", "VideoDetailActivity发送视频学习记录=========onComplete");
                // On completion, both lengths sent are the full duration, so the lesson is
                // reported as watched to the end.
                setUserStudyHistory(itemId, mVideoPlayer.getDuration(), mVideoPlayer.getDuration());
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStateNormal() {

            }
            @Override
            public void onPlaying() {
                // Records the position when the playing state is entered.
                currentTime = mVideoPlayer.getCurrentPositionWhenPlaying();
            }

            @Override
            public void onPause() {
                //暂停时发送数据
                Log.e("VideoDetailActivity", "VideoDetailActivity发送视频学习记录=========暂停");
                // Reports the position reached at the moment of pausing as the time studied.
                setUserStudyHistory(itemId, mVideoPlayer.getDuration(), mVideoPlayer.getCurrentPositionWhenPlaying());
            }

            @Override
            public void onPreparing() {

            }

            @Override
            public void onStartDismissControlViewTimer() {

            }

            @Override
            public void onStartClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the accelerometer is read only while the
        // screen is in front.
        mSensorManager.unregisterListener(mSensorEventListener);
        // Jzvd pauses playback here and resumes it in goOnPlayOnResume.
        Jzvd.goOnPlayOnPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onBackPressed() {
        // When the player uses the back press itself, such as leaving fullscreen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        finish();
    }


    /**
     * Reports study progress: duration is the lesson length and l2 the watched position, both in
     * milliseconds. The user's work id is sent under userId.
     */
    private void setUserStudyHistory(String itemId, long duration, long l2) {
        Map<String, String> map = new HashMap<>();
        map.put("itemId", itemId);
        map.put("userId", coreManager.getSelf().getWorkId());
        // Integer division drops the fraction. For example, 125400 ms becomes "125".
        map.put("itemTime", duration / 1000 + "");//单位是秒
        map.put("studyTime", l2 / 1000 + "");//单位是秒
        HttpUtils.get().url("https://study.example/xtedu/api/course/setUserStudyHistory")
                .params(map)
                .build()
                .execute(new BaseCallback<String>(String.class) {
                    @Override
                    public void onResponse(ObjectResult<String> result) {
                        Log.e("VideoDetailActivity", "VideoDetailActivity发送视频学习记录=========" + result);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showNetError(VideoDetailActivity.this);
                    }
                });
    }
}
