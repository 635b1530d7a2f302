/*
 * Bottom sheet offering to share a link to a chat or to moments, or to turn the share into a
 * picture. The picture option shows a loading dialog, asks the ShareOfWX callback to download the
 * picture, and then polls path through action. Once setPath has stored a non-empty path, the sheet
 * closes and ShareOptionsActivity opens with that path; downLoadPicFailed stops the polling
 * instead. path is the state shared between the callback and the polling.
 */
package com.sk.weichat.ui.share;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.util.ScreenUtil;
import com.sk.weichat.view.LoadingDialog;

public class ShareSheetDialog extends BottomSheetDialog {

    private View contentView;
    private Context mContext;
    private TextView tvWeChat;
    private TextView tvMoments;
    private TextView TvPicture;
    private TextView tvClose;
    /**
     * Receives every button tap, and is also handed on to the picture screen once the picture is
     * ready.
     */
    private final ShareOfWX mShareOfWX;
    private LoadingDialog loadingDialog;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Written by the callback through setPath and read by action; empty or null means the picture
     * is not ready yet.
     */
    private String path;

    // Polls until the downloaded picture path is set, then opens the picture share screen
    Runnable action = new Runnable() {
        // Re-checks every 100 ms on the UI thread until the path is set or downLoadPicFailed stops
        // it. path is never cleared here, so a later tap finds it set on the first check.
        @Override
        public void run() {
            if (TextUtils.isEmpty(getPath())) {
                TvPicture.postDelayed(this, 100);
            } else {
                dismiss();
                ShareOptionsActivity.startSharePicActivity(mContext, mShareOfWX, path);
                // On success the loading dialog shown on tap is closed here; on failure
                // downLoadPicFailed closes it.
                loadingDialog.dismiss();
            }
        }
    };

    public ShareSheetDialog(@NonNull Context context, ShareOfWX shareOfWX) {
        super(context, R.style.BottomSheetDialog);
        mContext = context;
        mShareOfWX = shareOfWX;
        createView();
        // Created after createView. The listeners set there only reach it on a tap, by which time
        // it exists.
        loadingDialog = new LoadingDialog(mContext);
    }

    /**
     * For a failed downLoadPic, from any thread: the polling stops and the loading dialog closes.
     */
    public void downLoadPicFailed() {
        TvPicture.post(new Runnable() {
            @Override
            public void run() {
                TvPicture.removeCallbacks(action);
                loadingDialog.dismiss();
            }
        });
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.share_bottom, null);
        initView(contentView);
        setContentView(contentView);
        //适配 4.4 以上
        if (Build.VERSION.SDK_INT >= 19 && getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //获取behavior
        View parent = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (parent != null) {
            parent.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
        // Peek height is two thirds of the screen, with the integer division done first: a 2340 px
        // screen gives 780, times 2 = 1560.
        BottomSheetBehavior.from(getWindow().findViewById(R.id.design_bottom_sheet)).setPeekHeight(ScreenUtil.getScreenHeight(mContext) / 3 * 2);
    }

    private void initView(View view) {
        tvWeChat = (TextView) view.findViewById(R.id.tvWeChat);
        tvMoments = (TextView) view.findViewById(R.id.tvMoments);
        TvPicture = (TextView) view.findViewById(R.id.TvPicture);
        tvClose = (TextView) view.findViewById(R.id.tvClose);
        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareOfWX.friend();
            }
        });


        tvMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareOfWX.moments();
            }
        });


        TvPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog is shown before downLoadPic, so it is already up even if the
                // download reports back at once.
                loadingDialog.show();
                mShareOfWX.downLoadPic();
                // A zero delay still defers the first check to a later pass of the UI thread,
                // after downLoadPic has returned. A path set synchronously is therefore found on
                // that first check.
                TvPicture.postDelayed(action, 0);
            }
        });


        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The inflated content view's parent is the sheet's FrameLayout. The sheet opens fully
            // expanded, and a failed cast or lookup is only logged.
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
        View view = findViewById(R.id.design_bottom_sheet);
        // Unlike the picture sheet, this window is two thirds of the screen high. It is set after
        // super.show, once the window exists.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight() / 3 * 2);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * friend and moments share the link. downLoadPic must eventually call setPath with a non-empty
     * path, or downLoadPicFailed, or the picture polling never ends. saveLoadPic, friendPic and
     * momentsPic act on that picture.
     */
    public interface ShareOfWX {
        void friend();

        void moments();

        void downLoadPic();

        void saveLoadPic();

        void friendPic();

        void momentsPic();
    }
}
