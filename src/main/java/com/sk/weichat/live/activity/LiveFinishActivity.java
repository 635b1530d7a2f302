/*
 * Shows the summary screen after a live broadcast: the host's avatar, a blurred background, the
 * host's name, and three stat lines. startLiveFinish packs six strings into intent extras under
 * the class constants, and onCreate reads them back with the same keys. initView must run first so
 * that the views exist before the values are bound; the close icon simply finishes the screen.
 */
package com.sk.weichat.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.sk.weichat.R;
import com.sk.weichat.live.MaskImageView;
import com.sk.weichat.ui.base.StackActivity;

public class LiveFinishActivity extends StackActivity{
    private LinearLayout rlTheLiveEnd;
    private RoundedImageView ivLivePusherHead;
    private TextView tvLivePusherName,tvLiveRoomTime,tvLiveLookNum,tvLiveLikeNum;
    private MaskImageView ivLiveBg;
    private ImageView idPushClose;
    /**
     * Extra keys shared by startLiveFinish and onCreate; both sides must use these constants for
     * the values to arrive.
     */
    public static final String LIVE_TIME = "liveTime";
    public static final String LIVE_COUNT = "liveCount";
    public static final String LIVE_LIKE = "liveLike";
    public static final String PUSHER_IMG = "pusherIMg";
    public static final String PUSHER_BG = "pusherBg";
    public static final String PUSHER_NAME ="pusherName";


    /**
     * Every value travels as a String, so callers format durations and counts before calling.
     */
    public static void startLiveFinish(Activity activity,String liveTime,String liveCount,String liveLike,
                                       String pusherIMg,String pusherBg,String pusherName){
        Intent intent = new Intent(activity,LiveFinishActivity.class);
        intent.putExtra(LIVE_TIME,liveTime);
        intent.putExtra(LIVE_COUNT,liveCount);
        intent.putExtra(LIVE_LIKE,liveLike);
        intent.putExtra(PUSHER_IMG,pusherIMg);
        intent.putExtra(PUSHER_BG,pusherBg);
        intent.putExtra(PUSHER_NAME,pusherName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_live);
        QMUIStatusBarHelper.translucent(this);
        initView();
        String liveTime = getIntent().getStringExtra(LIVE_TIME);
        String liveCount = getIntent().getStringExtra(LIVE_COUNT);
        String liveLike = getIntent().getStringExtra(LIVE_LIKE);
        String pusherIMg = getIntent().getStringExtra(PUSHER_IMG);
        String pusherBg = getIntent().getStringExtra(PUSHER_BG);
        String pusherName = getIntent().getStringExtra(PUSHER_NAME);
        // The default header image is shown while loading and also when the load fails.
        Glide.with(mContext).load(pusherIMg).apply(RequestOptions.placeholderOf(R.mipmap.live_header)
                .error(R.mipmap.live_header)).into(ivLivePusherHead);
        //高斯模糊
        Glide.with(mContext).load(pusherBg).apply(ivLiveBg.setGaussBlur()).into(ivLiveBg);
        tvLivePusherName.setText(pusherName);
        // Each stat is its value, a line break, then a label, e.g. liveCount "120" shows as 120
        // above 观看人数.
        tvLiveRoomTime.setText(liveTime+"\n直播时长");
        tvLiveLookNum.setText(liveCount+"\n观看人数");
        tvLiveLikeNum.setText(liveLike+"\n收获点赞");
    }

    private void initView() {
        rlTheLiveEnd = findViewById(R.id.rlTheLiveEnd);//直播结束
        ivLivePusherHead = findViewById(R.id.ivLivePusherHead);//主播头像
        tvLivePusherName = findViewById(R.id.tvLivePusherName);//主播昵称
        tvLiveRoomTime = findViewById(R.id.tvLiveRoomTime);//直播间时间
        tvLiveLookNum = findViewById(R.id.tvLiveLookNum);//观看人数
        tvLiveLikeNum = findViewById(R.id.tvLiveLikeNum);//收获点赞
        ivLiveBg = findViewById(R.id.ivLiveBg);//背景图
        // The close icon is the only control; it ends this screen.
        findViewById(R.id.id_push_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
