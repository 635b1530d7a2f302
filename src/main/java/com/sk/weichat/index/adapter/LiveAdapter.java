/*
 * Fills one row per live course entry. It loads the thumbnail with Glide, turns the numeric live
 * state into a status label, sets title and start time, and shows the top tag only for pinned
 * entries.
 */
package com.sk.weichat.index.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.index.model.InfoChildBean;

import java.util.List;

public class LiveAdapter extends BaseQuickAdapter<InfoChildBean.CourseLiveListBean, BaseViewHolder> {
    private Context mContext;

    public LiveAdapter(Context context, int layoutResId, @Nullable List<InfoChildBean.CourseLiveListBean> data) {
        super(layoutResId, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoChildBean.CourseLiveListBean item) {
        // A gray default image covers both loading and failure.
        Glide.with(mContext)
                .load(item.getPicture())
                .apply(new RequestOptions()
                .placeholder(R.drawable.default_gray)
                .error(R.drawable.default_gray))
                .into((ImageView) helper.getView(R.id.iv_live_thumbnail));
         String status;
        // 0 gives the preview label and 1 the live-now label. Any other value, e.g. 2 or -1, gives
        // the ended label.
        if(item.getLiveState()==0){
             status="预告";
         }else if(1==item.getLiveState()){
             status="直播中";
         }else{
             status="已结束";
         }
        helper.setText(R.id.tv_live_title, item.getName())
                .setText(R.id.tv_live_status, status)
                .setText(R.id.tv_live_time, "开播时间："+item.getLiveDateStr());
        TextView tv_top = helper.getView(R.id.tv_top);
        // Visibility is set both ways because recycled rows may still carry the previous item's
        // state.
        tv_top.setVisibility(item.isTop() ? View.VISIBLE : View.GONE);
    }
}
