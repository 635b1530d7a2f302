/*
 * Binds the fields that every course row shares, then calls the subclass's setData for
 * type-specific parts such as the image. A price of 0 shows "免费" and hides tv_tag. Any other price
 * is shown as plain text with the tag visible, so 99 shows "99" and the tag appears.
 */
package com.sk.weichat.teacher.adapter.provider;


import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.sk.weichat.R;
import com.sk.weichat.teacher.model.entity.TeacherCourseListBean;

public abstract class BaseStudyItemProvider extends BaseItemProvider<TeacherCourseListBean, BaseViewHolder> {

    private String mChannelCode;

    public BaseStudyItemProvider(String channelCode) {
        mChannelCode = channelCode;
    }

    @Override
    public void convert(BaseViewHolder helper, TeacherCourseListBean data, int position) {
        // A row with an empty title is bound in full too, and setData() runs.
        helper.setText(R.id.tv_title, data.getTitle());
        helper.setText(R.id.tv_money, data.getPrice() == 0 ? "免费" : data.getPrice() + "");
        helper.setText(R.id.tv_item, data.getTips());
        helper.setText(R.id.tv_introduce, data.getIntroduce());
        helper.setVisible(R.id.tv_tag,data.getPrice() == 0 ? false : true);

        // Runs last, so a subclass can override anything bound above.
        setData(helper, data);
    }

    protected abstract void setData(BaseViewHolder helper, TeacherCourseListBean data);
}
