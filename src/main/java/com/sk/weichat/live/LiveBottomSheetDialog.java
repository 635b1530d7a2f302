/*
 * Bottom sheet of live streaming controls. Depending on isShare, it shows either a share panel
 * (poster, copy link) or an action panel (camera switch, mute, beauty, lottery). Every button
 * reports to the hosting context through LivePushStatus. The mute, beauty and lottery buttons keep
 * their on/off state in their own selected flag and report the toggled value. setPushStatus lets
 * the host push its current state back into those flags without triggering any callbacks.
 */
package com.sk.weichat.live;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.util.log.LogUtils;

public class LiveBottomSheetDialog extends BottomSheetDialog {
    private Context mContext;
    private View contentView;
    private TextView idPushCamera;
    private TextView idPushVolume;// 推流静音
    private TextView idPushBeauty;// 推流美颜
    private TextView idPushSendLottery;// 直播送礼抽奖
    private TextView idPushCopyLink;
    private TextView idPushPoster;
    /**
     * When true, the sheet shows the share panel with the title 分享到; otherwise it shows the action
     * panel with the title 更多.
     */
    private boolean isShare;
    LivePushStatus livePushStatus;
    private LinearLayout llLiveAction;
    private LinearLayout llShare;
    /**
     * Shows the lottery button and its spacer when true; it stays false with the two-argument
     * constructor.
     */
    private boolean hasLottery;

    /**
     * Implemented by the hosting context; each method is called from one button of the sheet.
     */
    public interface LivePushStatus {

        void pushCameraSelect();

        void isVolume(boolean isVolume);

        void isBeauty(boolean isBeauty);

        void isSendLottery(boolean isSendLottery);

        void copyLink();

        void showPoster();

    }

    public LiveBottomSheetDialog(@NonNull Context context, boolean isShare) {
        super(context);
        this.mContext = context;
        this.isShare = isShare;
        // The context must implement LivePushStatus, otherwise this cast throws
        // ClassCastException.
        livePushStatus = (LivePushStatus) context;
        createView();
    }

    public LiveBottomSheetDialog(@NonNull Context context, boolean isShare, boolean hasLottery) {
        super(context);
        this.mContext = context;
        // Set before createView, because initView reads it to show or hide the lottery button.
        this.hasLottery = hasLottery;
        this.isShare = isShare;
        livePushStatus = (LivePushStatus) context;
        createView();
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.live_more_bottom, null);
        initView(contentView);
        setContentView(contentView);
        // On API 19 and above the window gets a translucent status bar; after that, the sheet
        // container's default background is cleared.
        if (Build.VERSION.SDK_INT >= 19) {
            if (getWindow() != null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
    }

    private void initView(View contentView) {
        idPushCamera = contentView.findViewById(R.id.id_push_camera);
        idPushVolume = contentView.findViewById(R.id.id_push_volume);
        idPushBeauty = contentView.findViewById(R.id.id_push_beauty);
        idPushSendLottery = contentView.findViewById(R.id.id_push_send_lottery);
        View space = contentView.findViewById(R.id.space);
        idPushSendLottery.setVisibility(hasLottery ? View.VISIBLE : View.GONE);
        space.setVisibility(hasLottery ? View.VISIBLE : View.GONE);
        //摄像头切换
        idPushCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                livePushStatus.pushCameraSelect();
            }
        });
        // 调节音量
        idPushVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the inverse of the current selected state and then flips it, so a first
                // tap on an unselected button reports true and leaves the button selected.
                boolean isVolume = idPushVolume.isSelected();
                livePushStatus.isVolume(!isVolume);
                idPushVolume.setSelected(!isVolume);
            }
        });

        // 美颜
        idPushBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启美颜
                boolean isBeauty = idPushBeauty.isSelected();
                livePushStatus.isBeauty(!isBeauty);
                idPushBeauty.setSelected(!isBeauty);

            }
        });

        idPushSendLottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启抽奖
                boolean isSendLottery = idPushSendLottery.isSelected();
                // Here the state flips before the callback, unlike mute and beauty; the label then
                // reads 关闭抽奖 when selected and 开启抽奖 otherwise.
                idPushSendLottery.setSelected(!isSendLottery);
                livePushStatus.isSendLottery(!isSendLottery);
                if (idPushSendLottery.isSelected()) {
                    idPushSendLottery.setText("关闭抽奖");
                } else {
                    idPushSendLottery.setText("开启抽奖");
                }
            }
        });

        llLiveAction = contentView.findViewById(R.id.llLiveAction);
        llShare = contentView.findViewById(R.id.llShare);
        idPushPoster = contentView.findViewById(R.id.id_push_poster);
        idPushCopyLink = contentView.findViewById(R.id.id_push_copy_link);
        TextView tvTitle = contentView.findViewById(R.id.tvTitle);
        tvTitle.setText(isShare ? "分享到" : "更多");
        if (isShare) {
            llLiveAction.setVisibility(View.GONE);
            llShare.setVisibility(View.VISIBLE);
        } else {
            llLiveAction.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.GONE);
        }
        // Poster and copy-link only forward to the host; neither one dismisses the sheet.
        idPushPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                livePushStatus.showPoster();
            }
        });

        idPushCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("复制链接...");
                livePushStatus.copyLink();

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The content view's parent is the bottom-sheet frame; it is forced expanded, and any
            // failure is only printed.
            FrameLayout bottomSheet = (FrameLayout) contentView.getParent();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            if (null != behavior) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the three toggles from the host's state without calling LivePushStatus, and refreshes
     * the lottery label the same way a tap does; the views exist from construction on, so this can
     * be called before show.
     */
    public void setPushStatus(boolean isVolume, boolean isBeauty, boolean isSendLottery) {

        idPushVolume.setSelected(isVolume);

        idPushBeauty.setSelected(isBeauty);

        idPushSendLottery.setSelected(isSendLottery);
        if (idPushSendLottery.isSelected()) {
            idPushSendLottery.setText("关闭抽奖");
        } else {
            idPushSendLottery.setText("开启抽奖");
        }

    }
}
