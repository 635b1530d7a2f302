/*
 * Bottom sheet that shows a replay poster decoded from a file path and hands two actions to the
 * host Context through ReplayShareLiveRoom. btnLoad asks the host to share the photo and then
 * closes the sheet; btnCopyLink asks it to copy the link and leaves the sheet open. createView
 * sets the content, a translucent status bar on API 19+ and a transparent sheet background;
 * onStart forces the sheet expanded.
 */
package com.sk.weichat.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sk.weichat.R;

public class ReplaySharePosterSheetDialog extends BottomSheetDialog {

    private Context mContext;
    private View contentView;
    private RoundedImageView ivImage;
    private TextView btnLoad;
    private String postaddr;
    ReplayShareLiveRoom mShareLiveRoom;
    private TextView btnCopyLink;

    /**
     * context must implement ReplayShareLiveRoom, or the cast throws ClassCastException; postaddr
     * is stored before createView decodes it.
     */
    public ReplaySharePosterSheetDialog(@NonNull Context context, String postaddr) {
        super(context);
        mContext = context;
        this.postaddr = postaddr;
        mShareLiveRoom = (ReplayShareLiveRoom) context;
        createView();
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.replay_live_share_poster_bottom, null);
        initView(contentView);
        setContentView(contentView);
        if (Build.VERSION.SDK_INT >= 19 && getWindow() != null) { // 设置透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
    }

    private void initView(View view) {
        ivImage = view.findViewById(R.id.ivImage);
        btnLoad = view.findViewById(R.id.btnLoad);
        btnCopyLink = view.findViewById(R.id.btnCopyLink);


        // decodeFile returns null when the path cannot be decoded, and the image view then shows
        // nothing.
        Bitmap bm = BitmapFactory.decodeFile(postaddr);
        ivImage.setImageBitmap(bm);

        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sharePhoto receives no path here; the sheet closes after it returns.
                mShareLiveRoom.sharePhoto();
                dismiss();
            }
        });
        btnCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // copyLink does not dismiss, so the sheet stays open for further actions.
                mShareLiveRoom.copyLink();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // A failed cast or a parent without BottomSheetBehavior throws; the catch logs it and
            // the sheet keeps its default state.
            FrameLayout bottomSheet = (FrameLayout) contentView.getParent();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);// 手动设置才能完全展开
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ReplayShareLiveRoom {
        void sharePhoto();

        void copyLink();
    }
}
