/*
 * Binds study items of view type 300 with the left-picture layout. It loads the item's image URL
 * unchanged into the image view through GlideUtils, and the base class fills the shared text
 * fields.
 */
package com.sk.weichat.study.adapter.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.info.util.GlideUtils;
import com.sk.weichat.study.model.entity.StudyListBean;

public class LeftPicCourseItemProvider extends BaseStudyItemProvider {

    public LeftPicCourseItemProvider(String channelCode) {
        super(channelCode);
    }

    @Override
    public int viewType() {
        return 300;
    }

    @Override
    public int layout() {
        return R.layout.item_pic_left_course;
    }

    @Override
    protected void setData(BaseViewHolder helper, StudyListBean data) {
        GlideUtils.load(mContext, data.image, (ImageView) helper.getView(R.id.iv_img));
    }
}
