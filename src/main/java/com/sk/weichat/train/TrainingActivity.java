/*
 * Lists the courses of one category, using the "ID" and "NAME" extras for the request and the
 * title. Courses are fetched once while the views are set up. Each result replaces the backing
 * list; an empty or failed result hides the list and shows an empty view. Each row shows the
 * title, image and a percentage taken from the course's process value, and a tap opens
 * CourseInfoActivity with the course id as "channelCode".
 */
package com.sk.weichat.train;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.bean.CategoryTreeBean;
import com.sk.weichat.bean.TaskCourse;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.study.activity.CourseInfoActivity;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.ui.employeetraining.EmployeeItemDecoration;
import com.sk.weichat.util.GlideUtil;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Function:培训二级页面
 */
public class TrainingActivity extends StackActivity {


    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout toolbar;
    private float startY;
    private int currentDy2;
    private LinearLayout llClassification;
    private RecyclerView rvCurriculumSchedule;
    private List<CategoryTreeBean.ChildrenSecond.ChildrenThird> childrenThirds;
    private BaseQuickAdapter<TaskCourse, BaseViewHolder> adapter;
    private ArrayList<TaskCourse> taskCourseArrayList;
    private String id;
    private EmployeeItemDecoration employeeItemDecoration;
    private LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_train);
        // Read before initView because the course request started there is keyed by this id.
        id = getIntent().getStringExtra("ID");
        initView();
    }

    private void initView() {
        String name = getIntent().getStringExtra("NAME");
        toolbar = findViewById(R.id.toolbar);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(name);
        rvCurriculumSchedule = findViewById(R.id.rvCurriculumSchedule);
        llClassification = findViewById(R.id.ll_classification);
        llEmpty = findViewById(R.id.llEmpty);
        rvCurriculumSchedule.setLayoutManager(new LinearLayoutManager(mContext));


        // The adapter holds this same list, so results are copied into it and then notified, never
        // reassigned.
        taskCourseArrayList = new ArrayList<>();
        adapter = new BaseQuickAdapter<TaskCourse, BaseViewHolder>(R.layout.item_employee_study, taskCourseArrayList) {

            @Override
            protected void convert(BaseViewHolder helper, TaskCourse item) {
                TextView courseName = helper.getView(R.id.course_name);
                ProgressBar progress = helper.getView(R.id.progress);
                ImageView ivClassPic = helper.getView(R.id.ivClassPic);
                TextView tvLearningProgress = helper.getView(R.id.tvLearningProgress);
                courseName.setText(item.getTitle());
                // process is a fraction stored as a numeric string, scaled to a whole percent and
                // truncated. For example "0.456" becomes 45.6, then 45, and drives both the label
                // and the bar.
                int i = (int) (Double.parseDouble(item.getProcess()) * 100);
                tvLearningProgress.setText("学习进度: " + i + "%");
                progress.setProgress(i);
                GlideUtil.GlideNormal(mContext, item.getImage(), ivClassPic);
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a tap whose position lies past the current list, for example after the
                // list was cleared.
                if (taskCourseArrayList.size() > position) {
                    String channelCode = taskCourseArrayList.get(position).getId();
                    Intent mIntent = new Intent(TrainingActivity.this, CourseInfoActivity.class);
                    mIntent.putExtra("channelCode", channelCode);
                    startActivity(mIntent);
                }
            }
        });
        // Puts 12dp between course rows.
        employeeItemDecoration = new EmployeeItemDecoration(UiUtils.dip2Px(12));
        rvCurriculumSchedule.addItemDecoration(employeeItemDecoration);
        rvCurriculumSchedule.setAdapter(adapter);

        rvCurriculumSchedule.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });
        NetworkManager.getInstance().getCourseByCategory(id, lifecycleDestroy(), new ResultSubscriber<List<TaskCourse>>(mContext) {
            @Override
            protected void onError(ResultException e) {
                // A failure also switches to the empty view, so the user never sees a blank list.
                ToastUtil.showToast(e.getMsg());
                llEmpty.setVisibility(View.VISIBLE);
                rvCurriculumSchedule.setVisibility(View.GONE);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull List<TaskCourse> taskCourses) {
                // Clears first so no courses from an earlier result remain in the list.
                taskCourseArrayList.clear();
                if (taskCourses != null && taskCourses.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    rvCurriculumSchedule.setVisibility(View.VISIBLE);
                    taskCourseArrayList.addAll(taskCourses);
                    adapter.notifyDataSetChanged();
                    // Starts the new result at its first course.
                    rvCurriculumSchedule.scrollToPosition(0);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    rvCurriculumSchedule.setVisibility(View.GONE);
                }
            }
        });

    }


    HashMap<String, List<TaskCourse>> dataMap = new HashMap<>();

}
