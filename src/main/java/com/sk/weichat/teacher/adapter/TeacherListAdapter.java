/*
 * Teacher-list adapter with exactly one row type: every TeacherListBean maps to DEFAULT_TEACGER
 * and is drawn by BaseTeacherItemProvider.
 */
package com.sk.weichat.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.sk.weichat.teacher.adapter.provider.BaseTeacherItemProvider;
import com.sk.weichat.teacher.model.entity.TeacherListBean;

import java.util.List;

public class TeacherListAdapter extends MultipleItemRvAdapter<TeacherListBean, BaseViewHolder> {

    public static final int DEFAULT_TEACGER = 100;

    private String mChannelCode;

    public TeacherListAdapter(String channelCode, @Nullable List<TeacherListBean> data) {
        super(data);
        // Assigned before finishInitialize(), because registerItemProvider passes this value to
        // the provider.
        mChannelCode = channelCode;
        //这个方法需要调用一次
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new BaseTeacherItemProvider(mChannelCode));

    }

    @Override
    protected int getViewType(TeacherListBean bean) {
        int viewtype;
        // The row type ignores the bean, and it must match BaseTeacherItemProvider.viewType() for
        // rows to find their provider.
        viewtype = DEFAULT_TEACGER;
        return viewtype;
    }
}
