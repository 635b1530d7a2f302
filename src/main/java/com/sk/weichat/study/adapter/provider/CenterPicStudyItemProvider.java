/*
 * Binds study items of view type 200, which show a large picture. On live channels it also sets a
 * bottom-right caption that depends on the item's state.
 */
package com.sk.weichat.study.adapter.provider;

import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.info.util.GlideUtils;
import com.sk.weichat.study.model.entity.StudyListBean;

public class CenterPicStudyItemProvider extends BaseStudyItemProvider {

    public CenterPicStudyItemProvider(String channelCode) {
        super(channelCode);
    }

    @Override
    public int viewType() {
        return 200;
    }

    @Override
    public int layout() {
        return R.layout.item_center_pic_study;
    }

    @Override
    protected void setData(BaseViewHolder helper, StudyListBean data) {
        Log.e("CenterPicStudy",data.toString());
        // Swaps the list-size path segment for the large one. For example,
        // ".../list/300x196/a.jpg" becomes ".../large/a.jpg".
        GlideUtils.load(mContext, data.image.replace("list/300x196","large"), (ImageView) helper.getView(R.id.iv_img));

        // Any channel code that contains "live" counts as live. For other channels, the corner
        // views are never touched here.
        if (mChannelCode.indexOf("live")>-1) {
            //直播课
            helper.setVisible(R.id.ll_bottom_right,true);
            // State 0 shows the scheduled time, 1 shows the participant count and 2 shows an ended
            // notice. Any other state leaves the earlier text in place.
            if (data.state==0) {
                helper.setText(R.id.tv_bottom_right,data.liveTime+"直播");
            }else if (data.state==1) {
                helper.setText(R.id.tv_bottom_right," 直播"+data.liveNum+"人参与");
            }else if (data.state==2) {
                helper.setText(R.id.tv_bottom_right," 直播已结束");
            }
        }
    }
}
