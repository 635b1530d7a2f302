/*
 * Full-screen form of the picture share sheet: it shows the picture at a local path and routes its
 * send, moments and save taps to a ShareOfWX callback. startSharePicActivity puts the callback and
 * path in static fields before launching, since the intent carries neither, and onCreate reads
 * them back.
 */
package com.sk.weichat.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sk.weichat.R;
import com.sk.weichat.util.StatusBarUtil;

public class ShareOptionsActivity extends Activity {
    private LinearLayout llShare;
    private TextView tvWeChat;
    private TextView tvMoments;
    private TextView TvPicture;
    private ImageView ivClose;
    private RoundedImageView shareImg;
    /**
     * These fields are static, so each launch overwrites the values from the previous one, and
     * they outlive the activity until the next call.
     */
    private static ShareSheetDialog.ShareOfWX mShareOfWX;
    private static String path;

    public static void startSharePicActivity(Context context, ShareSheetDialog.ShareOfWX shareOfWX, String p) {
        mShareOfWX = shareOfWX;
        path = p;
        Intent intent = new Intent(context, ShareOptionsActivity.class);
        context.startActivity(intent);

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a callback, for example when the activity is started other than through
        // startSharePicActivity, it closes before inflating anything.
        if (mShareOfWX == null) {
            finish();
            return;
        }
        StatusBarUtil.setTranslucentStatus(this);
        setContentView(R.layout.share_down_load_bottom);
        initView();
    }

    private void initView() {
        llShare = findViewById(R.id.llShare);
        ivClose = findViewById(R.id.ivClose);
        shareImg = findViewById(R.id.shareImg);
        tvWeChat = findViewById(R.id.tvWeChat);
        tvMoments = findViewById(R.id.tvMoments);
        TvPicture = findViewById(R.id.TvPicture);
        // A null bitmap from a missing or unreadable file just leaves the preview blank.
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
                // Save finishes the activity after the callback runs; the send buttons keep it
                // open.
                mShareOfWX.saveLoadPic();
                finish();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
