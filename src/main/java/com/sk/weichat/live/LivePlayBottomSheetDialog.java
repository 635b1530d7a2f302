/*
 * Shows the live room's "more" or "share" bottom sheet, chosen by the isShare flag given at
 * construction. In share mode the title reads 分享到 and only the share row is visible. Otherwise the
 * title reads 更多 and only the live-action row is visible. Poster and copy-link taps go to the
 * hosting context, which must implement LivePushStatus. setPushStatus lets the host mirror its
 * volume and beauty toggles onto the matching items.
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

public class LivePlayBottomSheetDialog extends BottomSheetDialog {


    private View contentView;
    private Context mContext;
    private LinearLayout llLiveAction;
    private LinearLayout llShare;
    private TextView idPushCamera;
    private TextView idPushVolume;
    private TextView idPushBeauty;
    private TextView idPushPoster;
    private TextView idPushCopyLink;
    /**
     * Read only while the views are built, so changing the mode means building a new dialog.
     */
    private boolean isShare;
    LivePushStatus livePushStatus;

    public LivePlayBottomSheetDialog(@NonNull Context context, boolean isShare) {
        super(context);
        this.mContext = context;
        this.isShare = isShare;
        // A context that does not implement LivePushStatus makes this cast throw
        // ClassCastException during construction.
        livePushStatus = (LivePushStatus) mContext;
        createView();
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.live_more_bottom, null);
        initView(contentView);
        setContentView(contentView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View view = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            //设置背景色
            view.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
    }

    private void initView(View view) {
        idPushCamera = view.findViewById(R.id.id_push_camera);
        idPushVolume = view.findViewById(R.id.id_push_volume);
        idPushBeauty = view.findViewById(R.id.id_push_beauty);
        llLiveAction = view.findViewById(R.id.llLiveAction);
        llShare = view.findViewById(R.id.llShare);
        idPushPoster = view.findViewById(R.id.id_push_poster);
        idPushCopyLink = view.findViewById(R.id.id_push_copy_link);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(isShare ? "分享到" : "更多");

        // Exactly one of the two rows is visible, so one layout serves both modes.
        if (isShare) {
            llLiveAction.setVisibility(View.GONE);
            llShare.setVisibility(View.VISIBLE);
        } else {
            llLiveAction.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.GONE);
        }


        idPushPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //展示海报
                LogUtils.d("下载海报...展示海报");
                // The dialog stays open after this call; the host decides whether to dismiss it.
                livePushStatus.showPoster();
            }
        });
        idPushCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //复制链接
                LogUtils.d("复制链接...");
                livePushStatus.copyLink();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The parent is the sheet container from setContentView. Expanding it opens the sheet
            // fully instead of at peek height, and any failure to find a behavior is only logged.
            BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) contentView.getParent());
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Only the selected flag of the two items changes; how a selected item looks comes from its
     * resources. It can be called at any time after construction, because the views are bound in
     * the constructor.
     */
    public void setPushStatus(boolean pushVolume, boolean pushBeauty) {
        idPushVolume.setSelected(pushVolume);
        idPushBeauty.setSelected(pushBeauty);
    }

    public interface LivePushStatus {
        public void showPoster();

        public void copyLink();
    }

}
