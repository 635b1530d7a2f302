/*
 * Shows a bottom sheet for choosing a cover picture, with camera, album and cancel buttons. The
 * camera and album taps are passed to the hosting context, which must implement GetPictures.
 * Cancel only closes the sheet. The constructor inflates and wires the layout, installs it as
 * content and clears the sheet background, and onStart then forces the sheet fully open.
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

public class LiveCoverSheetDialog extends BottomSheetDialog {

    private Context mContext;
    private View contentView;
    GetPictures getPictures;
    private QMUIRoundButton TakePictures;
    private QMUIRoundButton btnPhotoAlbum;
    private QMUIRoundButton btnCancel;
    private QMUIRadiusImageView ivHeadImage;

    public LiveCoverSheetDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        // The context is cast straight to the callback interface, so a context that does not
        // implement GetPictures throws ClassCastException here.
        getPictures = (GetPictures) mContext;
        createView();
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.live_cover_bottom, null);
        initView(contentView);
        // This must run before the design_bottom_sheet lookup below, because that container exists
        // only once the dialog has wrapped the content.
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
        TakePictures = view.findViewById(R.id.TakePictures);
        btnPhotoAlbum = view.findViewById(R.id.btnPhotoAlbum);
        btnCancel = view.findViewById(R.id.btnCancel);

        TakePictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after either pick, so closing it is up to the host or the
                // cancel button.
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
            // The parent is the sheet container built by setContentView, and
            // BottomSheetBehavior.from throws if it has no behavior, which the catch only logs.
            // Expanding makes the sheet open at full height rather than at its peek height.
            BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) contentView.getParent());
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public interface GetPictures {
        void takePictures();

        void photoAlbum();
    }
}
