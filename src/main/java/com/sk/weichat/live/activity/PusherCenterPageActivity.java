/*
 * Shows the signed-in streamer's own summary page: an avatar, a name line with gift and fan
 * totals, and gift and viewer counts for today, seven days or thirty days. A single network call,
 * keyed by the current user's work id, replaces the placeholder bean in the field
 * pusherCenterBean. It then simulates a tap on the "today" button so the first period is shown.
 * The three period buttons and the two navigation targets all read that shared field, so whatever
 * they show depends on whether the response has arrived yet.
 */
package com.sk.weichat.live.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.sk.weichat.R;
import com.sk.weichat.bean.PusherCenterBean;
import com.sk.weichat.bean.User;
import com.sk.weichat.live.bean.LiveDataBean;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.SpannableStringUtils;

import io.reactivex.annotations.NonNull;

public class PusherCenterPageActivity extends StackActivity {
    public static final int LOAD_REFRESH = 3;
    public static final int FIRST_LOAD = 0;
    public static final int LOAD_MORE = 1;
    private static final String ROOMID = "roomID";
    private TextView tvPuserName;
    private QMUIRoundButton btnGoToMainPage;
    private ImageView ivBack;
    private TextView title;
    private RelativeLayout toolbar;
    private RelativeLayout rl;
    private TextView tvTotalGift;
    private TextView tvTotalAudience;
    private RoundedImageView pusherHeaderImage;
    private PusherCenterBean pusherCenterBean;
    private QMUIRoundButton btnToday;
    private QMUIRoundButton btnSevenDays;
    private QMUIRoundButton btnThirtyDays;
    private String roomID;
    private String userid;
    private int totalCount;
    private LiveDataBean liveDataBean;
    private boolean moreData;
    private LinearLayout llLookNum;
    private String lookCount;

    {
        // Starts as a non-null placeholder so the button and link listeners can read fields before
        // the request returns. If the request fails, the placeholder is kept.
        pusherCenterBean = new PusherCenterBean("无数据");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pusher_center_page);
        // Views must be bound before initData, because the response callback writes into them.
        initView();
        roomID = getIntent().getStringExtra(ROOMID);
        initData();
    }

    private void initData() {
        // The request uses the current user's work id, not the roomID extra. Errors are swallowed,
        // so a failure leaves the placeholder data and the period stats unfilled.
        NetworkManager.getInstance().getMcPersonIndex(CoreManager.getSelf(mContext).getWorkId(), lifecycleDestroy(), new ResultSubscriber<PusherCenterBean>(mContext) {
            @Override
            protected void onError(ResultException e) {
            }

            @Override
            public void onNext(@NonNull PusherCenterBean pusherCenterBean) {
                if (pusherCenterBean != null) {
                    // The field is replaced before callOnClick. The click listener reads
                    // pusherCenterBean, so reversing these steps would show the placeholder's
                    // numbers.
                    PusherCenterPageActivity.this.pusherCenterBean = pusherCenterBean;
                    // Runs the today listener, which highlights that button and fills the two stat
                    // views with today's numbers as the default selection.
                    btnToday.callOnClick();
                    initMainPageTop(PusherCenterPageActivity.this.pusherCenterBean.name, PusherCenterPageActivity.this.pusherCenterBean.totalGiftNum, PusherCenterPageActivity.this.pusherCenterBean.totalFansNum);
                }
            }
        });
    }

    /**
     * Builds one styled text: the name on the first line, then the gift total and fan total at 0.7
     * scale on the next line, separated by two spaces. For example, a name with "12" and "30"
     * yields the name, a line break, then "累计礼物: 12  粉丝总数: 30".
     */
    private void initMainPageTop(String name, String numberAll, String number) {
        tvPuserName.setText(SpannableStringUtils.getBuilder(name)
                .setEnter().append("累计礼物: " + numberAll).setProportion(0.7f).append("  ").append("粉丝总数: " + number).setProportion(0.7f).create());
    }

    private void initView() {
        rl = (RelativeLayout) findViewById(R.id.rl);
        pusherHeaderImage = (RoundedImageView) findViewById(R.id.pusherHeaderImage);
        tvPuserName = (TextView) findViewById(R.id.tvPuserName);
        btnGoToMainPage = (QMUIRoundButton) findViewById(R.id.btnGoToMainPage);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        title = (TextView) findViewById(R.id.title);
        llLookNum = (LinearLayout) findViewById(R.id.llLookNum);
        btnToday = (QMUIRoundButton) findViewById(R.id.btnToday);
        btnSevenDays = (QMUIRoundButton) findViewById(R.id.btnSevenDays);
        btnThirtyDays = (QMUIRoundButton) findViewById(R.id.btnThirtyDays);
        tvTotalGift = (TextView) findViewById(R.id.tvTotalGift);
        tvTotalAudience = (TextView) findViewById(R.id.tvTotalAudience);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        User user = CoreManager.requireSelf(mActivity);
        // The avatar comes from the locally stored user, not from the fetched bean, so it appears
        // before the network call finishes. Animation is disabled for the load.
        Glide.with(this).asBitmap().load(user.getHeadUrl())
                .apply(new RequestOptions().dontAnimate())
                .into(pusherHeaderImage);
        btnGoToMainPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the room id from whichever bean is current, which is the placeholder's
                // value if the response has not arrived yet.
                PusherMainPageActivity.startPusherMainPage(mActivity, pusherCenterBean.ccRoomId);
            }
        });
        llLookNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the live-record web page whose URL is held in the current bean.
                IntentUtils.jumpWeb(mActivity, pusherCenterBean.personLiveRecordIUrl);
            }
        });
        btnToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QMUIRoundButtonDrawable)btnSevenDays.getBackground()).setColor(ColorStateList.valueOf(0xffffffff));
                ((QMUIRoundButtonDrawable)btnThirtyDays.getBackground()).setColor(ColorStateList.valueOf(0xffffffff));
                ((QMUIRoundButtonDrawable)btnToday.getBackground()).setColor(ColorStateList.valueOf(Color.parseColor("#f7f7f7")));

                // Each period button follows the same pattern. It resets the other two backgrounds
                // to white, marks itself with #f7f7f7 as the selected tab, and writes the count
                // for its period in dark red at 1.5 scale, followed by a line break and a label.
                // The background casts rely on the buttons using QMUIRoundButtonDrawable
                // backgrounds.
                String viewerNum = pusherCenterBean.todayViewerNum;
                tvTotalGift.setText(SpannableStringUtils.getBuilder("")
                        .append(pusherCenterBean.todayGiftNum).setForegroundColor(Color.parseColor("#9A2037")).setProportion(1.5f).setEnter().append("收获礼物").create());
                tvTotalAudience.setText(SpannableStringUtils.getBuilder("")
                        .append(viewerNum).setForegroundColor(Color.parseColor("#9A2037")).setProportion(1.5f).setEnter().append("观众总数").create());
            }
        });
        btnSevenDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QMUIRoundButtonDrawable)btnToday.getBackground()).setColor(ColorStateList.valueOf(0xffffffff));
                ((QMUIRoundButtonDrawable)btnThirtyDays.getBackground()).setColor(ColorStateList.valueOf(0xffffffff));
                ((QMUIRoundButtonDrawable)btnSevenDays.getBackground()).setColor(ColorStateList.valueOf(Color.parseColor("#f7f7f7")));

                // Same as the today handler, but reads the weekly gift and viewer fields.
                String viewerNum = pusherCenterBean.weeklyViewerNum;
                tvTotalGift.setText(SpannableStringUtils.getBuilder("")
                        .append(pusherCenterBean.weeklyGiftNum).setForegroundColor(Color.parseColor("#9A2037")).setProportion(1.5f).setEnter().append("收获礼物").create());
                tvTotalAudience.setText(SpannableStringUtils.getBuilder("")
                        .append(viewerNum).setForegroundColor(Color.parseColor("#9A2037")).setProportion(1.5f).setEnter().append("观众总数").create());
            }
        });
        btnThirtyDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QMUIRoundButtonDrawable)btnSevenDays.getBackground()).setColor(ColorStateList.valueOf(0xffffffff));
                ((QMUIRoundButtonDrawable)btnToday.getBackground()).setColor(ColorStateList.valueOf(0xffffffff));
                ((QMUIRoundButtonDrawable)btnThirtyDays.getBackground()).setColor(ColorStateList.valueOf(Color.parseColor("#f7f7f7")));

                // Same as the today handler, but reads the monthly gift and viewer fields.
                String viewerNum = pusherCenterBean.monthlyViewerNum;
                tvTotalGift.setText(SpannableStringUtils.getBuilder("")
                        .append(pusherCenterBean.monthlyGiftNum).setForegroundColor(Color.parseColor("#9A2037")).setProportion(1.5f).setEnter().append("收获礼物").create());
                tvTotalAudience.setText(SpannableStringUtils.getBuilder("")
                        .append(viewerNum).setForegroundColor(Color.parseColor("#9A2037")).setProportion(1.5f).setEnter().append("观众总数").create());
            }
        });
    }
}
