/*
 * Bottom sheet that previews a picture read from a local file and offers to send it to a chat,
 * post it to moments or save it. Each tap is forwarded to the ShareOfWX callback. The constructor
 * stores the callback and path before building the view, so both are set when createView decodes
 * the file. Only save and close dismiss the sheet; the two send buttons leave it open.
 */
package com.sk.weichat.ui.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sk.weichat.R;
import com.sk.weichat.util.ScreenUtil;

public class ShareDownLoadSheetDialog extends BottomSheetDialog {

    private View contentView;
    private Context mContext;
    private TextView tvWeChat;
    private TextView tvMoments;
    private TextView TvPicture;
    private LinearLayout ll;
    private ImageView ivClose;
    private ShareSheetDialog.ShareOfWX mShareOfWX;
    private RoundedImageView shareImg;
    /**
     * Local file path of the picture to preview, read once while the view is built.
     */
    private String path;

    public ShareDownLoadSheetDialog(@NonNull Context context, ShareSheetDialog.ShareOfWX shareOfWX, String path) {
        super(context, R.style.BottomSheetDialog);
        mContext = context;
        mShareOfWX = shareOfWX;
        // Assigned before createView because initView decodes this path right away.
        this.path = path;
        createView();
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.share_down_load_bottom, null);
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
        // Peek height is two thirds of the screen, with the integer division done first: a 1920 px
        // screen gives 1920 / 3 = 640, times 2 = 1280.
        BottomSheetBehavior.from(getWindow().findViewById(R.id.design_bottom_sheet)).setPeekHeight(ScreenUtil.getScreenHeight(mContext) / 3 * 2);
    }

    private void initView(View view) {
        ll = view.findViewById(R.id.llShare);
        tvWeChat = view.findViewById(R.id.tvWeChat);
        tvMoments = view.findViewById(R.id.tvMoments);
        TvPicture = view.findViewById(R.id.TvPicture);
        ivClose = view.findViewById(R.id.ivClose);
        shareImg = view.findViewById(R.id.shareImg);
        // decodeFile returns null when the file is missing or cannot be decoded, which leaves the
        // preview empty.
        final Bitmap bitMap = BitmapFactory.decodeFile(path);
        shareImg.setImageBitmap(bitMap);
        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareOfWX.friendPic();
            }
        });


        tvMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareOfWX.momentsPic();
            }
        });

        TvPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving runs the callback first and only then closes the sheet.
                mShareOfWX.saveLoadPic();
                dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show so the window already exists. It spans the full width and the whole
        // screen height, pinned to the bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(mContext));
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
