/*
 * Draws one teacher row for TeacherListAdapter's only view type using the item_teacher layout. It
 * fills the avatar, name, title and introduction straight from the bean's public fields.
 */
package com.sk.weichat.teacher.adapter.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.sk.weichat.R;
import com.sk.weichat.info.util.GlideUtils;
import com.sk.weichat.teacher.adapter.TeacherListAdapter;
import com.sk.weichat.teacher.model.entity.TeacherListBean;

public class BaseTeacherItemProvider extends BaseItemProvider<TeacherListBean, BaseViewHolder> {

    private String mChannelCode;

    public BaseTeacherItemProvider(String channelCode) {
        mChannelCode = channelCode;
    }

    @Override
    public void convert(BaseViewHolder helper, TeacherListBean data, int position) {
        // Rewrites the "list/300x196" path segment to "large", so ".../list/300x196/a.jpg" loads
        // ".../large/a.jpg"; a URL without that segment is loaded unchanged.
        GlideUtils.load(mContext,data.photo.replace("list/300x196","large"), (ImageView) helper.getView(R.id.avatar_img));
        helper.setText(R.id.teacherName, data.name);
        helper.setText(R.id.teacherTitle, data.title);
        helper.setText(R.id.teacherIntroduce, data.introduce);

    }

    @Override
    public int viewType() {
        // This value must match TeacherListAdapter.getViewType(), or rows get no provider.
        return TeacherListAdapter.DEFAULT_TEACGER;
    }

    @Override
    public int layout() {
        return R.layout.item_teacher;
    }
}
