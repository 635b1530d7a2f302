/*
 * Fills one row of a BaseQuickAdapter list per course entry. It loads the thumbnail with Glide and
 * sets title, teacher, top tag and viewer count. It then picks either a free label or a current
 * price plus a struck-through old price.
 */
package com.sk.weichat.index.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.index.model.InfoChildBean;
import com.sk.weichat.train.MyTextUtils;

import java.util.List;

public class CourseAdapter extends BaseQuickAdapter<InfoChildBean.CourseDetailListBean, BaseViewHolder> {
    private Context mContext;

    public CourseAdapter(Context context, int layoutResId, @Nullable List<InfoChildBean.CourseDetailListBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoChildBean.CourseDetailListBean item) {
        // The same default image is shown while loading and when the load fails.
        Glide.with(mContext)
                .load(item.getPicture())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.avatar_normal)
                        .error(R.drawable.avatar_normal))
                .into((ImageView) helper.getView(R.id.iv_course_thumbnail));
        helper.setText(R.id.tv_course_title, item.getName())
                .setText(R.id.tv_course_teacher, item.getTeacherName())
                .setVisible(R.id.tv_top,item.isTop())
                .setText(R.id.tv_course_look, item.getStudyNum()+"人观看");
        // The match is on the exact string: null or "0.00" counts as free, but "0" or "0.0" falls
        // into the paid branch.
        if(item.getPrice()==null || item.getPrice().equals("0.00")){
            helper.setText(R.id.tv_course_price, "免费");
            helper.getView(R.id.tv_course_oldprice).setVisibility(View.GONE);
        }else{
            // For example, price "19.90" shows "¥19.90", and the line price goes through
            // MyTextUtils.linePrice for the old-price view.
            helper.setText(R.id.tv_course_price, "¥"+item.getPrice());
            helper.setText(R.id.tv_course_oldprice, MyTextUtils.linePrice("¥"+item.getLinePrice()));
            // Shown again explicitly because rows are recycled, and an earlier free item may have
            // hidden this view.
            helper.getView(R.id.tv_course_oldprice).setVisibility(View.VISIBLE);
        }

    }
}
