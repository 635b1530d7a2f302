/*
 * Binds live courses to rows, showing the teacher name, the subject, a status text, the cover
 * picture and a circle-cropped teacher photo loaded with Glide.
 */
package com.sk.weichat.train.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.train.TrainData;

import java.util.List;

/**
 * 直播课程
 */
public class LiveCourseAdapter extends BaseQuickAdapter<TrainData.CourseLive, BaseViewHolder> {
    Context context;


    public LiveCourseAdapter(Context context, @Nullable List<TrainData.CourseLive> data) {
        super(R.layout.item_train_livecourse, data);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, TrainData.CourseLive item) {

        helper.setText(R.id.teacherName, item.getTeacherName());
        helper.setText(R.id.liveSubject, item.getName());

        // State 0 shows the start time followed by 开始, state 1 shows 直播中, and any other value
        // shows 已结束; for example, state 2 reads 已结束.
        String tevLiveTime = item.getLiveState() == 0 ?
                item.getLiveTime() + "开始" : 1 == item.getLiveState() ? "直播中" : "已结束";

        helper.setText(R.id.liveTime, tevLiveTime);

        Glide.with(context).asDrawable().load(item.getPicture()).into((ImageView) helper.getView(R.id.image));
        // circleCrop applies only to the teacher photo; the cover picture keeps its own shape.
        Glide.with(context).asDrawable().load(item.getPhoto()).apply(new RequestOptions().circleCrop()).into((ImageView) helper.getView(R.id.teacherPhoto));


    }
}
