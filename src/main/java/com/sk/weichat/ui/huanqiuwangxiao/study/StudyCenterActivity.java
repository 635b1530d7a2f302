/*
 * Lists the user's courses in two groups, in progress then finished. onNext splits the fetched
 * courses, numbers each group from 0 and tags it with its group name, then concatenates both into
 * studyCenterBeans, which backs the adapter. The item decoration reads that index and name back
 * through GroupInfoCallback to reserve space and draw a header above the first row of each group.
 * Rows show title, category, date range with lesson count, up to three teachers and the finish
 * percentage. Tapping a row opens ClassScheduleActivity with the course id, title and the
 * percentage without its '%' sign.
 */
package com.sk.weichat.ui.huanqiuwangxiao.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sk.weichat.R;
import com.sk.weichat.info.util.GlideUtils;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.StudyCenterBean;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.ui.huanqiuwangxiao.GroupInfoCallback;
import com.sk.weichat.util.ToastUtil;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Des ：带有分组的课程列表
 */
public class StudyCenterActivity extends StackActivity {

    /**
     * Group labels copied into each bean's groupName in onNext and drawn by the decoration as the
     * group header.
     */
    public static final String NAME = "学习中";
    public static final String NAME_COMPLETE = "已学完";
    private RecyclerView rvCourses;
    private BaseQuickAdapter<StudyCenterBean, BaseViewHolder> adapter;
    /**
     * Adapter data: in-progress courses followed by finished ones. The decoration callback indexes
     * this same list by adapter position, so its order must match what the adapter shows.
     */
    List<StudyCenterBean> studyCenterBeans = new ArrayList<>();
    /**
     * studyCenterBeans1 collects in-progress courses and studyCenterBeans2 finished ones; both are
     * only staging lists for onNext.
     */
    List<StudyCenterBean> studyCenterBeans1 = new ArrayList<>();
    List<StudyCenterBean> studyCenterBeans2 = new ArrayList<>();
    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_center);


        initView();

        // 课程列表
        NetworkManager.getInstance().getStudyCenterDataList(UserSp.getInstance(mContext).getUserId(""), lifecycleDestroy(), new ResultSubscriber<List<StudyCenterBean>>(mContext) {

            @Override
            public void onNext(@NonNull List<StudyCenterBean> data) {
                for (StudyCenterBean datum : data) {
                    if (datum.studyResult != null) {
                        // A course counts as finished only when the finished lesson count equals
                        // the total: 5 of 5 goes to the finished group, 4 of 5 to in progress.
                        // Courses without a study result also count as in progress.
                        if (datum.studyResult.finishLessonCount == datum.studyResult.lessonCount){

                            studyCenterBeans2.add(datum);
                        }else {
                            studyCenterBeans1.add(datum);
                        }
                    }else {
                        studyCenterBeans1.add(datum);

                    }
                }
                // The index restarts at 0 in each group so that isFirstItem marks exactly one row
                // per group; 3 in-progress and 2 finished courses get indexes 0,1,2,0,1.
                for (int i = 0; i < studyCenterBeans1.size(); i++) {
                    studyCenterBeans1.get(i).index = i;
                    studyCenterBeans1.get(i).groupName = NAME;
                }
                for (int i = 0; i < studyCenterBeans2.size(); i++) {
                    studyCenterBeans2.get(i).index = i;
                    studyCenterBeans2.get(i).groupName = NAME_COMPLETE;
                }


                // In-progress courses come first, so the 学习中 header appears above the 已学完 one.
                studyCenterBeans.addAll(studyCenterBeans1);
                studyCenterBeans.addAll(studyCenterBeans2);

                // None of the lists are cleared, so a repeated onNext would append its courses
                // after earlier ones.
                adapter.notifyDataSetChanged();


            }

            @Override
            protected void onError(ResultException e) {
                // Shows the error message carried by the ResultException.
                ToastUtil.showToast(e.getMsg());
            }
        });

    }


    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);

        ivBack.setOnClickListener(v -> {
            finish();
        });

        tvTitle = findViewById(R.id.tvTitle);

        rvCourses = findViewById(R.id.rvCourses);
        rvCourses.setLayoutManager(new LinearLayoutManager(mContext));
        // The callback builds a fresh GroupInfo on every call from the bean's index and groupName,
        // which onNext has already set before the adapter is notified.
        rvCourses.addItemDecoration(new StudyCenterDividerItemDecoration(this, new GroupInfoCallback() {
            @Override
            public GroupInfo getGroupInfo(int position) {
                GroupInfo groupInfo = new GroupInfo();
                StudyCenterBean studyCenterBean = studyCenterBeans.get(position);
                groupInfo.setPosition(studyCenterBean.index);
                groupInfo.groupName = studyCenterBean.groupName;
                return groupInfo;
            }
        }));
        adapter = new BaseQuickAdapter<StudyCenterBean, BaseViewHolder>(R.layout.item_study_for_center, studyCenterBeans) {

            @Override
            protected void convert(BaseViewHolder helper, StudyCenterBean StudyCenterBean) {
                View view = helper.itemView;
                TextView tvClassName = view.findViewById(R.id.tvClassName);
                QMUIRoundButton tvClassTag = view.findViewById(R.id.tvClassTag);
                TextView tvOrderEffectiveTime = view.findViewById(R.id.tvOrderEffectiveTime);

                LinearLayout llImage01 = view.findViewById(R.id.llImage01);
                RoundedImageView ivAvatar01 = view.findViewById(R.id.ivAvatar01);
                TextView tvTeacherName01 = view.findViewById(R.id.tvTeacherName01);

                LinearLayout llImage02 = view.findViewById(R.id.llImage02);
                RoundedImageView ivAvatar02 = view.findViewById(R.id.ivAvatar02);
                TextView tvTeacherName02 = view.findViewById(R.id.tvTeacherName02);

                LinearLayout llImage03 = view.findViewById(R.id.llImage03);
                RoundedImageView ivAvatar03 = view.findViewById(R.id.ivAvatar03);
                TextView tvTeacherName03 = view.findViewById(R.id.tvTeacherName03);

                TextView tvProgress = view.findViewById(R.id.tvProgress);

                tvClassName.setText(StudyCenterBean.title);
                tvClassTag.setText(StudyCenterBean.categoryName);
                // 格式：yyyy.MM.dd-yyyy.MM.dd | N次课
                tvOrderEffectiveTime.setText(StudyCenterBean.startTime.substring(0, 10).replaceAll("-", ".") + "-" + StudyCenterBean.endTime.substring(0, 10).replaceAll("-", ".") + " | " + StudyCenterBean.lessonNum + "次课");

                // Rows are recycled, so all three slots are reset before filling. INVISIBLE keeps
                // their space, so the layout does not shift when there are fewer teachers.
                llImage01.setVisibility(View.INVISIBLE);
                llImage02.setVisibility(View.INVISIBLE);
                llImage03.setVisibility(View.INVISIBLE);

                // teachers must be non-null. Only indexes 0 to 2 fill a slot, so teachers beyond
                // the third are not shown, and a slot stays invisible when there are fewer
                // teachers.
                for (int i = 0; i < StudyCenterBean.teachers.size(); i++) {
                    StudyCenterBean.Teachers teachers = StudyCenterBean.teachers.get(i);
                    if (i == 0) {
                        llImage01.setVisibility(View.VISIBLE);
                        tvTeacherName01.setText(teachers.teacherName);
                        GlideUtils.load(mContext, teachers.headAddr, ivAvatar01);
                    } if (i == 1) {
                        llImage02.setVisibility(View.VISIBLE);
                        tvTeacherName02.setText(teachers.teacherName);
                        GlideUtils.load(mContext, teachers.headAddr, ivAvatar02);
                    } if (i == 2) {
                        llImage03.setVisibility(View.VISIBLE);
                        tvTeacherName03.setText(teachers.teacherName);
                        GlideUtils.load(mContext, teachers.headAddr, ivAvatar03);
                    }
                }

                if (StudyCenterBean.studyResult != null) {
                    // finishPercent is shown as received, including its '%' sign, which the click
                    // handler strips.
                    tvProgress.setText("已完成" + StudyCenterBean.studyResult.finishPercent);

                } else {
                    tvProgress.setText("已完成0 % ");
                }
            }
        };
        rvCourses.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, ClassScheduleActivity.class);
                intent.putExtra("COURSE_ID", studyCenterBeans.get(position).courseId);
                if (studyCenterBeans.get(position).studyResult != null) {
                    // Every '%' is removed so that ClassScheduleActivity can parse the value with
                    // Integer.valueOf, e.g. "60%" becomes "60". Without a study result the extra
                    // is not put, and the schedule screen shows 0.
                    intent.putExtra("PERCENTAGE", studyCenterBeans.get(position).studyResult.finishPercent.replaceAll("%", ""));

                }
                intent.putExtra("TITLE", studyCenterBeans.get(position).title);
                mActivity.startActivity(intent);

            }
        });

    }

}
