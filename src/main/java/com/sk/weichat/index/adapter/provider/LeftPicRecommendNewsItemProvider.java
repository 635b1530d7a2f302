/*
 * Binds a recommended news row of InfoChildBean.SysInformationListBean to the item_info_news1
 * layout, with the picture on one side, for items of type 300. convert sets the author and time,
 * shows or hides the tv_top tag from isTop, and fills the title. It then calls setData for the
 * first image and the author avatar. Unlike the plain left-picture provider, an empty subject does
 * not stop binding, so images still load for such rows.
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
 * 左图推荐新闻适配器
 */
public class LeftPicRecommendNewsItemProvider extends BaseItemProvider<InfoChildBean.SysInformationListBean, BaseViewHolder> {
    private String mChannelCode;

    public LeftPicRecommendNewsItemProvider(String channelCode) {
        this.mChannelCode = channelCode;
    }

    @Override
    public void convert(BaseViewHolder helper, InfoChildBean.SysInformationListBean item, int position) {

        // A row with no subject still binds its other fields and shows an empty title.
        helper.setText(R.id.tv_author, item.getCreatName())
                .setText(R.id.tv_time, item.getCreateDate());
        TextView topView = helper.getView(R.id.tv_top);
        TextView tilleView = helper.getView(R.id.tv_title);
        // GONE rather than INVISIBLE, so a row where isTop is false leaves no gap where the tag
        // would be.
        topView.setVisibility(item.isTop() ? View.VISIBLE : View.GONE);
        // A non-empty title is filled only here, through calculateTag2 with the tag view, not by setText.
        if (TextUtils.isEmpty(item.getSubject())) {
            tilleView.setText("");
        } else {
            SpanTvUtils.calculateTag2(topView, tilleView, item.getSubject());
        }
        setData(helper, item);
    }

    @Override
    public int viewType() {
        return 300;
    }

    @Override
    public int layout() {
        return R.layout.item_info_news1;
    }

    /**
     * Reads only index 0 of getImages(), so the list must hold at least one entry.
     */
    protected void setData(BaseViewHolder helper, InfoChildBean.SysInformationListBean item) {
        GlideUtils.load(mContext, item.getImages().get(0).getUrl(), (ImageView) helper.getView(R.id.iv_img));
        GlideUtils.load(mContext, item.getCreatUserHead(), (ImageView) helper.getView(R.id.iv_author));
    }
}
