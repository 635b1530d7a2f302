/*
 * Bottom sheet offering camera, album and cancel. The first two taps go to the hosting Context,
 * which is cast to GetPictures when the dialog is built.
 */
package com.sk.weichat.info;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.sk.weichat.R;

/**
 * 网页要求上传图片时的底部弹框：拍照 / 相册 / 取消。
 * 宿主 Context 必须实现 GetPictures，拍照和相册交给宿主处理（宿主上传后自己关闭弹框）。
 * isMakeup 为 true 时（人像识别）提示需要正面人像照片。
 */
public class GetPicSheetDialog extends BottomSheetDialog {

    private GetPictures getPictures;

    public GetPicSheetDialog(@NonNull Context context, boolean isMakeup) {
        super(context);
        // The cast throws ClassCastException at construction if the Context does not implement
        // GetPictures.
        getPictures = (GetPictures) context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_get_pic, null);
        // The face-photo tip is GONE unless isMakeup, so it takes no space otherwise.
        view.findViewById(R.id.tv_makeup_tip).setVisibility(isMakeup ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btn_take_pictures).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet stays open here; inside this class only cancel dismisses it.
                getPictures.takePictures();
            }
        });
        view.findViewById(R.id.btn_photo_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPictures.photoAlbum();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    public interface GetPictures {
        void takePictures();

        void photoAlbum();
    }
}
