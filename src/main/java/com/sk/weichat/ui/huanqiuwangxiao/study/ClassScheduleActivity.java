/*
 * Shows the lesson schedule of one course. onCreate reads the course id, progress percentage and
 * title from the launching intent and builds the list in initView. It then requests the user's
 * schedule sections and appends them to infoArrayList, which the adapter displays directly. Each
 * row shows its 1-based number, the section title and a study status worked out from its lessons.
 * Tapping a row opens the course detail screen with that section. The progress bar shows the
 * passed percentage as an integer, or 0 when none was passed.
 */
package com.sk.weichat.ui.huanqiuwangxiao.study;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.bean.LessonList;
import com.sk.weichat.bean.StudyCenterScheduleBean;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.ui.huanqiuwangxiao.HUanQiuCourseDetailActivity;
import com.sk.weichat.view.HorizontalProgressBarWithNumber;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Des ：选课程进来的课程安排界面
 */
public class ClassScheduleActivity extends StackActivity {
    private RecyclerView rvData;
    private BaseQuickAdapter<StudyCenterScheduleBean, BaseViewHolder> adapter;
    /**
     * Backing list handed to the adapter in initView; onNext appends to this same object, so
     * replacing it with a new list would leave the adapter showing the old one.
     */
    List<StudyCenterScheduleBean> infoArrayList = new ArrayList<>();
    List<LessonList> lessonList = new ArrayList<>();
    private String course_id;
    private TextView tvValidityPeriod;
    private HorizontalProgressBarWithNumber pgNumber;
    /**
     * Digit-only progress string: StudyCenterActivity strips the '%' sign before passing it and
     * omits it when the course has no study result, which leaves this null.
     */
    private String percentage;
    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_schedule);

        // Keys must match the extras the launcher puts; StudyCenterActivity always sets COURSE_ID
        // and TITLE, and sets PERCENTAGE only when a study result exists.
        course_id = getIntent().getStringExtra("COURSE_ID");
        percentage = getIntent().getStringExtra("PERCENTAGE");
        String title = getIntent().getStringExtra("TITLE");

        // Must run before the title is set and before the request, because tvTitle and the adapter
        // that onNext notifies are created there.
        initView();

        tvTitle.setText(title);

        // 课程安排
        NetworkManager.getInstance().getAgentUserStudyResult(UserSp.getInstance(mContext).getUserId(""), course_id, lifecycleDestroy(), new ResultSubscriber<List<StudyCenterScheduleBean>>(mContext) {

            @Override
            public void onNext(@NonNull List<StudyCenterScheduleBean> scheduleBeans) {
                // Results are appended, not replacing earlier data, so a second onNext would list
                // the sections twice.
                infoArrayList.addAll(scheduleBeans);

                for (StudyCenterScheduleBean scheduleBean : scheduleBeans) {
                    // A section with a null lessonList still stays in infoArrayList and its row
                    // shows 已学完.
                    if (null == scheduleBean.lessonList) continue;
                    lessonList.addAll(scheduleBean.lessonList);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(ResultException e) {

            }
        });

    }


    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);

        tvTitle = findViewById(R.id.tvTitle);

        rvData = findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new BaseQuickAdapter<StudyCenterScheduleBean, BaseViewHolder>(R.layout.item_class_for_schedule, infoArrayList) {

            @Override
            protected void convert(BaseViewHolder helper, StudyCenterScheduleBean bean) {
                View view = helper.itemView;
                TextView tvClassIndex = view.findViewById(R.id.tvClassIndex);
                TextView tvClassName = view.findViewById(R.id.tvClassName);
                TextView tvStudyStatus = view.findViewById(R.id.tvStudyStatus);
                // The number comes from searching infoArrayList for the bean rather than from the
                // holder position, so each bind scans the list; the third section shows "3. ".
                tvClassIndex.setText((infoArrayList.indexOf(bean) + 1) + ". ");
                tvClassName.setText(bean.title);
                // A section starts as finished. The first lesson with status 0 or 1 makes it unfinished
                // and stops further checks, so only that lesson can set isStudy. Statuses
                // [2,1,0] show 正在学, [2,0,1] show 未学习, and [2,2] or no lessons show 已学完.
                boolean isFinished = true;
                boolean isStudy = false;
                if (bean.lessonList != null) {
                    for (LessonList lessonList : bean.lessonList) {
                        // 1.有一课未学完 isFinish = false;
                        // 2.在第一节未学的课之前有一课正在学 isStudy = true;
                        /**
                         * 课件阅读状态 1:正在阅读 0:未阅读 2:已阅读
                         */
                        if (isFinished) {
                            if (lessonList.studyStatus == 0 || lessonList.studyStatus == 1) {
                                isFinished = false;
                            }
                            if (!isStudy) {
                                if (lessonList.studyStatus == 1) {
                                    isStudy = true;
                                }
                            }
                        }
                    }
                }
                String text = "";
                String color = "#FF999999";
                // Finished wins over in-progress; only when neither holds does the grey 未学习 label
                // remain.
                if (isFinished) {
                    color = "#FF8EC580";
                    text = "已学完";
                } else {
                    if (isStudy) {
                        color = "#FF4C87F1";
                        text = "正在学";
                    } else {
                        color = "#FF999999";
                        text = "未学习";
                    }
                }
                tvStudyStatus.setText(text);
                tvStudyStatus.setTextColor(Color.parseColor(color));


            }
        };
        rvData.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's position indexes infoArrayList directly, since that list is the
                // adapter's data.
                StudyCenterScheduleBean centerScheduleBean = infoArrayList.get(position);
                Intent intent = new Intent(mActivity, HUanQiuCourseDetailActivity.class);
                // The section bean travels whole as DATA. COURSE_ID and PERCENTAGE are forwarded
                // unchanged, while TITLE becomes the section's own title rather than the course
                // title.
                intent.putExtra("DATA", centerScheduleBean);
                intent.putExtra("COURSE_ID", course_id);
                intent.putExtra("PERCENTAGE", percentage);
                intent.putExtra("TITLE", centerScheduleBean.title);
                mActivity.startActivity(intent);
            }
        });

        tvValidityPeriod = findViewById(R.id.tvValidityPeriod);
        pgNumber = findViewById(R.id.pgNumber);

        // 没有学习记录时不会传入进度
        pgNumber.setProgress(percentage == null ? 0 : Integer.valueOf(percentage));


    }
}
