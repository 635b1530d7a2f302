/*
 * Concrete course-row provider: it uses the item_pic_left_course layout and adds only the course
 * image. The base class has already bound the title, price, tips and introduction.
 */
package com.sk.weichat.teacher.adapter.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.info.util.GlideUtils;
import com.sk.weichat.teacher.adapter.CourseListAdapter;
import com.sk.weichat.teacher.model.entity.TeacherCourseListBean;

public class LeftPicCourseItemProvider extends BaseStudyItemProvider {

    public LeftPicCourseItemProvider(String channelCode) {
        super(channelCode);
    }

    @Override
    protected void setData(BaseViewHolder helper, TeacherCourseListBean data) {

        // Loads the course image into iv_img after the base class has set the texts.
        GlideUtils.load(mContext, data.getImage(), (ImageView) helper.getView(R.id.iv_img));

    }

    @Override
    public int viewType() {
        // This must match CourseListAdapter.getViewType(), which returns this id for every row.
        return CourseListAdapter.RIGHT_PIC_VIDEO_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_pic_left_course;
    }
}
