/*
 * Shows a grid of courses whose list arrives as a JSON string in the fragment's arguments under
 * COURSE_INFO. initData decodes that string with Gson into course beans and hands them to a
 * GridApapter on courseGrid, so the grid must already be bound when initData runs; lazyInitView
 * and initListener do nothing.
 */
package com.sk.weichat.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sk.weichat.R;
import com.sk.weichat.home.adapter.GridApapter;
import com.sk.weichat.home.model.entity.HomeInfo;
import com.sk.weichat.study.base.LazyFragment;

import java.util.List;

public class CourseFragment extends LazyFragment {
    public static final String COURSE_INFO = "courseInfo";

    private GridApapter gridAdapter;
    private List<HomeInfo.RecommandCoursesBean.CoursesBean> courseItems;
    private Gson mGson = new Gson();
    @BindView(R.id.courseGrid)
    GridView courseGrid;

    /**
     * Sets no arguments, so callers must put a COURSE_INFO string into the arguments before the
     * fragment's data is initialised.
     */
    public static CourseFragment getInstance() {
        CourseFragment sf = new CourseFragment();
        return sf;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_course;
    }

    @Override
    protected void initData() {
        String course = getArguments().getString(COURSE_INFO);
        // The anonymous TypeToken keeps the generic element type, so Gson builds CoursesBean
        // objects rather than plain maps.
        courseItems = mGson.fromJson(course, new TypeToken<List<HomeInfo.RecommandCoursesBean.CoursesBean>>(){}.getType());
        initAdapter();
    }

    @Override
    protected void initListener() {

    }

    private void initAdapter() {
        // The adapter is given the decoded list directly.
        gridAdapter = new GridApapter(courseItems, getContext());
        courseGrid.setAdapter(gridAdapter);
    }
}
