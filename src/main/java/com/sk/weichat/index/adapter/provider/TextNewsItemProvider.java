/*
 * Binds a text-only news row of InfoPageBean.RowsBean to the item_info_news0 layout, for items of
 * type 100. convert sets the title, author and time, then has setData load only the author avatar.
 * No content image is read, so rows whose images list is empty can be bound here.
 */
package com.sk.weichat.index.adapter.provider;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.sk.weichat.R;
import com.sk.weichat.index.model.InfoPageBean;
import com.sk.weichat.info.util.GlideUtils;

/**
 * 文字新闻
 */
public class TextNewsItemProvider extends BaseItemProvider<InfoPageBean.RowsBean, BaseViewHolder> {

    private String mChannelCode;

    public TextNewsItemProvider(String channelCode) {
        this.mChannelCode = channelCode;
    }

    @Override
    public void convert(BaseViewHolder helper, InfoPageBean.RowsBean item, int position) {
        // Rows without a subject are still bound, with an empty title.
        if (TextUtils.isEmpty(item.getSubject())){
            helper.setText(R.id.tv_title, "");
        } else {
            helper.setText(R.id.tv_title, item.getSubject());
        }
        helper.setText(R.id.tv_author, item.getCreatName())
                .setText(R.id.tv_time, item.getCreateDate());
        setData(helper, item);
    }

    @Override
    public int viewType() {
        // Type 100 is shared with TextRecommendNewsItemProvider, which binds the other bean to the
        // same layout.
        return 100;
    }

    @Override
    public int layout() {
        return R.layout.item_info_news0;
    }

    protected void setData(BaseViewHolder helper, InfoPageBean.RowsBean item) {
        GlideUtils.load(mContext, item.getCreatUserHead(), (ImageView) helper.getView(R.id.iv_author));
    }
}
