/*
 * Shows a host-profile bottom sheet filled from a LiveDataBean: the head image from headaddr, the
 * name from mcName and the description from desc. Tapping the jump link calls goToPusherPage on
 * the hosting context, which must implement PusherPage, and then closes the sheet. onStart forces
 * the sheet fully open.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.sk.weichat.R;
import com.sk.weichat.live.bean.LiveDataBean;

/**
 * 主播中心弹窗
 */
public class LivePusherSheetDialog extends BottomSheetDialog {

    private Context mContext;
    private View contentView;
    private TextView tvName;
    private TextView tvDesc;
    private TextView tvJumpMainPage;
    private QMUIRadiusImageView ivHeadImage;
    /**
     * Read once while the views are built, so later changes to the bean's fields do not show in
     * this dialog.
     */
    private final LiveDataBean liveDataBean;
    PusherPage pusherPage;

    public LivePusherSheetDialog(@NonNull Context context, LiveDataBean liveDataBean) {
        super(context);
        this.mContext = context;
        this.liveDataBean = liveDataBean;
        // A context that does not implement PusherPage makes this cast throw ClassCastException
        // during construction.
        pusherPage = (PusherPage) mContext;
        createView();
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.live_pusher_bottom, null);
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
        tvName = view.findViewById(R.id.tvName);
        tvDesc = view.findViewById(R.id.tvDesc);
        tvJumpMainPage = view.findViewById(R.id.tvJumpMainPage);
        ivHeadImage = view.findViewById(R.id.ivHeadImage);
        // The live_header mipmap shows while the image loads and again if loading fails.
        Glide.with(mContext)
                .load(liveDataBean.headaddr)
                .apply(RequestOptions
                        .placeholderOf(R.mipmap.live_header)
                        .error(R.mipmap.live_header))
                .into(ivHeadImage);
        tvDesc.setText(liveDataBean.desc);
        tvName.setText(liveDataBean.mcName);
        tvJumpMainPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is guarded, but dismiss runs either way.
                if (pusherPage != null) {
                    pusherPage.goToPusherPage();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Expands the sheet container that wraps contentView, so it opens at full height. A
            // failure to find a behavior is only logged.
            BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) contentView.getParent());
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public interface PusherPage {
        void goToPusherPage();
    }
}
