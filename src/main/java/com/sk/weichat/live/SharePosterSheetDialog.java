/*
 * Bottom sheet that shows a poster decoded from a file path. On btnLoad it passes that same path
 * to the host Context's ShareLiveRoom.sharePhoto, then closes. createView sets the content, a
 * translucent status bar on API 19+ and a transparent sheet background; onStart forces the sheet
 * fully expanded.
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

public class SharePosterSheetDialog extends BottomSheetDialog {

    private Context mContext;
    private View contentView;
    private RoundedImageView ivImage;
    private TextView btnLoad;
    private String postaddr;
    ShareLiveRoom mShareLiveRoom;

    /**
     * context must implement ShareLiveRoom, or the cast throws ClassCastException; postaddr is
     * stored before createView reads it.
     */
    public SharePosterSheetDialog(@NonNull Context context, String postaddr) {
        super(context);
        mContext = context;
        this.postaddr=postaddr;
        mShareLiveRoom= (ShareLiveRoom) context;
        createView();
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.live_share_poster_bottom, null);
        initView(contentView);
        setContentView(contentView);
        if (Build.VERSION.SDK_INT >= 19&& getWindow() != null) { // 设置透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Looked up after setContentView, which creates this container; skipped when not found.
        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
    }

    private void initView(View view){
        ivImage=view.findViewById(R.id.ivImage);
        btnLoad=view.findViewById(R.id.btnLoad);

        // A path that cannot be decoded yields null, which leaves the image view empty.
        Bitmap bm = BitmapFactory.decodeFile(postaddr);
        ivImage.setImageBitmap(bm);

        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path passed on is the one given to the constructor, so it matches the poster
                // on screen.
                mShareLiveRoom.sharePhoto(postaddr);
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // contentView's parent is the bottom-sheet FrameLayout set up by setContentView; a
            // failed cast or a missing behavior throws and is only logged.
            FrameLayout bottomSheet = (FrameLayout) contentView.getParent();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);// 手动设置才能完全展开
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface  ShareLiveRoom{
        void sharePhoto(String path);
    }

}
