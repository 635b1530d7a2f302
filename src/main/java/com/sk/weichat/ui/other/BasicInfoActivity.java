/*
 * Shows the logged-in user's profile (real name, sex, work id, department, telephone and avatar)
 * and lets the user replace the avatar. loadMyInfoFromDb fills localUser from the local database,
 * or falls back to the session user, then fills the views and writes the record back. Tapping the
 * avatar checks camera permission, then offers camera or album. onActivityResult chains capture or
 * pick into a crop step, then displays and uploads the cropped file; the upload response fills
 * path and prePath. The bottom button either only persists localUser or, when path is set, first
 * sends it to the server through updateUser.
 */
package com.sk.weichat.ui.other;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.bean.AvatarBean;
import com.sk.weichat.bean.User;
import com.sk.weichat.db.DataBaseManager;
import com.sk.weichat.db.InternationalizationHelper;
import com.sk.weichat.db.dao.UserDao;
import com.sk.weichat.helper.DialogHelper;
import com.sk.weichat.net.BaseObserver;
import com.sk.weichat.net.BaseReponse;
import com.sk.weichat.net.ObservableTransformer;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.CameraUtil;
import com.sk.weichat.util.ToastUtil;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class BasicInfoActivity extends BaseLoginActivity {
    /**
     * Request codes that tell onActivityResult which stage returned: capture, album pick, or crop;
     * the capture code is also passed to getOutputMediaFile.
     */
    private static final int REQUEST_CODE_CAPTURE_CROP_PHOTO = 1;
    private static final int REQUEST_CODE_PICK_CROP_PHOTO = 2;
    private static final int REQUEST_CODE_CROP_PHOTO = 3;

    private String mLoginUserId;// 当前登录的用户
    private String mUserId;// 当前需要修改信息的用户


    /**
     * Record that is displayed and written back by updateUI; an avatar upload replaces its head
     * URL.
     */
    private User localUser;
    /**
     * File from the latest capture or pick; the crop step's result is read back from this same
     * file.
     */
    private File mCurrentFile;
    /**
     * True only for camera captures, so onDestroy deletes files this screen created and never the
     * user's original album images.
     */
    private boolean mCurrentFileTaken;
    private ImageView mAvatarImg;
    private TextView mNameTv;
    private TextView mRenameTv;
    private TextView mSexTv;
    private TextView mBirthdayTv;
    private TextView mDempartment;
    private Button mNextStepBtn;
    private TextView biaoqiando;

    private ImageView ivRight;
    /**
     * Session user from coreManager; its work id identifies the account in updateUser.
     */
    private User mUser;

    /**
     * Both are set only by a successful upload; a non-empty path makes the bottom button call the
     * server instead of just closing.
     */
    private String prePath;
    private String path;

    /**
     * Puts the id in the "userId" extra that onCreate reads.
     */
    public static void start(Context ctx, String userId) {
        Intent intent = new Intent(ctx, BasicInfoActivity.class);
        intent.putExtra("userId", userId);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info);

        // A missing or empty extra falls back to the logged-in user's id.
        if (getIntent() != null) {
            mUserId = getIntent().getStringExtra("userId");
        }

        mLoginUserId = coreManager.getSelf().getUserId();
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = mLoginUserId;
        }

        // Views must be found before initEvent attaches listeners and before loadMyInfoFromDb
        // writes into them.
        initActionBar();
        initView();
        initEvent();
        loadMyInfoFromDb();

    }

    private void initActionBar() {
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.tv_title_center);
        title.setText("个人主页");
        // Only the icon is set on the right title button; no click listener is attached here.
        ivRight = (ImageView) findViewById(R.id.iv_title_right);
        ivRight.setImageResource(R.drawable.chat_more);
    }

    private void initView() {
        biaoqiando = (TextView) findViewById(R.id.biaoqiando);
        mAvatarImg = (ImageView) findViewById(R.id.avatar_img);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mRenameTv = (TextView) findViewById(R.id.rename_tv);
        mDempartment = (TextView) findViewById(R.id.department);
        mSexTv = (TextView) findViewById(R.id.sex_tv);
        mBirthdayTv = (TextView) findViewById(R.id.birthday_tv);
        TextView sexTagTv = (TextView) findViewById(R.id.sex_text);
        sexTagTv.setText(InternationalizationHelper.getString("JX_Sex"));

        TextView birTagTv = (TextView) findViewById(R.id.birthday_text);
        // The field next to this label is filled with the telephone number in updateUI, despite
        // its birthday id.
        birTagTv.setText("手机号");

        mNextStepBtn = (Button) findViewById(R.id.next_step_btn);
        mNextStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No uploaded avatar in this session (none chosen, or the upload failed or has not
                // returned yet) means only local persistence, with no server request.
                if (TextUtils.isEmpty(path)) {
                    updateUI();
                    finish();
                } else {
                    updateUser();
                }

            }
        });
    }

    private void initEvent() {
        mAvatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera permission is required before the chooser appears, even if the user will
                // then pick from the album.
                if (!XXPermissions.isGranted(mActivity, Manifest.permission.CAMERA)) {
                    XXPermissions.with(mActivity)
                            .permission(Manifest.permission.CAMERA)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    showSelectAvatarDialog();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // Only a permanent denial shows this dialog; an ordinary
                                    // denial does nothing, and the user can tap again to be asked
                                    // again.
                                    if (never) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                        builder.setIcon(R.drawable.hexiangxue);
                                        builder.setTitle("提示");
                                        builder.setMessage("请前往应用详情界面开启相机权限以使用拍照上传头像功能.");
                                        // This call replaces the icon set a few lines above, so
                                        // the launcher icon is the one shown.
                                        builder.setIcon(R.mipmap.ic_launcher_round);
                                        builder.setCancelable(true);
                                        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                arg0.dismiss();
                                                XXPermissions.startPermissionActivity(mActivity, Manifest.permission.CAMERA);
                                            }
                                        });
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                arg0.dismiss();
                                            }
                                        });
                                        builder.create().show();

                                    }

                                }
                            });

                } else {
                    showSelectAvatarDialog();
                }
            }
        });
    }

    private void showSelectAvatarDialog() {
        // Index 0 is the camera and index 1 the album, matching the item check in the click
        // handler below.
        String[] items = {InternationalizationHelper.getString("PHOTOGRAPH"), InternationalizationHelper.getString("ALBUM")};
        new android.app.AlertDialog.Builder(this)
                .setTitle(InternationalizationHelper.getString("SELECT_AVATARS"))
                .setSingleChoiceItems(items, 0,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                if (item == 0) {
                                    takePhoto();
                                } else {
                                    selectPhoto();
                                }
                                dialog.dismiss();
                            }
                        }).show();
    }

    private void takePhoto() {
        // Marked as taken so onDestroy cleans up the capture file when the screen closes.
        mCurrentFile = CameraUtil.getOutputMediaFile(this, REQUEST_CODE_CAPTURE_CROP_PHOTO);
        mCurrentFileTaken = true;
        CameraUtil.takePhoto(this, mCurrentFile, REQUEST_CODE_CAPTURE_CROP_PHOTO);
    }

    private void selectPhoto() {
        CameraUtil.pickImageSimple(this, REQUEST_CODE_PICK_CROP_PHOTO);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results in any branch are ignored silently; only RESULT_OK continues the
        // chain.
        if (requestCode == REQUEST_CODE_CAPTURE_CROP_PHOTO) {// 拍照
            if (resultCode == RESULT_OK) {
                if (mCurrentFile != null) {
                    // Crops the captured file; the result is picked up in the crop branch under
                    // the same request code.
                    CameraUtil.cropImage(this, mCurrentFile, REQUEST_CODE_CROP_PHOTO, 1, 1, 300, 300);
                } else {
                    ToastUtil.showToast(this, R.string.c_photo_album_failed);
                }
            }
        } else if (requestCode == REQUEST_CODE_PICK_CROP_PHOTO) {// 从相册中选取
            if (resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    // 获取图片的真实路径，不要裁剪之后的路径
                    String picturePath = CameraUtil.getPickFilePath(this, data);
                    if (TextUtils.isEmpty(picturePath)) {
                        ToastUtil.showToast(this, R.string.c_photo_album_failed);
                        return;
                    }
                    // The picked original becomes mCurrentFile, and the flag is cleared so
                    // onDestroy leaves it on disk.
                    mCurrentFile = new File(picturePath);
                    mCurrentFileTaken = false;
                    CameraUtil.cropImage(this, mCurrentFile, REQUEST_CODE_CROP_PHOTO, 1, 1, 300, 300);
                } else {
                    ToastUtil.showToast(this, R.string.c_photo_album_failed);
                }
            }
        } else if (requestCode == REQUEST_CODE_CROP_PHOTO) {// 裁剪完图片
            // Shows the cropped image at once, then uploads it; the server path arrives later,
            // asynchronously.
            if (resultCode == RESULT_OK) {
                if (mCurrentFile != null) {
                    displayAvatar(mCurrentFile.getAbsolutePath());
                    // 更新我的头像
                    uploadAvatar(mCurrentFile);
                } else {
                    ToastUtil.showToast(this, R.string.c_crop_failed);
                }
            }
        }
    }

    private void uploadAvatar(File file) {
        // A missing file returns without any message, leaving path and prePath as they were.
        if (!file.exists()) {
            return;
        }
        //上传文件
        NetworkManager.getInstance().uploadAvatar(file, lifecycleDestroy(), new ResultSubscriber<AvatarBean>(mActivity) {
            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@NonNull AvatarBean info) {
                if (info != null) {
                    path = info.getPath();
                    prePath = info.getPrePath();
                    localUser.setHeadUrl(prePath + path);
                }
            }
        });

    }

    /**
     * Sends the work id with the relative path, not prePath + path, and dismisses the progress
     * dialog in both callbacks. A null response still dismisses the dialog but keeps the screen
     * open without persisting anything.
     */
    private void updateUser() {
        DialogHelper.showDefaulteMessageProgressDialog(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("workId", mUser.getWorkId());
        params.put("headImage", path);
        ObservableTransformer.apply(MyApplication.getInstance().netService.updateUser(params))
                .subscribe(
                        new BaseObserver<BaseReponse>() {
                            @Override
                            public void onSuccess(BaseReponse baseReponse) {
                                DialogHelper.dismissProgressDialog();
                                if (baseReponse != null) {
                                    updateUI();
                                    ToastUtil.showToast("更新成功");
                                    finish();
                                }
                            }

                            @Override
                            public void onError(int error, BaseReponse baseReponse) {
                                super.onError(error, baseReponse);
                                DialogHelper.dismissProgressDialog();
                                ToastUtil.showToast("更新失败");
                            }
                        });
    }

    /**
     * Every branch dismisses the progress dialog, so it also closes any dialog another caller left
     * open. The custom target sets the drawable by hand, and a failed load leaves the previous
     * image in place.
     */
    public void displayAvatar(String photoPath) {
        if (!TextUtils.isEmpty(photoPath)) {
            Glide.with(this)
                    .load(photoPath)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.avatar_normal)
                            .dontAnimate()
                            .error(R.drawable.avatar_normal))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable glideDrawable,
                                                    Transition<? super Drawable> transition) {
                            DialogHelper.dismissProgressDialog();
                            mAvatarImg.setImageDrawable(glideDrawable);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            DialogHelper.dismissProgressDialog();
                            Log.e("zq", "加载原图失败：" + photoPath);
                        }
                    });
        } else {
            DialogHelper.dismissProgressDialog();
            Log.e("zq", "未获取到原图地址");
        }
    }

    // 从数据库中加载数据
    private void loadMyInfoFromDb() {
        // The session user is the lookup key; when it is null nothing is shown or persisted.
        mUser = coreManager.getSelf();
        if (mUser != null) {
            // 先根据自己的id从数据库中查找自己的信息
            localUser = UserDao.getInstance().getUserByUserId(mUser.getUserId());
            if (localUser == null) {
                // 没找到，使用当前登录用户的数据
                localUser = mUser;
            }

            if (localUser != null) {
                mRenameTv.setText(localUser.getWorkId());
                mDempartment.setText(localUser.getDepartmentName());
                // Initial avatar from the stored head URL, loaded as a bitmap straight into the
                // view, without the placeholder used by displayAvatar.
                Glide.with(BasicInfoActivity.this).asBitmap().load(localUser.getHeadUrl()).apply(new RequestOptions().dontAnimate()).into(mAvatarImg);
            }
            // Also writes localUser back to the session and both stores, even when nothing has
            // changed.
            updateUI();
        }
    }

    /**
     * Fills the views, then pushes the same record into coreManager, UserDao and DataBaseManager,
     * so a new head URL from an upload spreads everywhere. A sex value of 1 shows woman; any other
     * value, including 0, shows man.
     */
    private void updateUI() {
        if (localUser == null) {
            return;
        }
        mNameTv.setText(localUser.getRealName());
        mSexTv.setText(localUser.getSex() == 1 ? R.string.sex_woman : R.string.sex_man);
        mRenameTv.setText(localUser.getWorkId());
        mDempartment.setText(localUser.getDepartmentName());
        mBirthdayTv.setText(localUser.getTelephone());
        // 更新 coreManager 中的user数据
        coreManager.setSelf(localUser);
        UserDao.getInstance().updateByUser(localUser);
        DataBaseManager.getInstance().update(localUser);
    }

    @Override
    protected void onDestroy() {
        // Deletes the file last held by mCurrentFile when it was taken by the camera, before the
        // superclass teardown.
        if (mCurrentFile != null && mCurrentFileTaken) {
            mCurrentFile.delete();
            mCurrentFile = null;
        }
        super.onDestroy();
    }
}
