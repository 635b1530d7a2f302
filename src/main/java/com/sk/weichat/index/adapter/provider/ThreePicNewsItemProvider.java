/*
 * Binds a news row of InfoPageBean.RowsBean with three pictures to the item_info_news3 layout,
 * used for items of type 400. convert sets the title, author and time. setData then loads images
 * 0, 1 and 2 into iv_img1, iv_img2 and iv_img3, and the author avatar into iv_author. An empty
 * subject only blanks the title; the rest of the row, images included, is still bound.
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
 * 三图新闻适配器
 */
public class ThreePicNewsItemProvider extends BaseItemProvider<InfoPageBean.RowsBean, BaseViewHolder> {
    private String mChannelCode;

    public ThreePicNewsItemProvider(String channelCode) {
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
        return 400;
    }

    @Override
    public int layout() {
        return R.layout.item_info_news3;
    }

    /**
     * Image i of the list goes to iv_img(i+1): with URLs a, b and c, a shows in iv_img1 and c in
     * iv_img3. Index 2 is read without a size check, so the list must hold at least three entries.
     */
    protected void setData(BaseViewHolder helper, InfoPageBean.RowsBean item) {
        GlideUtils.load(mContext, item.getImages().get(0).getUrl(), (ImageView) helper.getView(R.id.iv_img1));
        GlideUtils.load(mContext, item.getImages().get(1).getUrl(), (ImageView) helper.getView(R.id.iv_img2));
        GlideUtils.load(mContext, item.getImages().get(2).getUrl(), (ImageView) helper.getView(R.id.iv_img3));
        GlideUtils.load(mContext, item.getCreatUserHead(), (ImageView) helper.getView(R.id.iv_author));
    }
}
