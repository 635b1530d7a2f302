/*
 * Binds the fields shared by every news row: title, read count, comment count, publish date and a
 * pinned tag. It then calls setData so each subclass fills its own picture views. The channel code
 * given at construction, together with the holder's adapter position, decides whether the tag
 * appears.
 */
package com.sk.weichat.info.adapter.provider;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.sk.weichat.R;
import com.sk.weichat.bean.info.InfoListBean;
import com.sk.weichat.util.UiUtils;

public abstract class BaseNewsItemProvider extends BaseItemProvider<InfoListBean, BaseViewHolder> {

    /**
     * Must be non-null, since convert calls equals on it.
     */
    private String mChannelCode;


    public BaseNewsItemProvider(String channelCode) {
        mChannelCode = channelCode;
    }

    @Override
    public void convert(BaseViewHolder helper, InfoListBean data, int position) {
        // An article without a title is bound with a blank title, setData included.
        String title = TextUtils.isEmpty(data.title) ? "" : data.title;
        helper.setText(R.id.tv_title, title)
                .setText(R.id.tv_author, data.read_count + "观看")
                .setText(R.id.tv_comment_num, data.pinglun_count + UiUtils.getString(R.string.comment))
                .setText(R.id.tv_time, data.publish_date);
        // the first item of the first channel is marked as pinned
        boolean showTopTag = helper.getAdapterPosition() == 0 && mChannelCode.equals(UiUtils.getStringArr(R.array
                .channel_code)[0]);
        helper.setVisible(R.id.tv_tag, showTopTag);
            helper.setVisible(R.id.tv_comment_num, true);
        // The tag text starts empty and is always written back. A recycled row that once showed
        // the pinned tag therefore loses its text when it is rebound to an unpinned article.
        String tag = "";
        if (showTopTag) {
            tag = UiUtils.getString(R.string.top_tv);
            helper.setTextColor(R.id.tv_tag, UiUtils.getColor(R.color.color_F96B6B));
        }
        helper.setText(R.id.tv_tag, tag);


        // The subclass hook runs last, after every shared field has been set.
        setData(helper, data);
    }

    /**
     * Implementations bind only their layout's type-specific views. The base class has already
     * filled the title, counts, date and tag.
     */
    protected abstract void setData(BaseViewHolder helper, InfoListBean data);
}
