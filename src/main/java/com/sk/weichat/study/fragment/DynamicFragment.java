/*
 * Shows one course's details as a single row: initData reads the course as JSON from the
 * courseInfo argument, parses it with Gson into a CourseInfo and hands a one-item list to
 * MineDynamicAdapter. lazyInitView sets up a vertical list with a divider decoration.
 */
package com.sk.weichat.study.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sk.weichat.R;
import com.sk.weichat.study.adapter.MineDynamicAdapter;
import com.sk.weichat.study.base.LazyFragment;
import com.sk.weichat.study.model.entity.CourseInfo;
import com.sk.weichat.study.view.NormalDecoration;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends LazyFragment {
    /**
     * Key read in initData; getInstance sets no arguments, so callers must attach a Bundle holding
     * the course JSON under this key.
     */
    public static final String COURSE_INFO="courseInfo";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private Gson mGson = new Gson();
    private CourseInfo courseInfo;
    private MineDynamicAdapter adapter;

    public static DynamicFragment getInstance(){
        return new DynamicFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Divider colour is mainGrayF8, and its thickness comes from the one dimension resource.
        recyclerView.addItemDecoration(new NormalDecoration(ContextCompat.getColor(mActivity, R.color.mainGrayF8),
                (int) mActivity.getResources().getDimension(R.dimen.one)));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        String dynamicStr = getArguments().getString(COURSE_INFO);
        courseInfo = mGson.fromJson(dynamicStr,new TypeToken<CourseInfo>() {}.getType());
        initAdapter();

    }

    private void initAdapter() {


        List<CourseInfo> list=new ArrayList<>();
        // The list always holds exactly one entry, the parsed course.
        list.add(courseInfo);
        adapter = new MineDynamicAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        adapter.addAll(list);
    }
}
