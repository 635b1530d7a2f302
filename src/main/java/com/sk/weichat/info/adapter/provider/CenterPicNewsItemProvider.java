/*
 * Binds the centered-picture row. It hides the play icon and shows an image count with a gallery
 * icon only when there is more than one image. It then loads the first image, rewritten to a
 * larger path, into the main view. getViewType sends here any article with images whose count is
 * not three.
 */
package com.sk.weichat.info.adapter.provider;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.bean.info.InfoListBean;
import com.sk.weichat.info.adapter.NewsListAdapter;
import com.sk.weichat.info.util.GlideUtils;
import com.sk.weichat.util.UiUtils;

public class CenterPicNewsItemProvider extends BaseNewsItemProvider {
    public CenterPicNewsItemProvider(String channelCode) {
        super(channelCode);
    }

    @Override
    protected void setData(BaseViewHolder helper, InfoListBean data) {
        TextView textView = helper.getView(R.id.tv_bottom_right);
        helper.setVisible(R.id.iv_play, false);
        // With a single image, both the icon and the text are cleared so a recycled row does not
        // keep an earlier count. With 4 images the label reads "4" followed by the img_unit
        // string.
        if (data.image_list.size() == 1) {
            textView.setCompoundDrawables(null, null, null, null);
            helper.setText(R.id.tv_bottom_right, "");
        } else {
            // The WithIntrinsicBounds variant is used because a drawable from resources has no
            // bounds, and setCompoundDrawables would not draw it without them.
            textView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_picture_group), null, null, null);
            helper.setText(R.id.tv_bottom_right, data.image_list.size() + UiUtils.getString(R.string.img_unit));
        }

        // Replaces the first "list/300x196" segment with "large". A url without that segment loads
        // unchanged. image_list must have at least one entry.
        GlideUtils.load(mContext,data.image_list.get(0).url.replace("list/300x196", "large"),helper.<ImageView>getView(R.id.iv_img));
    }

    @Override
    public int viewType() {
        return NewsListAdapter.CENTER_SINGLE_PIC_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_center_pic_news;
    }
}
