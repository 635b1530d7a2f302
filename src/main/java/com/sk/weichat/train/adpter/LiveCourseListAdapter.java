/*
 * Binds rows of the live course list. Each row shows the teacher's name, title and photo, the
 * subject, the introduction, a status text and a cover image, and tapping it opens
 * LiveDetailActivity for that course.
 */
package com.sk.weichat.train.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.live.activity.LiveDetailActivity;
import com.sk.weichat.train.bean.LiveListBean;

import java.util.List;

/**
 * 直播课程列表
 */
public class LiveCourseListAdapter extends BaseQuickAdapter<LiveListBean, BaseViewHolder> {
    Context context;


    public LiveCourseListAdapter(Context context, @Nullable List<LiveListBean> data) {
        super(R.layout.item_train_live_list, data);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, LiveListBean item) {
        helper.setText(R.id.teacherName, item.getTeacherName());
        helper.setText(R.id.liveIntroduction, item.getIntroduce());

        helper.setText(R.id.teacherName, item.getTeacherName());
        helper.setText(R.id.teacherTitle, item.getSpeciality());
        helper.setText(R.id.liveSubject, item.getTitle());
        // Follows the same status rule as LiveCourseAdapter but reads getState: 0 gives the start
        // time plus 开始, 1 gives 直播中, and anything else gives 已结束.
        String tevLiveTime = item.getState() == 0 ?
                item.getLiveTime() + "开始" : 1 == item.getState() ? "直播中" : "已结束";

        helper.setText(R.id.liveTime, tevLiveTime);

        Glide.with(context).asDrawable().load(item.getImage()).into((ImageView) helper.getView(R.id.image));
        Glide.with(context).asDrawable().load(item.getTeacherPhoto()).into((ImageView) helper.getView(R.id.teacherPhoto));


        // The listener is set again on each bind so that a recycled row opens the course it now
        // shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LiveDetailActivity.class);
                // The course id travels as an intent extra under the key "Live_Course".
                intent.putExtra("Live_Course", item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
