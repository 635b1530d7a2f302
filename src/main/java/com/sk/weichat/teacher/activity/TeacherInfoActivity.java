/*
 * Shows one teacher's profile header and course list for the id passed in the launching intent's
 * "teacherId" extra. onCreate reads that id, binds the views, and then starts two independent GET
 * requests: the detail response is stored in mTeacherInfo and drawn by updateUI, and the course
 * response's "data" array becomes mNewsList and is handed to a new CourseListAdapter. Either
 * request may finish first because each one writes only its own views. Tapping a course row opens
 * CourseInfoActivity with that course's id.
 */
package com.sk.weichat.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.study.activity.CourseInfoActivity;
import com.sk.weichat.teacher.adapter.CourseListAdapter;
import com.sk.weichat.teacher.model.entity.TeacherCourseListBean;
import com.sk.weichat.teacher.model.entity.TeacherInfo;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.StatusBarUtil;
import com.sk.weichat.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TeacherInfoActivity extends BaseLoginActivity {

    private ImageView mAvatarImg;
    private TextView course_count;
    private ImageView teacherLevel;
    private TextView teacherName;
    private TextView teacherTitle;
    private TextView course_time;
    private TextView teacherIntroduce;
    private TextView teacherSpeciality;
    /**
     * Stays null when the extra is missing, and is sent as-is in both requests and passed to the
     * course adapter.
     */
    private String teacherId;
    /**
     * Set only by a detail response that has non-null data; updateUI reads every header value from
     * it.
     */
    private TeacherInfo mTeacherInfo;
    PowerfulRecyclerView mRvNews;
    protected BaseQuickAdapter mStudyAdapter;
    /**
     * Starts empty so the adapter always gets a list; a non-empty "data" string replaces it
     * wholesale, and item clicks index into whatever list is current.
     */
    private List<TeacherCourseListBean> mNewsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);

        if (getIntent() != null) {
            teacherId = getIntent().getStringExtra("teacherId");
        }
        // initView must come first: the callbacks write into these views, and the recycler view
        // needs its layout manager before setCourseAdapter sets an adapter.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAvatarImg = (ImageView) findViewById(R.id.avatar_img);
        course_count = (TextView) findViewById(R.id.course_count);
        teacherLevel = (ImageView) findViewById(R.id.teacherLevel);
        teacherName = (TextView) findViewById(R.id.teacherName);
        teacherTitle = (TextView) findViewById(R.id.teacherTitle);
        course_time = (TextView) findViewById(R.id.course_time);
        teacherIntroduce = (TextView) findViewById(R.id.teacherIntroduce);
        teacherSpeciality = (TextView) findViewById(R.id.teacherSpeciality);
        mRvNews = (PowerfulRecyclerView) findViewById(R.id.rv_course);
        // A grid with a span count of 1 lays the courses out as a single column.
        mRvNews.setLayoutManager(new GridLayoutManager(this, 1));
    }

    private void initData() {
        loadData();
        loadCourse();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", teacherId);
        HttpUtils.get().url("https://college.edu-api.example/xtedu/api/teacher/getTeacherDetail")
                .params(params)
                .build()
                .execute(new BaseCallback<TeacherInfo>(TeacherInfo.class) {
                    @Override
                    public void onResponse(ObjectResult<TeacherInfo> result) {
                        // A null result or null data shows the network-error toast and leaves the
                        // header as the layout defines it.
                        if (result == null || result.getData() == null) {
                            ToastUtil.showNetError(TeacherInfoActivity.this);
                            return;
                        }
                        Log.e("TeacherInfoActivity", result.getData().toString());
                        mTeacherInfo = result.getData();
                        updateUI();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showNetError(TeacherInfoActivity.this);
                    }
                });
    }

    private void updateUI() {
        // Using the application context ties these loads to the app's lifecycle rather than to
        // this activity. The same drawable serves as both the placeholder and the error image, so
        // a failed load looks like the not-yet-loaded state.
        Glide.with(MyApplication.getContext()).load(mTeacherInfo.getPhoto()).apply(new RequestOptions().placeholder(R.drawable.avatar_normal).dontAnimate().error(R.drawable.avatar_normal)).into(mAvatarImg);
        Glide.with(MyApplication.getContext()).load(mTeacherInfo.getLevelPic()).apply(new RequestOptions().placeholder(R.drawable.normal).dontAnimate().error(R.drawable.normal)).into(teacherLevel);
        teacherName.setText(mTeacherInfo.getName());
        // Concatenating with "" turns the count into text, so 12 shows as "12".
        course_count.setText(mTeacherInfo.getCourseCount() + "");
        teacherTitle.setText(mTeacherInfo.getTitle());
        teacherIntroduce.setText(mTeacherInfo.getIntroduce());
        teacherSpeciality.setText(mTeacherInfo.getSpeciality());
        // Appends the hours suffix, so a course time of 36 shows as "36小时".
        course_time.setText(mTeacherInfo.getCourseTime() + "小时");
    }

    private void loadCourse() {
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", teacherId);
        // coreManager is inherited; the logged-in user's workId is sent with the request, and only
        // page 1 is ever requested.
        params.put("workId", coreManager.getSelf().getWorkId());
        params.put("page", "1");

        HttpUtils.get().url("https://college.edu-api.example/xtedu/api/teacher/getCoursesOfTeacher")
                .params(params)
                .build()
                .execute(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Only HTTP 200 is parsed; any other status changes nothing on screen.
                        if (response.code() == 200) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(response.body()
                                        .string());
                                // The body is a JSON object whose "data" field holds the course
                                // array, read back here as a string.
                                String jsonString = jsonObject.getString("data");
                                // An empty or missing array keeps the current list, but the
                                // adapter is still built, so the empty view appears.
                                if (!TextUtils.isEmpty(jsonString)) {
                                    mNewsList = JSON.parseArray(jsonString, TeacherCourseListBean.class);
                                }
                                // Views may only be touched on the main thread, so building the
                                // adapter is posted there.
                                runOnUiThread(() -> setCourseAdapter());
                            } catch (Exception e) {
                                // A parse failure is logged and no adapter is set, so the course
                                // area stays blank.
                                Log.e("TeacherInfoActivity", "loadCourse", e);
                            }
                        }
                        // This is reached after both a successful parse and a failed one, because
                        // parse exceptions are caught above; it releases the response.
                        response.close();
                    }
                });
    }

    private void setCourseAdapter() {

        // teacherId is passed in the adapter's channelCode slot.
        mStudyAdapter = new CourseListAdapter(teacherId, mNewsList);

        //加载空布局
        View view = LayoutInflater.from(this).inflate(R.layout.layout_list_empty_view, null);
        // The empty view is shown whenever mNewsList holds no courses.
        mStudyAdapter.setEmptyView(view);
        mRvNews.setAdapter(mStudyAdapter);
        mStudyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes mNewsList, which is the same list the adapter displays, and the
                // course id is sent under the "channelCode" key.
                String courseId = mNewsList.get(position).getId();
                Intent intent = new Intent(TeacherInfoActivity.this, CourseInfoActivity.class);
                intent.putExtra("channelCode", courseId);
                startActivity(intent);
            }
        });
        mStudyAdapter.setEnableLoadMore(true);
        mStudyAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
