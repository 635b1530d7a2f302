/*
 * Shows one attendance voucher. The voucher id and name come from the intent, and the detail is
 * then fetched with NetworkManager.attendanceDetail. The response fills the status, code and
 * dates, and adds one inflated row per usage record to ll. Only status 0 leaves the use button
 * enabled. Tapping it opens a CenterDialog for a note. OK sends useAttendance with that note, and
 * on success it posts a RefreshEvent for the list screen and greys out the button.
 */
package com.sk.weichat.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.sk.weichat.R;
import com.sk.weichat.bean.AttendanceBean;
import com.sk.weichat.bean.AttendanceBeanDetail;
import com.sk.weichat.bean.RefreshEvent;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.Util;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.ui.dialog.CenterDialog;
import com.sk.weichat.util.ToastUtil;

import io.reactivex.annotations.NonNull;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AttendanceVoucherDetailActivity extends StackActivity {

    private RelativeLayout toolbar;
    private ImageView ivBack;
    private LinearLayout llVoucherPicture;
    private TextView tvCouponName;
    private TextView tvStatus;
    private TextView btnUseCoupon;
    private TextView tvCouponCode;
    private TextView tvGetTime;
    private TextView tvValidPeriod;
    private LinearLayout ll;
    private TextView tvInstructionsForUse;

    /**
     * Both come from the list screen's extras; the id keys the detail and use requests, and the
     * name chooses artwork and title.
     */
    private String attendanceID;
    private String attendanceName;

    /**
     * Views of the use dialog; they are rebound each time showUseDialog builds a new dialog.
     */
    private TextView tvTitle;
    private EditText etNotes;
    private View idChooseDialogLine;
    private Button idChooseDialogCancel;
    private Button idChooseDialogOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_detail);
        attendanceID = getIntent().getStringExtra("attendanceID");
        attendanceName = getIntent().getStringExtra("attendanceName");
        initView();

        // The request starts after initView because its callbacks write straight into the views
        // found there.
        NetworkManager.getInstance().attendanceDetail(attendanceID, lifecycleDestroy(), new ResultSubscriber<AttendanceBeanDetail>(mContext) {
            @Override
            protected void onError(ResultException resultException) {
                ToastUtil.showToast(resultException.getMsg());
            }

            @Override
            public void onNext(@NonNull AttendanceBeanDetail detail) {
                List<AttendanceBeanDetail.Record> record = detail.record;
                // Artwork is chosen from the intent's name, not from the fetched voucher; only an
                // exact match gives the bukajuan picture.
                if ("补卡券".equals(attendanceName)) {
                    llVoucherPicture.setBackground(getResources().getDrawable(R.mipmap.bukajuanxiangqing));
                } else {
                    llVoucherPicture.setBackground(getResources().getDrawable(R.mipmap.chidaojuanxiangqing));
                }
                AttendanceBean bean = detail.attendance;
                // The title shows the name from the intent, so it matches the list row the user
                // tapped.
                tvCouponName.setText(attendanceName);

                if (bean.status == 0) {
                    tvStatus.setText("未使用");
                } else if (bean.status == 1) {
                    tvStatus.setText("审核中");
                } else if (bean.status == 2) {
                    tvStatus.setText("已使用");
                } else if (bean.status == 3) {
                    tvStatus.setText("已过期");
                    btnUseCoupon.setText("已使用");
                }
                tvCouponCode.setText("考勤券编码: " + bean.code);
                tvGetTime.setText("获得时间: " + bean.createTime);
                tvValidPeriod.setText("有效期至: " + bean.expirationTime);
                // Only status 0 leaves the button usable; for 1, 2 and 3 it is disabled and greyed
                // below.
                btnUseCoupon.setEnabled(bean.status == 0);
                if (!(bean.status == 0)) {
                    // The cast expects the button's background to be a QMUIRoundButtonDrawable;
                    // the same drawable is recoloured to #FFCCCCCC and set back.
                    QMUIRoundButtonDrawable qmuiRoundButtonDrawable = (QMUIRoundButtonDrawable) btnUseCoupon.getBackground();
                    qmuiRoundButtonDrawable.setColor(Color.parseColor("#FFCCCCCC"));
                    btnUseCoupon.setBackground(qmuiRoundButtonDrawable);
                }
                // No rows are added unless Util.notEmpty(record) passes; each record becomes one
                // row, added to ll in list order.
                if (Util.notEmpty(record)) {
                    for (int i = 0; i < record.size(); i++) {
                        // Rows are inflated with no parent and appended to ll; ll is never
                        // cleared, which holds because the detail loads only once, in onCreate.
                        View view = LayoutInflater.from(mContext).inflate(R.layout.attendance_item_used, null);
                        LinearLayout llTicketType = view.findViewById(R.id.llTicketType);
                        // This local tvValidPeriod is the row's view and hides the field of the
                        // same name; the row reuses it for the use time.
                        TextView tvValidPeriod = view.findViewById(R.id.tvValidPeriod);
                        TextView tvStatusOfUse = view.findViewById(R.id.tvStatusOfUse);
                        TextView tvReviewTime = view.findViewById(R.id.tvReviewTime);
                        TextView tvAuditResults = view.findViewById(R.id.tvAuditResults);
                        TextView tvReviewNotes = view.findViewById(R.id.tvReviewNotes);

                        AttendanceBeanDetail.Record r = record.get(i);
                        tvValidPeriod.setText("使用时间: " + r.useTime);
                        tvStatusOfUse.setText("使用备注: " + r.commitRemark);
                        tvReviewTime.setText("审核时间: " + r.approvalTime);
                        tvAuditResults.setText("审核结果: " + r.approvalStatus);
                        tvReviewNotes.setText("审核备注: " + r.approvalRemark);

                        ll.addView(view);
                    }
                }

            }
        });
    }

    private void initView() {
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llVoucherPicture = (LinearLayout) findViewById(R.id.llVoucherPicture);
        tvCouponName = (TextView) findViewById(R.id.tvCouponName);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        btnUseCoupon = (TextView) findViewById(R.id.btnUseCoupon);
        tvCouponCode = (TextView) findViewById(R.id.tvCouponCode);
        tvGetTime = (TextView) findViewById(R.id.tvGetTime);
        tvValidPeriod = (TextView) findViewById(R.id.tvValidPeriod);
        ll = (LinearLayout) findViewById(R.id.ll);
        tvInstructionsForUse = (TextView) findViewById(R.id.tvInstructionsForUse);

        btnUseCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUseDialog();
            }
        });
    }

    private void showUseDialog() {
        // A new dialog and view are built on every click, so the fields below always point at the
        // dialog currently shown.
        final CenterDialog centerDlg = new CenterDialog(mActivity, R.style.me_card, false);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.use_coupon_layout, null);
        tvTitle = view.findViewById(R.id.tvTitle);
        etNotes = view.findViewById(R.id.etNotes);
        idChooseDialogLine = view.findViewById(R.id.id_choose_dialog_line);
        idChooseDialogCancel = view.findViewById(R.id.id_choose_dialog_cancel);
        idChooseDialogOk = view.findViewById(R.id.id_choose_dialog_ok);

        idChooseDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDlg.dismiss();
            }
        });
        idChooseDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The note is read when OK is tapped; an empty note is still sent.
                NetworkManager.getInstance().useAttendance(attendanceID, etNotes.getText().toString(), lifecycleDestroy(), new ResultSubscriber(mContext) {
                    @Override
                    protected void onError(ResultException resultException) {
                        ToastUtil.showToast(resultException.getMsg());
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        // The RefreshEvent makes the list screen reload once when it resumes. Here
                        // the button is greyed and disabled; the status text stays as loaded.
                        EventBus.getDefault().post(new RefreshEvent());
                        btnUseCoupon.setEnabled(false);
                        QMUIRoundButtonDrawable qmuiRoundButtonDrawable = (QMUIRoundButtonDrawable) btnUseCoupon.getBackground();
                        qmuiRoundButtonDrawable.setColor(Color.parseColor("#FFCCCCCC"));
                        btnUseCoupon.setBackground(qmuiRoundButtonDrawable);
                    }
                });
                // The dialog closes as soon as the request is sent, before any reply; a failure
                // shows only as a toast.
                centerDlg.dismiss();
            }
        });

        // The inflated layout becomes the dialog's content; nothing is shown until show is called.
        centerDlg.setContentView(view);
        centerDlg.show();
    }
}
