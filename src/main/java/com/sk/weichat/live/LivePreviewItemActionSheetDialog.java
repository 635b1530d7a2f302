/*
 * Shows a two-button bottom sheet: an action button labelled with the text passed in, and a cancel
 * button. Tapping the action calls livePreviewItemAction on the hosting context, which must
 * implement OperationType, and then closes the sheet. Cancel only closes it. onStart forces the
 * sheet fully open.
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

public class LivePreviewItemActionSheetDialog extends BottomSheetDialog {

    private Context mContext;
    private View contentView;
    OperationType operationType;
    private QMUIRoundButton btnPhotoAlbum;
    private QMUIRoundButton btnCancel;
    private QMUIRadiusImageView ivHeadImage;
    private String actionName ;

    public LivePreviewItemActionSheetDialog(@NonNull Context context, String action) {
        super(context );
        this.mContext = context;
        actionName = action;
        // A context that does not implement OperationType throws ClassCastException at this cast.
        operationType = (OperationType) mContext;
        createView();
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.live_preview_action, null);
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
        btnPhotoAlbum = view.findViewById(R.id.btnPhotoAlbum);
        // The btnPhotoAlbum button carries whatever action text the caller passed, so one layout
        // serves different actions.
        btnPhotoAlbum.setText(actionName);
        btnCancel = view.findViewById(R.id.btnCancel);

        btnPhotoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host callback runs before dismiss, so the dialog is still showing while the
                // host handles the action.
                operationType.livePreviewItemAction();
                dismiss();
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
            // Expands the sheet inside the container built by setContentView. If no behavior is
            // found, the exception is only printed.
            BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) contentView.getParent());
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public interface OperationType {
        void livePreviewItemAction();
    }
}
