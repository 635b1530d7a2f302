/*
 * A multi-type RecyclerView adapter for article lists. getViewType maps each article to one of the
 * type constants by looking at its image list. Each registered provider owns the layout and
 * binding for exactly one constant. The channel code is handed to every provider so shared binding
 * can depend on the channel. mChannelCode is assigned before finishInitialize, because provider
 * registration reads it.
 */
package com.sk.weichat.info.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.sk.weichat.bean.info.InfoListBean;
import com.sk.weichat.info.adapter.provider.CenterPicNewsItemProvider;
import com.sk.weichat.info.adapter.provider.RightPicNewsItemProvider;
import com.sk.weichat.info.adapter.provider.TextNewsItemProvider;
import com.sk.weichat.info.adapter.provider.ThreePicNewsItemProvider;
import com.sk.weichat.util.ListUtils;

import java.util.List;

public class NewsListAdapter extends MultipleItemRvAdapter<InfoListBean, BaseViewHolder> {

    /**
     * Each value must equal the viewType() of one registered provider, or rows of that type have
     * no layout to bind.
     */
    public static final int TEXT_NEWS = 100;        // 文字
    public static final int CENTER_SINGLE_PIC_NEWS = 200;   // 1张图居中
    public static final int RIGHT_PIC_VIDEO_NEWS = 300;  //右边有视频只有1张图
    public static final int THREE_PICS_NEWS = 400;     // 3张图

    private String mChannelCode;

    public NewsListAdapter(String channelCode, @Nullable List<InfoListBean> data) {
        super(data);
        mChannelCode = channelCode;
        finishInitialize();
    }

    @Override
    protected int getViewType(InfoListBean article) {
        // An article with no images, as ListUtils.isEmpty judges it, is drawn as a text-only row.
        if (ListUtils.isEmpty(article.image_list)) {

            return TEXT_NEWS;
        }

        //右边有视频只有1张图
        if (ListUtils.isEmpty(article.image_list)) {
            return RIGHT_PIC_VIDEO_NEWS;
        }

        // Exactly three images choose the three-picture layout. One, two, or four or more images
        // fall to the centered single-picture layout.
        if (article.image_list.size() == 3) {
            return THREE_PICS_NEWS;
        } else {
            return CENTER_SINGLE_PIC_NEWS;
        }
    }

    @Override
    public void registerItemProvider() {
        // Every provider gets the same channel code, which BaseNewsItemProvider compares against
        // the first configured channel.
        mProviderDelegate.registerProvider(new TextNewsItemProvider(mChannelCode));
        mProviderDelegate.registerProvider(new CenterPicNewsItemProvider(mChannelCode));
        mProviderDelegate.registerProvider(new RightPicNewsItemProvider(mChannelCode));
        mProviderDelegate.registerProvider(new ThreePicNewsItemProvider(mChannelCode));
    }
}
