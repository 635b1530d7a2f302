/*
 * Binds each standalone course to a buy_course_item row showing a rounded cover image, the course
 * name, the teacher title and a two-state progress label. Tapping a row formats course_detial_url
 * with the course id and the current user's work id and user id, then opens it through
 * IntentUtils.jumpWeb. The constructor list is also kept in mData, which BuyItemFragment reads to
 * decide whether to show its empty view.
 */
package com.sk.weichat.alreadybought;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.bean.User;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.base.CoreManager;

import java.util.List;

public class CourseAdapter extends BaseQuickAdapter<BoughtBean.CourseDetailListBeanX, BaseViewHolder> {

    Context context;
    /**
     * Holds the list exactly as the constructor received it, null included. BuyItemFragment reads
     * this field, not the base adapter's data, for its empty check.
     */
    List<?> mData;

    public CourseAdapter(Context context, @Nullable List<BoughtBean.CourseDetailListBeanX> data) {
        super(R.layout.buy_course_item, data);
        this.mData = data;
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BoughtBean.CourseDetailListBeanX item) {
        Glide.with(mContext).asBitmap().load(item.getPicture()).apply(new RequestOptions().transform(new RoundedCorners(8))).into((ImageView) helper.getView(R.id.imageiv));
        helper.setText(R.id.courseName, item.getName());
        // Falls back to an empty string when the course has no teacher info, so getTitle is never
        // called on null.
        helper.setText(R.id.specialty, item.getTeacherBeanInfo()==null?"":item.getTeacherBeanInfo().getTitle());

        RoundTextView progress = helper.getView(R.id.progress);

        // Only two states exist. A complete course shows 100% in #307769; anything else shows 0%
        // in #D87D33. Both branches set text and color, so a recycled row never keeps the previous
        // item's label.
        if(item.isComplete()){
            progress.setText("学习进度：100%");
            progress.setTextColor(Color.parseColor("#307769"));
        }else{
            progress.setText("学习进度：0%");
            progress.setTextColor(Color.parseColor("#D87D33"));
        }


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String workId = "";
                String userId = "";
                // With no current user, workId and userId stay empty strings, and the URL is still
                // formatted and opened.
                User user = CoreManager.getSelf(mContext);
                if (user != null) {
                    workId = user.getWorkId();
                    userId = user.getUserId();
                }

                // Arguments go in the order course id, work id, user id. They must match the
                // placeholder order in course_detial_url.
                String url = String.format(ServerAddress.course_detial_url, item.getId(), workId, userId);
                IntentUtils.jumpWeb(context, url);
            }
        });

    }


}
