/*
 * Lists scheduled live previews with cover, title and time, and lets the user watch the trailer,
 * watch the preview or open a per-row delete overlay. Each bean's isForDelete flag, stored in the
 * list shared with the caller, controls whether that row's overlay shows. Tapping the more icon
 * makes the tapped row the only one with the overlay. Both the watch button and the overlay hand
 * the bean to the same OnClikeItemListener, with isForDelete false or true respectively, so the
 * listener tells the two actions apart by that flag. The listener has to be set through
 * setmOnClikeItemListener before either is tapped.
 */
package com.sk.weichat.live.activity.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.sk.weichat.bean.LivePreviewBean;
import com.sk.weichat.network.Util;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.util.GlideUtil;

import java.util.List;

public class LivePreViewAdapter extends RecyclerView.Adapter<LivePreViewAdapter.LivePreViewHodler> {
    /**
     * Receives the LivePreviewBean for both watch and delete taps; it stays null until the setter
     * is called.
     */
    OnClikeItemListener mOnClikeItemListener;
    List<LivePreviewBean> listBean;
    Activity mActivity;

    public void setmOnClikeItemListener(OnClikeItemListener onClikeItemListener) {
        mOnClikeItemListener = onClikeItemListener;
    }

    public LivePreViewAdapter(List<LivePreviewBean> listBean, Activity activity) {
        this.listBean = listBean;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public LivePreViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_live_preview, parent, false);
        return new LivePreViewHodler(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LivePreViewHodler holder, int position) {
        LivePreviewBean livePreviewBean = listBean.get(position);
        // INVISIBLE rather than GONE keeps the overlay's space in the layout, so rows do not
        // change size when it toggles.
        if (livePreviewBean.isForDelete) {
            holder.rlDeleteTrailer.setVisibility(View.VISIBLE);
        } else {
            holder.rlDeleteTrailer.setVisibility(View.INVISIBLE);
        }
        holder.tvLiveTitle.setText(livePreviewBean.title);
        holder.tvLiveTime.setText("直播时间 " + livePreviewBean.liveTime);
        GlideUtil.GlideNormal(mActivity, livePreviewBean.coverAddr, holder.ivLiveBg);
        // The trailer button opens the preview's h5Url in a web page through IntentUtils.jumpWeb
        // and does not involve the listener.
        holder.ViewTrailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.jumpWeb(mActivity, livePreviewBean.h5Url);
            }
        });
        holder.tvLookLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the callback so the listener sees a watch action, and
                // the redraw then hides this row's overlay.
                livePreviewBean.isForDelete = false;
                mOnClikeItemListener.OnItemClike(livePreviewBean);
                notifyDataSetChanged();
            }
        });
        holder.moreActoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first leaves at most one overlay. Example: the overlay is on
                // row 2 and the user taps more on row 0; afterwards only row 0 shows it.
                for (LivePreviewBean previewBean : listBean) {
                    previewBean.isForDelete = false;
                }
                livePreviewBean.isForDelete = true;
                notifyDataSetChanged();
            }
        });
        holder.rlDeleteTrailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set true so the listener treats this as a delete. No redraw happens
                // here.
                livePreviewBean.isForDelete = true;
                mOnClikeItemListener.OnItemClike(livePreviewBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when Util.notEmpty rejects the list, so a null list does not reach
        // size().
        return Util.notEmpty(listBean) ? listBean.size() : 0;
    }

    class LivePreViewHodler extends RecyclerView.ViewHolder {

        private LinearLayout llLiveItem;
        private RelativeLayout rlDeleteTrailer;
        private RoundedImageView ivLiveBg;
        private TextView tvLiveTitle;
        private TextView tvLiveTime;
        private LinearLayout llLiveAction;
        private QMUIRoundButton ViewTrailer;
        private QMUIRoundButton tvLookLive;

        private ImageView moreActoin;

        public LivePreViewHodler(View itemView) {
            super(itemView);
            llLiveItem = (LinearLayout) itemView.findViewById(R.id.llLiveItem);
            rlDeleteTrailer = (RelativeLayout) itemView.findViewById(R.id.rlDeleteTrailer);
            ivLiveBg = (RoundedImageView) itemView.findViewById(R.id.ivLiveBg);
            tvLiveTitle = (TextView) itemView.findViewById(R.id.tvLiveTitle);
            tvLiveTime = (TextView) itemView.findViewById(R.id.tvLiveTime);
            llLiveAction = (LinearLayout) itemView.findViewById(R.id.llLiveAction);
            ViewTrailer = (QMUIRoundButton) itemView.findViewById(R.id.ViewTrailer);
            tvLookLive = (QMUIRoundButton) itemView.findViewById(R.id.tvLookLive);
            moreActoin = (ImageView) itemView.findViewById(R.id.moreActoin);
        }
    }

    public interface LookPreview {
        void startLookPreview(String coverAddr, String title, String liveTime, String h5Url);
    }
}
