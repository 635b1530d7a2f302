/*
 * Lists a streamer's broadcasts (ReplayVideoBean) with cover, title, creation time and viewer
 * count. Whether stopTime is set decides if a row shows the replay label or the live icon and
 * watch button. A row tap passes the bean to the OnClikeItemListener registered through
 * setmOnClikeItemListener. The list is shared by reference with the caller.
 */
package com.sk.weichat.live.activity.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sk.weichat.R;
import com.sk.weichat.live.bean.RecordDataBean;
import com.sk.weichat.network.Util;
import com.sk.weichat.util.GlideUtil;

import java.util.List;

public class PusherMainPageAdapter extends RecyclerView.Adapter<PusherMainPageAdapter.PusherMainPageHodler> {
    /**
     * Must be set before any row is tapped. It receives a ReplayVideoBean.
     */
    OnClikeItemListener mOnClikeItemListener;
    List<RecordDataBean.ReplayVideoBean> replayVideoBeanList;
    Activity mActivity;

    public void setmOnClikeItemListener(OnClikeItemListener onClikeItemListener) {
        mOnClikeItemListener = onClikeItemListener;
    }

    public PusherMainPageAdapter(List<RecordDataBean.ReplayVideoBean> replayVideoBeanList, Activity activity) {
        this.replayVideoBeanList = replayVideoBeanList;
        mActivity = activity;
    }

    @NonNull
    @Override
    public PusherMainPageHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pusher_live_new, parent, false);
        return new PusherMainPageHodler(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PusherMainPageHodler holder, final int position) {
        RecordDataBean.ReplayVideoBean replayVideoBean = replayVideoBeanList.get(position);
        // A non-empty stopTime marks an ended broadcast; null or empty counts as still live. Both
        // branches set every toggled view, because a recycled holder would otherwise keep the
        // previous row's visibility.
        if (!TextUtils.isEmpty(replayVideoBean.stopTime)) {
            holder.rePlay.setVisibility(View.VISIBLE);
            holder.tvLookLive.setVisibility(View.GONE);
            holder.tvLookLive.setVisibility(View.GONE);
            holder.ivLiving.setVisibility(View.GONE);
        }else{
            holder.tvLookLive.setVisibility(View.VISIBLE);
            holder.ivLiving.setVisibility(View.VISIBLE);
            holder.rePlay.setVisibility(View.GONE);
            holder.tvLookLive.setVisibility(View.VISIBLE);
        }
        // The viewer count is joined with the 人 suffix, so 12 shows as "12人".
        holder.tvLiveNum.setText(replayVideoBean.viewerNum+"人");
        holder.tvLiveTitle.setText(replayVideoBean.title);
        // creatime is shown as stored, without date formatting.
        holder.tvLiveTime.setText(replayVideoBean.creatime);
        GlideUtil.GlideNormal(mActivity, replayVideoBean.coverAddr, holder.ivLiveBg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the bean itself rather than the position, so the listener gets the
                // data this row was bound with.
                mOnClikeItemListener.OnItemClike(replayVideoBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when Util.notEmpty rejects the list, so a null list does not reach
        // size().
        return Util.notEmpty(replayVideoBeanList) ? replayVideoBeanList.size() : 0;
    }

    /**
     * Caches the row's views once at inflation so that onBindViewHolder can set them directly.
     */
    class PusherMainPageHodler extends RecyclerView.ViewHolder {
        public LinearLayout llLiveItem;
        public RoundedImageView ivLiveBg;
        public TextView tvLiveTitle;
        public TextView tvLiveTime;
        public RelativeLayout rlLiving;
        public ImageView ivLiving;
        public TextView rePlay;
        public TextView tvLiveNum;

        public QMUIRoundButton tvLookLive;


        public PusherMainPageHodler(View itemView) {
            super(itemView);
            ivLiving = (ImageView) itemView.findViewById(R.id.ivLiving);
            rePlay = (TextView) itemView.findViewById(R.id.rePlay);
            llLiveItem = (LinearLayout) itemView.findViewById(R.id.llLiveItem);
            ivLiveBg = (RoundedImageView) itemView.findViewById(R.id.ivLiveBg);
            tvLiveTitle = (TextView) itemView.findViewById(R.id.tvLiveTitle);
            tvLiveTime = (TextView) itemView.findViewById(R.id.tvLiveTime);
            rlLiving = (RelativeLayout) itemView.findViewById(R.id.rlLiving);
            tvLiveNum = (TextView) itemView.findViewById(R.id.tvLiveNum);
            tvLookLive = (QMUIRoundButton) itemView.findViewById(R.id.tvLookLive);
        }
    }
}
