/*
 * Lets the user fill in a scheduled live broadcast (title, introduction, start time and cover
 * image) and submit it for the room id passed in the launching intent. Time and cover arrive
 * through dialog callbacks: the time picker calls getTime and setTimeString, and the cover dialog
 * calls takePictures or photoAlbum, which start camera or gallery activities. onActivityResult
 * chains each of those results into a crop and then an upload, whose returned address becomes
 * coverPhoto. Publishing checks all four values, sends them, and on success returns SUCCESS to the
 * caller. Both back paths open a discard-confirmation dialog instead of closing.
 */
package com.sk.weichat.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sk.weichat.R;
import com.sk.weichat.bean.AvatarBean;
import com.sk.weichat.live.LiveCoverSheetDialog;
import com.sk.weichat.live.LivePreviewItemActionSheetDialog;
import com.sk.weichat.live.PickTimeSheetDialog;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.CameraUtil;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.log.LogUtils;

import io.reactivex.annotations.NonNull;

import java.io.File;

public class CreateALivePreviewActivity extends StackActivity implements LivePreviewItemActionSheetDialog.OperationType, PickTimeSheetDialog.PickTime, LiveCoverSheetDialog.GetPictures {
    private LivePreviewItemActionSheetDialog livePreviewItemActionSheetDialog;
    private LiveCoverSheetDialog liveCoverSheetDialog;
    private RoundedImageView ivLiveCover;
    private PickTimeSheetDialog pickTimeSheetDialog;
    private QMUIRoundButton btnPublication;
    private EditText etLiveTitle, etLivePreviewIntroduce;
    private TextView tvChooseLiveTime;
    /**
     * 拍照标记
     */
    public static final int REQUEST_CODE_CAPTURE_CROP_PHOTO = 1;
    /**
     * 访问相册标记
     */
    public static final int REQUEST_CODE_PICK_CROP_PHOTO = 2;
    /**
     * Request code for the crop step, which both the camera and the gallery results lead into.
     */
    public static final int REQUEST_CODE_CROP_PHOTO = 3;
    /**
     * Set before capture or after picking, and read again when the crop returns, so it must keep
     * its value between those results.
     */
    private File mCurrentFile; // 当前图片文件
    /**
     * Result code sent back both after a successful publish and when editing is abandoned.
     */
    public static final int SUCCESS = 1234;
    private String path;
    private String prePath;
    /**
     * Full cover address from the last successful upload; it stays null until then, which blocks
     * publishing.
     */
    private String coverPhoto;
    public static final String DESC = "desc";
    public static final String IMG = "img";
    public static final String TITLE = "title";
    public static final String TIME = "time";
    /**
     * Value stored by getTime and sent to the server; it is separate from the text shown in
     * tvChooseLiveTime.
     */
    private String liveTime;
    private String liveroomid;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen is kept on while this page is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_creat_live_preview);
        // Room id sent with the preview; it is null if the extra is absent.
        liveroomid = getIntent().getStringExtra("LIVEROOMID");
        initView();
    }

    @Override
    public void livePreviewItemAction() {
        setResult(SUCCESS);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (livePreviewItemActionSheetDialog == null) {
            livePreviewItemActionSheetDialog = new LivePreviewItemActionSheetDialog(mActivity, "放弃编辑");
        }
        livePreviewItemActionSheetDialog.show();
    }

    private void initView() {
        // The toolbar back icon shows the same discard dialog as the system back key.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (livePreviewItemActionSheetDialog == null) {
                    livePreviewItemActionSheetDialog = new LivePreviewItemActionSheetDialog(mActivity, "放弃编辑");
                }
                livePreviewItemActionSheetDialog.show();
            }
        });
        ivLiveCover = (RoundedImageView) findViewById(R.id.ivLiveCover);
        etLiveTitle = (EditText) findViewById(R.id.etLiveTitle);
        tvChooseLiveTime = (TextView) findViewById(R.id.tvChooseLiveTime);
        etLivePreviewIntroduce = (EditText) findViewById(R.id.etLivePreviewIntroduce);
        btnPublication = (QMUIRoundButton) findViewById(R.id.btnPublication);
        // 封面图点击事件
        ivLiveCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on the first tap only; later taps show the same instance again, which
                // onActivityResult dismisses after a crop succeeds.
                if (liveCoverSheetDialog == null) {
                    liveCoverSheetDialog = new LiveCoverSheetDialog(mActivity);
                }
                liveCoverSheetDialog.show();
            }
        });
        // 选择直播时间
        tvChooseLiveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created lazily like the cover dialog; it reports back through getTime and
                // setTimeString.
                if (pickTimeSheetDialog == null) {
                    pickTimeSheetDialog = new PickTimeSheetDialog(mActivity);
                }
                pickTimeSheetDialog.show();
            }
        });
        // 发布
        btnPublication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = etLiveTitle.getText().toString();
                String desc = etLivePreviewIntroduce.getText().toString();
                // Checks run in the order title, introduction, time, cover; the first missing
                // value shows its toast and stops the request.
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showToast("直播标题不能为空!");
                    return;
                }
                if (TextUtils.isEmpty(desc)) {
                    ToastUtil.showToast("介绍一下直播的具体内容吧～!");
                    return;
                }
                if (TextUtils.isEmpty(liveTime)) {
                    ToastUtil.showToast("请选择直播时间!");
                    return;
                }
                if (TextUtils.isEmpty(coverPhoto)) {
                    ToastUtil.showToast("请上传封面图!");
                    return;
                }
                // onError shows the server's message, and any emitted item is treated as success
                // and returns SUCCESS to the caller.
                NetworkManager.getInstance().createLivePreview(title, coverPhoto, desc, liveTime, liveroomid, lifecycleDestroy(), new ResultSubscriber(mActivity) {
                    @Override
                    protected void onError(ResultException ex) {
                        ToastUtil.showToast(ex.getMsg());
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        setResult(SUCCESS);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * 时间选择器返回时间
     */
    @Override
    public void getTime(String time) {
        liveTime = time;
    }

    /**
     * 设置时间框显示
     */
    @Override
    public void setTimeString(String timeString) {
        tvChooseLiveTime.setText(timeString);
    }

    /**
     * 拍照
     */
    @Override
    public void takePictures() {
        takePhoto();
    }

    /**
     * 选择本地图片
     */
    @Override
    public void photoAlbum() {
        selectPhoto();
    }

    /**
     * 拍照 REQUEST_CODE_CAPTURE_CROP_PHOTO 代码
     */
    private void takePhoto() {
        // The output file is chosen before the camera is launched, so the capture result can find
        // the photo through mCurrentFile.
        mCurrentFile = CameraUtil.getOutputMediaFile(this, 1);
        CameraUtil.takePhoto(this, mCurrentFile, REQUEST_CODE_CAPTURE_CROP_PHOTO);
    }

    /**
     * 访问相册 REQUEST_CODE_PICK_CROP_PHOTO 代码
     */
    private void selectPhoto() {
        // No file is prepared here; the picked path is resolved later from the result intent.
        CameraUtil.pickImageSimple(this, REQUEST_CODE_PICK_CROP_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE_CROP_PHOTO:
                // Any result other than RESULT_OK, such as a cancel, is ignored in each branch.
                if (resultCode == RESULT_OK) {
                    if (mCurrentFile != null) {
                        // A captured photo goes straight to cropping; a null file means the
                        // capture had no target, so a failure toast is shown instead.
                        CameraUtil.cropImage(this, mCurrentFile, REQUEST_CODE_CROP_PHOTO, 1, 1, 300, 300);
                    } else {
                        ToastUtil.showToast(this, R.string.c_photo_album_failed);
                    }
                }
                break;
            case REQUEST_CODE_PICK_CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        // The gallery Uri is turned into a file path; an empty path aborts with a
                        // toast before mCurrentFile is touched.
                        String path = CameraUtil.getPickFilePath(this, data);
                        if (TextUtils.isEmpty(path)) {
                            ToastUtil.showToast(this, R.string.c_photo_album_failed);
                            return;
                        }
                        // mCurrentFile is replaced by the picked file, so the crop result uploads
                        // that file.
                        mCurrentFile = new File(path);
                        CameraUtil.cropImage(this, mCurrentFile, REQUEST_CODE_CROP_PHOTO, 1, 1, 300, 300);
                    } else {
                        ToastUtil.showToast(this, R.string.c_photo_album_failed);
                    }
                }
                break;
            case REQUEST_CODE_CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The cover dialog is closed only when a crop succeeds; the null check covers
                    // the case where it was never created.
                    if (liveCoverSheetDialog != null) {
                        liveCoverSheetDialog.dismiss();
                    }
                    if (mCurrentFile != null) {
                        // Uploads whatever file mCurrentFile names once cropping reports success.
                        uploadAvatar(mCurrentFile);
                    } else {
                        ToastUtil.showToast(this, R.string.c_crop_failed);
                    }
                }
                default:
        }
    }
    private void uploadAvatar(File file) {
        // A missing file is dropped silently, with no toast.
        if (!file.exists()) {
            return;
        }
        // 上传封面图
        NetworkManager.getInstance().uploadAvatar(file, lifecycleDestroy(), new ResultSubscriber<AvatarBean>(mActivity) {
            @Override
            protected void onError(ResultException ex) {
                ToastUtil.showToast(ex.getMsg());
            }

            @Override
            public void onNext(@NonNull AvatarBean avatarBean) {
                // A null result leaves coverPhoto unchanged, so publishing still requires a cover.
                if (avatarBean != null) {
                    path = avatarBean.getPath();
                    prePath = avatarBean.getPrePath();
                    // The address is the prefix plus the relative path: prePath "p/" and path
                    // "c.jpg" give "p/c.jpg". This one string is both shown in the cover view and
                    // later published.
                    coverPhoto = prePath + path;
                    // The same placeholder image is shown while loading and on failure.
                    Glide.with(mContext).load(coverPhoto).apply(RequestOptions.placeholderOf(R.mipmap.live_item_image).error(R.mipmap.live_item_image)).into(ivLiveCover);
                    LogUtils.d("地址:" + prePath + path);
                }
            }
        });
    }
}
