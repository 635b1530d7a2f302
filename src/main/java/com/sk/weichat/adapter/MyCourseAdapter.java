/*
 * Binds a list of MyCourse entries to rows built from item_mystudy. Each row shows the zero-padded
 * month, the one year string given at construction, the course name, the start and end dates as
 * MM-dd, and the progress as a percentage. A status label is chosen from the current time against
 * the start and end times and from the process fraction. Tapping either the row or the label
 * serializes the course to JSON and opens TaskCourseActivity with it. MyCourseHolder looks up the
 * row's views once per inflated view, so binding only sets values.
 */
package com.sk.weichat.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sk.weichat.R;
import com.sk.weichat.bean.MyCourse;
import com.sk.weichat.me.StudyProgress;
import com.sk.weichat.ui.me.TaskCourseActivity;
import com.sk.weichat.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.MyCourseHolder> {

    private Context mContext;
    private List<MyCourse> data;
    /**
     * Shared by every row, so all courses show this year whatever their own dates are.
     */
    private String year;

    public MyCourseAdapter(Context context, List<MyCourse> data, String year) {
        this.mContext = context;
        this.data = data;
        this.year = year;
    }

    @NonNull
    @Override
    public MyCourseHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mystudy, viewGroup, false);
        return new MyCourseHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCourseHolder myCourseHolder, int position) {
        MyCourse courses = data.get(position);
        // Pads to two digits, so a month of 3 is shown as "03".
        String month = String.format("%02d", courses.getMonth());
        // Both parsed dates are used twice: for the displayed range and for choosing the status
        // label.
        Date cameTime = DateUtils.stringToDateTime(courses.getStartTime());
        Date endTime = DateUtils.stringToDateTime(courses.getEndTime());

        // Drops the year and the time of day, so 2 to 9 March shows as "03-02-03-09".
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        String startTime = sdf.format(cameTime);
        String endTimes = sdf.format(endTime);


        // The process is a fraction of 1, and the cast truncates: 0.456 gives 45, and 0.999 gives
        // 99.
        int progress = (int) (courses.getProcess() * 100);
        myCourseHolder.progress.setProgress(progress);

        myCourseHolder.course_month.setText(month);
        myCourseHolder.course_year.setText(year);
        myCourseHolder.course_name.setText(courses.getName());
        myCourseHolder.course_duration.setText(startTime + "-" + endTimes);

        // A start in the future picks the not-started label. Otherwise a process below 1 picks the
        // study label, and a process of 1 or more picks the exam label.
        if (cameTime.getTime() > new Date().getTime()) {
            //未开始
            myCourseHolder.supperButton.setText("未开始");
        } else {
            if (courses.getProcess() < 1) {
                myCourseHolder.supperButton.setText("去学习");
            } else {
                if (courses.getProcess() >= 1) {
                    myCourseHolder.supperButton.setText("去考试");
                }
            }
        }
        // Runs after the choice above and overrides it, so any course whose end time has passed
        // shows the ended label.
        if (new Date().after(endTime)) {
            myCourseHolder.supperButton.setText("已结束");
        }

        // Both listeners send the whole course as Gson JSON under the key "myTask", which
        // TaskCourseActivity has to read back under that same key.
        myCourseHolder.my_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                Intent intent = new Intent(mContext, TaskCourseActivity.class);
                intent.putExtra("myTask", gson.toJson(courses));
                mContext.startActivity(intent);
            }
        });

        myCourseHolder.supperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                Intent intent = new Intent(mContext, TaskCourseActivity.class);
                intent.putExtra("myTask", gson.toJson(courses));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    class MyCourseHolder extends RecyclerView.ViewHolder {
        RelativeLayout my_course;
        StudyProgress progress;
        TextView course_month, course_year, course_name, course_duration;
        TextView supperButton;

        public MyCourseHolder(View view) {
            super(view);
            my_course = view.findViewById(R.id.my_course);
            progress = view.findViewById(R.id.progress);
            course_month = view.findViewById(R.id.course_month);
            course_year = view.findViewById(R.id.course_year);
            course_name = view.findViewById(R.id.course_name);
            course_duration = view.findViewById(R.id.course_duration);
            // The status label lives in the view with id course_button.
            supperButton = (TextView) view.findViewById(R.id.course_button);
        }
    }
}
