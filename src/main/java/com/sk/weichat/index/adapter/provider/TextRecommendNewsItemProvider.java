/*
 * Binds a text-only recommended row of InfoChildBean.SysInformationListBean to the item_info_news0
 * layout, for items of type 100. convert sets the author and time and shows tv_top only when isTop
 * is true. It writes the title through SpanTvUtils.calculateTag2 with the tag view, or an empty
 * string when the subject is empty. setData then loads just the author avatar, so the images list
 * is never read.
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
 * 文字新闻
 */
public class TextRecommendNewsItemProvider extends BaseItemProvider<InfoChildBean.SysInformationListBean, BaseViewHolder> {

    private String mChannelCode;

    public TextRecommendNewsItemProvider(String channelCode) {
        this.mChannelCode = channelCode;
    }

    @Override
    public void convert(BaseViewHolder helper, InfoChildBean.SysInformationListBean item, int position) {
        // A row with no subject still binds its other fields and shows an empty title.
        helper.setText(R.id.tv_author, item.getCreatName())
                .setText(R.id.tv_time, item.getCreateDate());
        TextView topView = helper.getView(R.id.tv_top);
        TextView tilleView = helper.getView(R.id.tv_title);
        // GONE takes the tag out of the layout, so rows where isTop is false show the title
        // without a gap.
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
        return 100;
    }

    @Override
    public int layout() {
        return R.layout.item_info_news0;
    }

    protected void setData(BaseViewHolder helper, InfoChildBean.SysInformationListBean item) {
        // Unlike the other providers, this call also passes R.drawable.default_gray to
        // GlideUtils.load.
        GlideUtils.load(mContext, item.getCreatUserHead()
                , (ImageView) helper.getView(R.id.iv_author), R.drawable.default_gray);
    }
}
