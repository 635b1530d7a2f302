/*
 * Lists the current user's study tasks for one selected year, with buttons that step the year back
 * or forward. The year field is the shared state: the buttons change it and call loadData.
 * onResume also calls loadData, so the first load and every return to the page happen there rather
 * than in onCreate. Each reply replaces the list adapter and shows or hides the empty message.
 */
package com.sk.weichat.ui.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.adapter.MyCourseAdapter;
import com.sk.weichat.bean.MyCourse;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.StatusBarUtil;
import com.sk.weichat.util.ToastUtil;

import io.reactivex.annotations.NonNull;

import java.util.Calendar;
import java.util.List;

/**
 * 学习任务：按年份列出我的学习任务（studytask/getStudyTaskList），点任务进入 TaskCourseActivity。
 * 默认今年，可以切换上一年 / 下一年；回到本页时重新加载进度。
 */
public class MyCourseActivity extends BaseLoginActivity {
    private RecyclerView rvMyCourse;
    private TextView tvYear;
    private TextView tvEmpty;
    /**
     * Holds the calendar year on screen and has no bounds. For example, two taps on "previous"
     * from year N load year N-2.
     */
    private int year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        StatusBarUtil.setStatusBarMode(this, false, R.color.color_1296DB);
        ((TextView) findViewById(R.id.tv_title_center)).setText("学习任务");
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvYear = findViewById(R.id.tv_year);
        tvEmpty = findViewById(R.id.tv_empty);
        rvMyCourse = findViewById(R.id.rv_my_course);
        rvMyCourse.setLayoutManager(new LinearLayoutManager(mContext));
        findViewById(R.id.tv_prev_year).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year--;
                loadData();
            }
        });
        findViewById(R.id.tv_next_year).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year++;
                loadData();
            }
        });
        // The year is set here because the first request reads it in onResume, which runs after
        // onCreate.
        year = Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // Captures the text of the year this request is for, so the reply can be checked against
        // the field when it arrives.
        final String yearText = String.valueOf(year);
        tvYear.setText(yearText + "年");
        NetworkManager.getInstance().getStudyTaskList(coreManager.getSelf().getWorkId(), yearText, lifecycleDestroy(),
                new ResultSubscriber<List<MyCourse>>(mActivity) {
                    @Override
                    public void onNext(@NonNull List<MyCourse> myCourses) {
                        // If the user stepped to another year while this request was running, its
                        // reply is dropped so it cannot overwrite the newer year's list.
                        if (!yearText.equals(String.valueOf(year))) {
                            return;
                        }
                        // An empty result shows the empty message. Each load installs a fresh
                        // adapter that carries the year text along with the items.
                        tvEmpty.setVisibility(myCourses.isEmpty() ? View.VISIBLE : View.GONE);
                        rvMyCourse.setAdapter(new MyCourseAdapter(mContext, myCourses, yearText));
                    }

                    @Override
                    protected void onError(ResultException e) {
                        ToastUtil.showToast(e.getMsg());
                    }
                });
    }
}
