/*
 * Shows the courses belonging to one learning task and routes each course either to its course
 * page or to the exam list. The task arrives as JSON in the "myTask" intent extra and is parsed
 * into myCourse, which supplies the title, the task id for the network request and the start and
 * end times that the adapter uses. Each load replaces the adapter with a new one bound to the
 * returned list, and the click listeners index into that same list by position. The list is
 * requested from onCreate and again from every onResume.
 */
package com.sk.weichat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sk.weichat.R;
import com.sk.weichat.bean.MyCourse;
import com.sk.weichat.bean.TaskCourse;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.study.activity.CourseInfoActivity;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.DateFormatUtil;
import com.sk.weichat.util.DateUtils;
import com.sk.weichat.util.StatusBarUtil;
import com.sk.weichat.util.StringUtils;
import com.sk.weichat.util.ToastUtil;

import io.reactivex.annotations.NonNull;

import java.util.Date;
import java.util.List;

public class TaskCourseActivity extends BaseLoginActivity {
    PowerfulRecyclerView mRvCourse;
    protected BaseQuickAdapter mStudyAdapter;
    /**
     * Task parsed from the launching intent; initView, initData, the click handlers and
     * MyAdapter.convert all read it, so it must be set before initView runs.
     */
    private MyCourse myCourse;
    private Gson mGson = new Gson();
    TextView tv_title_center;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_course);
        StatusBarUtil.setStatusBarMode(this, false, R.color.color_1296DB);
        StatusBarUtil.setStatusBarTextColor(this, false);
        if (getIntent() != null) {
            // The TypeToken only carries the MyCourse type for Gson.
            myCourse = mGson.fromJson(getIntent().getStringExtra("myTask"), new TypeToken<MyCourse>() {
            }.getType());
        }
        initView();
        initData();

    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title_center = findViewById(R.id.tv_title_center);
        // Depends on onCreate having filled myCourse just before this call.
        tv_title_center.setText(myCourse.getName());
        mRvCourse = findViewById(R.id.rv_course);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume runs after onCreate and again whenever this screen returns to the
        // foreground, the list is requested again each time, for example after a course or exam
        // screen started from here closes.
        initData();
    }

    private void initData() {
        // The request is keyed by the signed-in user's work id and the task id, and
        // lifecycleDestroy() ties the subscription to this activity's lifecycle.
        NetworkManager.getInstance()
                .getCoursesOfTask(coreManager.getSelf().getWorkId(), myCourse.getId(), lifecycleDestroy(),
                        new ResultSubscriber<List<TaskCourse>>(mActivity) {
                            @Override
                            public void onNext(@NonNull List<TaskCourse> taskCourse) {
                                TaskCourseActivity.this.setData(taskCourse);
                            }

                            @Override
                            protected void onError(ResultException e) {
                                ToastUtil.showToast(e.getMsg());
                            }
                        });
    }

    /**
     * @param mTaskCourse 获取的数据存在此集合
     */
    public void setData(List<TaskCourse> mTaskCourse) {
        // A fresh adapter is built for each result, so the listeners below always capture the list
        // that the adapter is actually showing.
        mStudyAdapter = new MyAdapter(TaskCourseActivity.this, R.layout.item_task_course, mTaskCourse);
        mRvCourse.setAdapter(mStudyAdapter);

        mStudyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskCourse taskCourse = mTaskCourse.get(position);
                // Progress is a numeric string read as a fraction of 1. Anything below 1, such as
                // "0.5", opens the course page with the course id as "channelCode". At 1 or above
                // the exam list opens with exam_type "0". This row handler passes no task_id.
                if (StringUtils.StrToDouble(taskCourse.getProcess()) < 1) {
                    String login_name = taskCourse.getId();
                    Intent intent = new Intent(TaskCourseActivity.this, CourseInfoActivity.class);
                    intent.putExtra("channelCode", login_name);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TaskCourseActivity.this, MyExamActivity.class);
                    intent.putExtra("exam_type", "0");
                    startActivity(intent);

                }
            }
        });

        // Only fires for the views that convert registers with addOnClickListener, which are
        // course_button and task_course_image.
        mStudyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TaskCourse taskCourse = mTaskCourse.get(position);
                switch (view.getId()) {
                    case R.id.course_button:
                        // Uses the same progress rule as a row tap, but the exam branch also
                        // passes the task id as "task_id".
                        if (StringUtils.StrToDouble(taskCourse.getProcess()) < 1) {
                            String login_name = taskCourse.getId();
                            Intent intent = new Intent(TaskCourseActivity.this, CourseInfoActivity.class);
                            intent.putExtra("channelCode", login_name);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(TaskCourseActivity.this, MyExamActivity.class);
                            intent.putExtra("task_id", myCourse.getId());
                            intent.putExtra("exam_type", "0");
                            startActivity(intent);

                        }
                        break;
                    // The cover image always opens the course page, whatever the progress.
                    case R.id.task_course_image:
                        String login_name = taskCourse.getId();
                        Intent intent = new Intent(TaskCourseActivity.this, CourseInfoActivity.class);
                        intent.putExtra("channelCode", login_name);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Inner rather than static because convert reads the outer myCourse for the task's start and
     * end times.
     */
    class MyAdapter extends BaseQuickAdapter<TaskCourse, BaseViewHolder> {
        private Context mContext;

        public MyAdapter(Context context, int layoutResId, @Nullable List<TaskCourse> data) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskCourse item) {
            Glide.with(mContext).load(item.getImage())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.default_gray)
                            .error(R.drawable.default_gray))
                    .into(((ImageView) helper.getView(R.id.task_course_image)));

            // The shown percentage truncates rather than rounds: "0.999" gives 99.9 and then 99.
            helper.setText(R.id.task_course_name, item.getTitle())
                    .setText(R.id.task_course_item, item.getTips())
                    .setText(R.id.task_course_progress, "已完成" + (int) (StringUtils.StrToDouble(item.getProcess()) * 100) + "%");
            //任务未开始
            if (DateFormatUtil.stringToDateTime(myCourse.getStartTime()).after(new Date())) {
                helper.getView(R.id.course_button).setBackgroundResource(R.drawable.button_style3);
                helper.setText(R.id.course_button, "未开始");
            } else if (StringUtils.StrToDouble(item.getProcess()) < 1) {
                //课程没学完
                helper.getView(R.id.course_button).setBackgroundResource(R.drawable.button_style1);
                helper.setText(R.id.course_button, "开始学习");
            } else {
                //课程学完了
                helper.getView(R.id.course_button).setBackgroundResource(R.drawable.button_style);
                helper.setText(R.id.course_button, "去考试");
            }
            //任务结束后
            if ((new Date()).after(DateUtils.stringToDateTime(myCourse.getEndTime()))) {
                helper.getView(R.id.course_button).setBackgroundResource(R.drawable.button_style3);
                helper.setText(R.id.course_button, "已结束");
            }

            // Without this registration, taps on these two views would not reach onItemChildClick.
            helper.addOnClickListener(R.id.course_button).addOnClickListener(R.id.task_course_image);
        }
    }
}
