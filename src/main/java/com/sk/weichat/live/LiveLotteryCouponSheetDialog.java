/*
 * Runs a lucky-draw wheel for a live room in a bottom sheet. Tapping start disables the button and
 * asks the server to draw for the room, sending the user's stored telephone. An empty result means
 * no prize and any other result means a prize. The outcome is kept in mWinALottery, and start()
 * then spins the pointer onto a slot that matches it. When the spin ends the button is enabled
 * again, and either a PullDownLotteryDialog is built or a no-prize toast is shown. show() sizes
 * the window from the screen width.
 */
package com.sk.weichat.live;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.sk.weichat.R;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.util.ScreenUtil;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.log.LogUtils;

import java.util.Random;

// 查看抽奖
public class LiveLotteryCouponSheetDialog extends BottomSheetDialog {
    private Context mContext;
    private View contentView;
    private View btnStart;
    private boolean mWinALottery;
    private String roomID;
    /**
     * This dialog never calls it itself; it is only passed on to the PullDownLotteryDialog created
     * after a win.
     */
    private final DialogInterface.OnDismissListener mOnDismissListener;
    private ImageView liveLotteryPointer;
    private ObjectAnimator objectAnimator;

    public LiveLotteryCouponSheetDialog(@NonNull Context context, String roomID, DialogInterface.OnDismissListener onDismissListener) {
        super(context, R.style.BottomSheetDialog);
        mOnDismissListener = onDismissListener;
        this.roomID = roomID;
        this.mContext = context;
        createView();
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.ll_live_lottery_bottom, null);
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

        //设置BottomSheetBehavior的高度(折叠和展开)
        BottomSheetBehavior behavior = BottomSheetBehavior.from(getWindow().findViewById(R.id.design_bottom_sheet));
        //设置最小高度
        behavior.setPeekHeight(ScreenUtil.getScreenHeight(mContext) / 3 * 2);
    }

    private void initView(View view) {
        liveLotteryPointer = view.findViewById(R.id.live_lottery_pointer);
        btnStart = view.findViewById(R.id.btnStart);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button first stops repeat taps from sending a second draw. It is
                // enabled again on error or when the spin ends.
                btnStart.setEnabled(false);
                lottery();
            }
        });
    }

    public void lottery() {
        // Sends the room id and the telephone from UserSp, which defaults to an empty string when
        // none is stored. The third argument is null.
        NetworkManager.getInstance().lottery(roomID, UserSp.getInstance(mContext).getTelephone(""),
                null, new ResultSubscriber<String>() {

                    @Override
                    protected void onError(ResultException e) {
                        // On failure the server message is toasted and the sheet closes without
                        // spinning.
                        ToastUtil.showToast(e.getMsg());
                        btnStart.setEnabled(true);
                        dismiss();
                    }

                    @Override
                    public void onNext(String result) {
                        // Only whether the result is empty matters; its content is never read.
                        if (TextUtils.isEmpty(result)) {
                            mWinALottery = false;
                        } else {
                            mWinALottery = true;
                        }
                        start();
                    }
                });
    }

    public void start() {
        // 步骤2:设置ImageView的旋转中心
        liveLotteryPointer.setPivotX(liveLotteryPointer.getWidth() / 2);
        liveLotteryPointer.setPivotY(liveLotteryPointer.getHeight() / 2);
        // 2880 degrees is eight whole turns, so every spin goes at least this far before the slot
        // offset is added.
        int lastRotation = 2880;
        // 步骤3:设置好ImageView的旋转方式和旋转的度数
        int a = new Random().nextInt(30) + 10;
        int z = new Random().nextInt(8);
        // z picks one of eight 45-degree slots, 0 to 7. Even slots count as losing and odd slots
        // as winning, so z is moved by one to match the server result, and it stays within 0..7.
        // For example, z = 6 with a win becomes 7, and with a = 20 the end angle is 2880 + 315 +
        // 20 = 3215.
        if (z % 2 == 0) {//未中奖的格子
            if (mWinALottery) {//中奖了
                z = z + 1;
            }
        } else {//中奖的格子
            if (!mWinALottery) {//未中奖
                z = z - 1;
            }
        }
        LogUtils.d("格子是"+z);

        // Each spin starts again from 0 degrees, so the landing angle depends only on this call's
        // values.
        objectAnimator = ObjectAnimator.ofFloat(liveLotteryPointer, "Rotation", 0, lastRotation + (45 * z) + a);
        // 步骤4:设置动画的插值器
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // 步骤5:设置动画的播放时间
        objectAnimator.setDuration(3000);
        // 步骤6:开始执行动画
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                btnStart.setEnabled(true);
                if (mWinALottery) {
                    // The new dialog is not stored in a field; the dismiss listener given at
                    // construction is handed on to it.
                    new PullDownLotteryDialog(mContext, R.style.me_card, mOnDismissListener);
                } else {
                    ToastUtil.showToast("很遗憾!没有中奖");
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) contentView.getParent());
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void show() {
        super.show();

        View bottomSheet = findViewById(R.id.design_bottom_sheet);
        Window window = getWindow();
        //按屏幕宽度计算弹窗高度
        int screenHeight = (int) (ScreenUtils.getScreenWidth(mContext) * 495 * 1.0f / 375);
        //设置弹出窗体高度
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        //设置窗体弹出的位置
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void dismiss() {
        // Only delegates to the superclass; no extra cleanup happens here.
        super.dismiss();
    }
}
