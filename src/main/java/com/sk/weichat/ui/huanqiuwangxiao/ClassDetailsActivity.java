/*
 * Shows a class detail screen built from the ProductClassBean in the "DATA" extra. The list holds
 * four rows in fixed order: a header, the detail image path as a String, a schedule list filled in
 * later, and a teacher list. The adapter calls scrollIndex to jump to a row. The schedule comes
 * from a network request for the first course and is grouped by each schedule's title. Buying
 * opens OrderToPayActivity for one course, with a picker first when there are several.
 */
package com.sk.weichat.ui.huanqiuwangxiao;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sk.weichat.R;
import com.sk.weichat.bean.ClassHeaderBean;
import com.sk.weichat.bean.LessonList;
import com.sk.weichat.bean.ProductClassBean;
import com.sk.weichat.bean.TeacherList;
import com.sk.weichat.network.ClassScheduleBean;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.ui.huanqiuwangxiao.order.OrderToPayActivity;
import com.sk.weichat.util.ToastUtil;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Des ：班级详情（环球网校），需要 "DATA" ProductClassBean
 * 列表顺序：头部、详情图、课表、老师，与 ClassDetailsAdapter 的 tab（详情/课表/老师 -> 1/2/3）对应
 */
public class ClassDetailsActivity extends StackActivity implements ClassDetailsAdapter.ScrollIndex {

    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView rvData;
    private TextView tvPrice;
    private QMUIRoundButton btnBuy;
    private LinearLayoutManager linearLayoutManager;
    private ClassDetailsAdapter adapter;
    private ProductClassBean productClassBean;
    private List<Object> data = new ArrayList<>();
    // 课表（第一门课程），加载后原地填充
    private ArrayList<LessonList> lessonList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_details);
        // Every later step reads fields of this bean.
        productClassBean = (ProductClassBean) getIntent().getSerializableExtra("DATA");
        initView();
        initData();
        // Runs after initData, so the schedule row is already in data when the response arrives.
        getSchedule();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tvTitle);
        rvData = findViewById(R.id.rvData);
        tvPrice = findViewById(R.id.tvPrice);
        btnBuy = findViewById(R.id.btnBuy);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(productClassBean.title);
        tvPrice.setText("¥" + productClassBean.minPrice);
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvData.setLayoutManager(linearLayoutManager);
        adapter = new ClassDetailsAdapter(this, data, productClassBean);
        rvData.setAdapter(adapter);
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCourse();
            }
        });
    }

    private void initData() {
        // Row 0: the header.
        data.add(new ClassHeaderBean(productClassBean.title, productClassBean.startTime, productClassBean.endTime, productClassBean.lessonNum));
        // 详情图必须是 String 行（null 会被适配器当成头部）
        data.add(productClassBean.detailImagePath == null ? "" : productClassBean.detailImagePath);
        // Row 2 is the same lessonList object that getSchedule later fills in place, so notifying
        // its index refreshes the schedule without rebuilding data.
        data.add(lessonList);
        // Row 3 is wrapped in TeacherList, a different type from the lesson list; a null teachers
        // field leaves it empty.
        TeacherList<ProductClassBean.Teachers> teachers = new TeacherList<>();
        if (productClassBean.teachers != null) {
            teachers.addAll(productClassBean.teachers);
        }
        data.add(teachers);
        adapter.notifyDataSetChanged();
    }

    /**
     * 课表：取第一门课程的课程表，按课表标题分组
     */
    private void getSchedule() {
        if (productClassBean.courseCategoryLists == null || productClassBean.courseCategoryLists.isEmpty()) {
            return;
        }
        // Only the first course's schedule is requested, even when several courses exist.
        NetworkManager.getInstance().getCourseTableByCourseId(productClassBean.courseCategoryLists.get(0).courseId, lifecycleDestroy(),
                new ResultSubscriber<List<ClassScheduleBean>>(mContext) {
                    @Override
                    protected void onError(ResultException e) {
                        ToastUtil.showToast(e.getMsg());
                    }

                    @Override
                    public void onNext(@NonNull List<ClassScheduleBean> classScheduleBeans) {
                        // Cleared first, so a repeated response does not add duplicate lessons.
                        lessonList.clear();
                        for (ClassScheduleBean schedule : classScheduleBeans) {
                            if (schedule.lessonList == null) {
                                continue;
                            }
                            // Tags each lesson with its schedule title and its index within that
                            // schedule. Schedules "A" with 3 lessons and "B" with 2 give A/0, A/1,
                            // A/2, B/0, B/1. A schedule with a null lesson list adds nothing.
                            for (int j = 0; j < schedule.lessonList.size(); j++) {
                                schedule.lessonList.get(j).groupName = schedule.title;
                                schedule.lessonList.get(j).groupIndex = j;
                            }
                            lessonList.addAll(schedule.lessonList);
                        }
                        // indexOf finds row 2, because lessonList itself sits there and the
                        // earlier rows are not lists; only that row rebinds.
                        adapter.notifyItemChanged(data.indexOf(lessonList));
                    }
                });
    }

    /**
     * 购买：有多门课程时先选择课程，已购买的课程不再下单
     */
    private void chooseCourse() {
        final List<ProductClassBean.CourseCategoryLists> courses = productClassBean.courseCategoryLists;
        if (courses == null || courses.isEmpty()) {
            ToastUtil.showToast("暂无可购买的课程!");
            return;
        }
        // A single course skips the picker.
        if (courses.size() == 1) {
            toPay(courses.get(0));
            return;
        }
        String[] names = new String[courses.size()];
        for (int i = 0; i < courses.size(); i++) {
            names[i] = courses.get(i).courseName;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("选择课程")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes names, which is built in the same order as courses.
                        toPay(courses.get(which));
                    }
                })
                .show();
    }

    private void toPay(ProductClassBean.CourseCategoryLists course) {
        // hasBuy == 1 means the course is already bought, so a toast is shown instead of an order.
        if (course.hasBuy == 1) {
            ToastUtil.showToast("已购买该课程");
            return;
        }
        Intent intent = new Intent(mActivity, OrderToPayActivity.class);
        // DATE joins the first 10 characters of the start time and end time with "-"; both strings
        // must be at least 10 characters long.
        intent.putExtra("DATE", productClassBean.startTime.substring(0, 10) + "-" + productClassBean.endTime.substring(0, 10));
        intent.putExtra("DATA", course);
        startActivity(intent);
    }

    @Override
    public void scrollIndex(int position) {
        // An offset of 0 puts the row's top at the top of the list.
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
    }
}
