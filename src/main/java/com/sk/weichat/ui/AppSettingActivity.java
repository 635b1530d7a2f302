/*
 * Debug settings screen with four radio groups that persist the server choice (BASEURL), the
 * network-display flag (VIEW_INTERFACE), the error-display flag (ERROR_INTERFACE) and the tester
 * flag (ATTESTER). onCreate reads all four preferences into fields before initView, which uses
 * them only to pre-check one button per group. The last three groups write their preference
 * straight away on every change; the server group instead asks for confirmation, logging the user
 * out and opening login on confirm, or checking the previous button again on cancel. The
 * isReverting field is shared between that cancel path and the server listener so the revert does
 * not reopen the dialog.
 */
package com.sk.weichat.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.bean.User;
import com.sk.weichat.db.DataBaseManager;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.ui.account.LoginActivity;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.PreferenceUtils;

/**
 * 测试使用
 *
 */
public class AppSettingActivity extends StackActivity {

    private RelativeLayout toolbar;
    private ImageView ivBack;
    private RadioGroup rg;
    private RadioButton rbDebug;
    private RadioButton rbRelease;
    private RadioGroup rgNet;
    private RadioButton rbNetShow;
    private RadioButton rbNetHide;
    private RadioGroup rgError;
    private RadioButton rbErrorShow;
    private RadioButton rbErrorHide;
    private RadioGroup rgUser;
    private RadioButton rbUserAtTester;
    private RadioButton rbUserNoTester;

    /**
     * Loaded once in onCreate from BASEURL with default false; only decides which server button
     * starts checked and is not updated afterwards.
     */
    private boolean isReleaseUrl;// release url true
    private boolean isNetShow;
    private boolean isErrorShow;
    private boolean isTester;
    /**
     * True only while a cancel handler re-checks the previous server button, making the server
     * listener return early for that change.
     */
    private boolean isReverting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_setting);
        // All four flags default to false, so with nothing stored the screen opens on debug, hide,
        // hide and not-tester.
        isReleaseUrl = PreferenceUtils.getBoolean(MyApplication.getContext(), "BASEURL", false);
        isNetShow = PreferenceUtils.getBoolean("VIEW_INTERFACE", false);
        isErrorShow = PreferenceUtils.getBoolean("ERROR_INTERFACE", false);
        isTester = PreferenceUtils.getBoolean("ATTESTER", false);
        // Must follow the reads above, because initView checks buttons according to these fields.
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rg = (RadioGroup) findViewById(R.id.rg);
        rbDebug = (RadioButton) findViewById(R.id.rbDebug);
        rbRelease = (RadioButton) findViewById(R.id.rbRelease);
        // The initial check is made before the listener is attached below, so it opens no dialog
        // and writes nothing.
        if (isReleaseUrl) {
            rbRelease.setChecked(true);
        } else {
            rbDebug.setChecked(true);
        }
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Skips the change caused by a cancel handler's own setChecked call, which would
                // otherwise open the dialog again.
                if (isReverting) {
                    return;
                }
                // Debug chosen: confirming stores BASEURL false and logs out; the message says the
                // change only takes effect after restart.
                if (checkedId == rbDebug.getId()) {
                    new QMUIDialog.MessageDialogBuilder(mActivity)
                            .setTitle("提示:")
                            .setMessage("此操作会退出登录,是否继续?重启后生效")
                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    // RadioGroup fires onCheckedChanged during setChecked, so the
                                    // flag has to be set before and cleared right after to
                                    // suppress just this one callback.
                                    isReverting = true;
                                    rbRelease.setChecked(true);
                                    isReverting = false;
                                }
                            })
                            .addAction(0, "确定", 0, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    // Logout sequence: store the server choice, delete stored User
                                    // rows, blank the college-token, clear saved user info, set
                                    // the in-memory status to 1, then open login and close this
                                    // screen.
                                    PreferenceUtils.putBoolean(MyApplication.getContext(), "BASEURL", false);
                                    DataBaseManager.getInstance().delete(User.class);
                                    PreferenceUtils.putString(mActivity, "college-token", "");
                                    UserSp.getInstance(mContext).clearUserInfo();
                                    MyApplication.getInstance().mUserStatus = 1;
                                    LoginActivity.start(mActivity);
                                    finish();
                                }
                            })
                            .create(R.style.QMUI_Dialog).show();

                } else {
                    // Any other checked id is treated as the release server; this branch mirrors
                    // the debug one with the opposite value and fallback button.
                    new QMUIDialog.MessageDialogBuilder(mActivity)
                            .setTitle("提示:")
                            .setMessage("此操作会退出登录,是否继续?重启后生效")
                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    isReverting = true;
                                    rbDebug.setChecked(true);
                                    isReverting = false;
                                }
                            })
                            .addAction(0, "确定", 0, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    // Same logout as the debug branch, but with BASEURL true and
                                    // without finish, so this screen stays behind the login
                                    // screen.
                                    PreferenceUtils.putBoolean(MyApplication.getContext(), "BASEURL", true);
                                    DataBaseManager.getInstance().delete(User.class);
                                    PreferenceUtils.putString(mActivity, "college-token", "");
                                    UserSp.getInstance(mContext).clearUserInfo();
                                    MyApplication.getInstance().mUserStatus = 1;
                                    LoginActivity.start(mActivity);
                                }
                            })
                            .create(R.style.QMUI_Dialog).show();
                }
            }
        });

        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        rgNet = (RadioGroup) findViewById(R.id.rgNet);
        rbNetShow = (RadioButton) findViewById(R.id.rbNetShow);
        rbNetHide = (RadioButton) findViewById(R.id.rbNetHide);
        // Pre-checked before its listener is attached, so loading the stored value writes nothing
        // back.
        if (isNetShow) {
            rbNetShow.setChecked(true);
        } else {
            rbNetHide.setChecked(true);
        }
        rgNet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Written immediately with no confirmation: true only when the show button is the
                // checked one, false for any other id.
                PreferenceUtils.putBoolean("VIEW_INTERFACE", checkedId == rbNetShow.getId());
            }
        });

        rgError = (RadioGroup) findViewById(R.id.rgError);
        rbErrorShow = (RadioButton) findViewById(R.id.rbErrorShow);
        rbErrorHide = (RadioButton) findViewById(R.id.rbErrorHide);
        if (isErrorShow) {
            rbErrorShow.setChecked(true);
        } else {
            rbErrorHide.setChecked(true);
        }
        rgError.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same rule as above: true only for the show button.
                PreferenceUtils.putBoolean("ERROR_INTERFACE", checkedId == rbErrorShow.getId());
            }
        });

        rgUser = (RadioGroup) findViewById(R.id.rgUser);
        rbUserAtTester = (RadioButton) findViewById(R.id.rbUserAtTester);
        rbUserNoTester = (RadioButton) findViewById(R.id.rbUserNoTester);
        if (isTester) {
            rbUserAtTester.setChecked(true);
        } else {
            rbUserNoTester.setChecked(true);
        }
        rgUser.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // True only when the tester button is checked; no logout or restart is involved.
                PreferenceUtils.putBoolean("ATTESTER", checkedId == rbUserAtTester.getId());
            }
        });
    }

}
