/*
 * Binds a recommended row of InfoChildBean.SysInformationListBean with three pictures to the
 * item_info_news3 layout, for items of type 400. convert sets the author and time, decides the
 * tv_top tag's visibility from isTop, and fills the title through SpanTvUtils.calculateTag2, or
 * with an empty string when the subject is empty. setData then loads the first three images and
 * the author avatar. Rows with an empty subject are still fully bound.
 */
package com.sk.weichat.index.adapter.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.sk.weichat.R;
import com.sk.weichat.index.model.InfoChildBean;
import com.sk.weichat.info.util.GlideUtils;
import com.sk.weichat.util.SpanTvUtils;

/**
 * 三图推荐新闻适配器
 */
public class ThreePicRecommendNewsItemProvider extends BaseItemProvider<InfoChildBean.SysInformationListBean, BaseViewHolder> {
    private String mChannelCode;

    public ThreePicRecommendNewsItemProvider(String channelCode) {
        this.mChannelCode = channelCode;
    }

    @Override
    public void convert(BaseViewHolder helper, InfoChildBean.SysInformationListBean item, int position) {

        // A row with no subject still binds its other fields and shows an empty title.
        helper.setText(R.id.tv_author, item.getCreatName())
                .setVisible(R.id.tv_top, item.isTop())
                .setText(R.id.tv_time, item.getCreateDate());
        TextView topView = helper.getView(R.id.tv_top);
        TextView tilleView = helper.getView(R.id.tv_title);
        // A row where isTop is false ends with tv_top GONE, so the tag takes no space beside the
        // title.
        topView.setVisibility(item.isTop() ? View.VISIBLE : View.GONE);
        // A non-empty tv_title gets its text only through calculateTag2, not setText.
        if (TextUtils.isEmpty(item.getSubject())) {
            tilleView.setText("");
        } else {
            SpanTvUtils.calculateTag2(topView, tilleView, item.getSubject());
        }
        setData(helper, item);
    }

    @Override
    public int viewType() {
        return 400;
    }

    @Override
    public int layout() {
        return R.layout.item_info_news3;
    }

    /**
     * Reads indexes 0 to 2 of getImages() with no size check, so the list needs at least three
     * entries.
     */
    protected void setData(BaseViewHolder helper, InfoChildBean.SysInformationListBean item) {
        GlideUtils.load(mContext, item.getImages().get(0).getUrl(), (ImageView) helper.getView(R.id.iv_img1));
        GlideUtils.load(mContext, item.getImages().get(1).getUrl(), (ImageView) helper.getView(R.id.iv_img2));
        GlideUtils.load(mContext, item.getImages().get(2).getUrl(), (ImageView) helper.getView(R.id.iv_img3));
        GlideUtils.load(mContext, item.getCreatUserHead(), (ImageView) helper.getView(R.id.iv_author));
    }
}
