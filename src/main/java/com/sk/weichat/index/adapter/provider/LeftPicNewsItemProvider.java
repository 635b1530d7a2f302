/*
 * Binds one news row of InfoPageBean.RowsBean to the item_info_news1 layout, with one picture
 * beside the text. The multi-type adapter picks this provider for items whose type is 300 and
 * calls convert for each row it shows. convert writes the title, author and time, then setData
 * loads the first image and the author avatar through GlideUtils. A row with an empty subject is
 * cleared and returns before setData, so no image is requested for it.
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
 * 左图新闻适配器
 */
public class LeftPicNewsItemProvider extends BaseItemProvider<InfoPageBean.RowsBean, BaseViewHolder> {
    private String mChannelCode;

    public LeftPicNewsItemProvider(String channelCode) {
        this.mChannelCode = channelCode;
    }

    @Override
    public void convert(BaseViewHolder helper, InfoPageBean.RowsBean item, int position) {

        // Rows without a subject are shown blank, so a reused row does not keep the views
        // bound by its previous item.
        if (TextUtils.isEmpty(item.getSubject())){
            helper.setText(R.id.tv_title, "")
                    .setText(R.id.tv_author, "")
                    .setText(R.id.tv_time, "")
                    .setImageDrawable(R.id.iv_img, null)
                    .setImageDrawable(R.id.iv_author, null);
            return;
        }
        helper.setText(R.id.tv_title, item.getSubject())
                .setText(R.id.tv_author, item.getCreatName())
                .setText(R.id.tv_time, item.getCreateDate());

        setData(helper, item);
    }

    @Override
    public int viewType() {
        // Items must report 300 to be drawn by this provider and its item_info_news1 layout.
        return 300;
    }

    @Override
    public int layout() {
        return R.layout.item_info_news1;
    }

    /**
     * Reads only index 0 of getImages(), so the list must hold at least one entry for any row that
     * reaches here.
     */
    protected void setData(BaseViewHolder helper, InfoPageBean.RowsBean item) {
        GlideUtils.load(mContext, item.getImages().get(0).getUrl(), (ImageView) helper.getView(R.id.iv_img));
        GlideUtils.load(mContext, item.getCreatUserHead(), (ImageView) helper.getView(R.id.iv_author));
    }
}
