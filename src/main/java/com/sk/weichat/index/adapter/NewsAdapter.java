/*
 * Shows news rows of three layouts in one list. getViewType picks a type from each item's image
 * count, and the three registered providers (text, left picture, three pictures) render the
 * matching rows. Each provider is built with the channel code.
 */
package com.sk.weichat.index.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.sk.weichat.index.adapter.provider.LeftPicNewsItemProvider;
import com.sk.weichat.index.adapter.provider.TextNewsItemProvider;
import com.sk.weichat.index.adapter.provider.ThreePicNewsItemProvider;
import com.sk.weichat.index.model.InfoPageBean;
import com.sk.weichat.util.ListUtils;

import java.util.List;

//推荐资讯视频 图文
public class NewsAdapter extends MultipleItemRvAdapter<InfoPageBean.RowsBean, BaseViewHolder> {
    private String mChannelCode;
    /**
     * These are the only values getViewType returns; each registered provider's type has to match
     * one of them.
     */
    public static final int THREE_PICS_NEWS = 400;
    public static final int TEXT_NEWS = 100;
    public static final int LEFT_PIC_VIDEO_NEWS = 300;

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TextNewsItemProvider(mChannelCode));
        mProviderDelegate.registerProvider(new LeftPicNewsItemProvider(mChannelCode));
        mProviderDelegate.registerProvider(new ThreePicNewsItemProvider(mChannelCode));
    }


    @Override
    protected int getViewType(InfoPageBean.RowsBean infoPageBean) {
        // A null or empty image list gives the text layout, and exactly three images give the
        // three-picture layout. Any other count, e.g. 1, 2 or 4, gives the left-picture layout.
        if (ListUtils.isEmpty(infoPageBean.getImages())) {
            return TEXT_NEWS;
        } else {
            if (infoPageBean.getImages().size() == 3) {
                return THREE_PICS_NEWS;
            } else {
                return LEFT_PIC_VIDEO_NEWS;
            }
        }
    }

    public NewsAdapter(String channelCode, @Nullable List<InfoPageBean.RowsBean> data) {
        super(data);
        mChannelCode = channelCode;
        // Called after mChannelCode is set, so the providers created in registerItemProvider
        // receive the channel code and not null.
        finishInitialize();
    }

}
