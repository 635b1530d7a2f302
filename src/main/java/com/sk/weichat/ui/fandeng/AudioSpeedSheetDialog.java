/*
 * Lets the user pick one of five playback speeds in a bottom sheet and reports the choice to the
 * hosting Context, which must implement AudioSpeedI. The speed field starts at the value passed in
 * and changes on each radio selection. It goes to the host only when the confirm button is
 * pressed, and the close button dismisses without reporting. Window flags, the transparent sheet
 * background and the peek height are set while the view is built, and onStart expands the sheet.
 */
package com.sk.weichat.ui.fandeng;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.sk.weichat.R;
import com.sk.weichat.util.ScreenUtil;

public class AudioSpeedSheetDialog extends BottomSheetDialog {
    private View contentView;
    private RecyclerView rlLivingProducts;
    private RadioGroup rg;
    private Context mContext;
    private ImageView ivClose;
    private RelativeLayout rlTitle;
    private QMUIRoundLinearLayout llContent;
    private TextView tvLivingProduct;
    private QMUIRoundButton btnSure;
    boolean creater;
    AudioSpeedI mAudioSpeed;
    private RadioButton rb075, rb100, rb125, rb150, rb200;
    /**
     * The default 1.0 is always replaced by the constructor's argument before any view reads it.
     */
    float speed = 1.0F;

    public interface AudioSpeedI {
        void speed(float speed);
    }

    public AudioSpeedSheetDialog(@NonNull Context context, float speed) {
        super(context, R.style.BottomSheetDialog);
        mContext = context;
        // The cast throws ClassCastException unless the Context implements AudioSpeedI.
        mAudioSpeed = (AudioSpeedI) mContext;
        this.speed = speed;
        createView();
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.ll_speed_bottom, null);
        initView(contentView);
        setContentView(contentView);
        // The translucent status bar flag is added only on KITKAT and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getWindow() != null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        // 设置背景为 透明
        View view = getDelegate().
                findViewById(android.support.design.R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(getContext().getResources().
                    getColor(R.color.transparent));
        }
        // Peek height is two thirds of the screen height with the division done first, e.g. 1920 /
        // 3 * 2 = 1280 pixels.
        BottomSheetBehavior.from(getWindow().findViewById(android.support.design.R.id
                .design_bottom_sheet)).setPeekHeight(ScreenUtil.getScreenHeight(mContext) / 3 * 2);
    }

    private void initView(View view) {
        rg = view.findViewById(R.id.rg);
        rb075 = view.findViewById(R.id.rb075); // 0.75
        rb100 = view.findViewById(R.id.rb100);// 1.0
        rb125 = view.findViewById(R.id.rb125);// 1.25
        rb150 = view.findViewById(R.id.rb150);// 1.5
        rb200 = view.findViewById(R.id.rb200);// 2.0
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Exact float comparison; all five values are exactly representable, so a matching speed
        // checks its button, while any other speed leaves none checked and is reported unchanged
        // on confirm.
        rb075.setChecked(speed == 0.75f);
        rb100.setChecked(speed == 1f);
        rb125.setChecked(speed == 1.25f);
        rb150.setChecked(speed == 1.5f);
        rb200.setChecked(speed == 2f);
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current speed even when no button was changed, so confirming right
                // away returns the starting value.
                mAudioSpeed.speed(speed);
                dismiss();
            }
        });
        // The listener is attached after the initial setChecked calls, so setting up the starting
        // selection does not rewrite speed.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button's id to its speed; an id that matches none of the five
                // buttons leaves speed as it was.
                if (checkedId == rb075.getId()) {
                    speed = 0.75f;
                }
                if (checkedId == rb100.getId()) {
                    speed = 1f;
                }
                if (checkedId == rb125.getId()) {
                    speed = 1.25f;
                }
                if (checkedId == rb150.getId()) {
                    speed = 1.5f;
                }
                if (checkedId == rb200.getId()) {
                    speed = 2f;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Expands the sheet fully rather than stopping at the peek height; a failed cast or
            // lookup is caught and printed.
            BottomSheetBehavior b =
                    BottomSheetBehavior.from((FrameLayout) contentView.getParent());
            if (b != null) {
                //初始化BottomSheetBehavior状态
                b.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
