/*
 * Course-row adapter with a single row type: every TeacherCourseListBean maps to
 * RIGHT_PIC_VIDEO_NEWS, which LeftPicCourseItemProvider draws.
 */
package com.sk.weichat.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.sk.weichat.teacher.adapter.provider.LeftPicCourseItemProvider;
import com.sk.weichat.teacher.model.entity.TeacherCourseListBean;

import java.util.List;

public class CourseListAdapter extends MultipleItemRvAdapter<TeacherCourseListBean, BaseViewHolder> {

    public static final int RIGHT_PIC_VIDEO_NEWS = 300;

    private String mChannelCode;

    public CourseListAdapter(String channelCode, @Nullable List<TeacherCourseListBean> data) {
        super(data);
        // Set before finishInitialize(); registerItemProvider reads this field when it builds the
        // provider.
        mChannelCode = channelCode;
        //这个方法需要调用一次
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new LeftPicCourseItemProvider(mChannelCode));

    }

    @Override
    protected int getViewType(TeacherCourseListBean bean) {
        int viewtype;
        // The bean is never inspected, so every row gets the same layout. This id must equal
        // LeftPicCourseItemProvider.viewType().
        viewtype = RIGHT_PIC_VIDEO_NEWS;
        return viewtype;
    }
}
