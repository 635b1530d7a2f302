/*
 * Landscape bottom sheet that offers to take a photo, pick one from the album, or cancel. The
 * photo and album buttons forward to the hosting context through LiveCoverSheetDialog.GetPictures
 * without closing the sheet, while cancel only dismisses it. onStart opens the sheet fully
 * expanded.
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

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sk.weichat.R;

public class LandLiveCoverSheetDialog extends BottomSheetDialog {
    private Context mContext;
    LiveCoverSheetDialog.GetPictures getPictures;
    private View contentView;
    private QMUIRoundButton TakePictures;
    private QMUIRoundButton btnPhotoAlbum;
    private QMUIRoundButton btnCancel;
    private QMUIRadiusImageView ivHeadImage;

    public LandLiveCoverSheetDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        // The context must implement LiveCoverSheetDialog.GetPictures, otherwise this cast throws
        // ClassCastException.
        getPictures = (LiveCoverSheetDialog.GetPictures) context;
        createView();
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.live_cover_bottom_land, null);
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
        TakePictures = contentView.findViewById(R.id.TakePictures);
        // 相册
        btnPhotoAlbum = contentView.findViewById(R.id.btnPhotoAlbum);
        // 取消
        btnCancel = contentView.findViewById(R.id.btnCancel);

        // The photo and album handlers leave the sheet open; closing it is left to the host or to
        // the cancel button.
        TakePictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPictures.takePictures();
            }
        });
        btnPhotoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPictures.photoAlbum();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The content view's parent is the bottom-sheet frame; expanding it avoids a partly
            // shown sheet, and any failure is only printed.
            FrameLayout bottomSheet = (FrameLayout) contentView.getParent();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            if (null != behavior) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
