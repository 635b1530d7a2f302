/*
 * Binds the three-picture row by loading images 0, 1 and 2 into three views in order. getViewType
 * routes only lists of exactly three images here, which keeps these indexes in range.
 */
package com.sk.weichat.info.adapter.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.bean.info.InfoListBean;
import com.sk.weichat.info.adapter.NewsListAdapter;
import com.sk.weichat.info.util.GlideUtils;

public class ThreePicNewsItemProvider extends BaseNewsItemProvider {
    public ThreePicNewsItemProvider(String channelCode) {
        super(channelCode);
    }

    @Override
    protected void setData(BaseViewHolder helper, InfoListBean data) {
        // Urls are loaded as given, unlike the centered layout, which swaps in the larger image
        // path.
        GlideUtils.load(mContext,data.image_list.get(0).url,helper.<ImageView>getView(R.id.iv_img1));
        GlideUtils.load(mContext,data.image_list.get(1).url,helper.<ImageView>getView(R.id.iv_img2));
        GlideUtils.load(mContext,data.image_list.get(2).url,helper.<ImageView>getView(R.id.iv_img3));
    }

    @Override
    public int viewType() {
        return NewsListAdapter.THREE_PICS_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_three_pics_news;
    }
}
