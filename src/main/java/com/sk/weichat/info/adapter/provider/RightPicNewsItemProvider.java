/*
 * Binds the right-picture row by hiding the duration block and loading the first image. The title,
 * counts, date and tag come from BaseNewsItemProvider.
 */
package com.sk.weichat.info.adapter.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.bean.info.InfoListBean;
import com.sk.weichat.info.adapter.NewsListAdapter;
import com.sk.weichat.info.util.GlideUtils;

public class RightPicNewsItemProvider extends BaseNewsItemProvider {
    public RightPicNewsItemProvider(String channelCode) {
        super(channelCode);
    }

    @Override
    protected void setData(BaseViewHolder helper, InfoListBean data) {
        helper.setVisible(R.id.ll_duration,false);
        // The url is used as given, without the larger-path rewrite of the centered layout. At
        // least one image is required.
        GlideUtils.load(mContext,data.image_list.get(0).url,helper.<ImageView>getView(R.id.iv_img));
    }

    @Override
    public int viewType() {
        return NewsListAdapter.RIGHT_PIC_VIDEO_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_pic_video_news;
    }
}
