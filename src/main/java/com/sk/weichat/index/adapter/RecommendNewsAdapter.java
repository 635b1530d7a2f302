/*
 * Works like NewsAdapter but for system information entries, and its providers are the
 * recommend-news variants. Row layout is still chosen from image count: text only, three pictures,
 * or one left picture. The class is package-private and used only by the recommended news section.
 */
package com.sk.weichat.index.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.sk.weichat.index.adapter.provider.LeftPicRecommendNewsItemProvider;
import com.sk.weichat.index.adapter.provider.TextRecommendNewsItemProvider;
import com.sk.weichat.index.adapter.provider.ThreePicRecommendNewsItemProvider;
import com.sk.weichat.index.model.InfoChildBean;
import com.sk.weichat.util.ListUtils;

import java.util.List;

class RecommendNewsAdapter extends MultipleItemRvAdapter<InfoChildBean.SysInformationListBean, BaseViewHolder> {
    private String mChannelCode;
    /**
     * These are the three types getViewType can return, and the registered providers render by
     * them.
     */
    public static final int THREE_PICS_NEWS = 400;
    public static final int TEXT_NEWS = 100;
    public static final int LEFT_PIC_VIDEO_NEWS = 300;

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TextRecommendNewsItemProvider(mChannelCode));
        mProviderDelegate.registerProvider(new LeftPicRecommendNewsItemProvider(mChannelCode));
        mProviderDelegate.registerProvider(new ThreePicRecommendNewsItemProvider(mChannelCode));
    }


    @Override
    protected int getViewType(InfoChildBean.SysInformationListBean infoPageBean) {
        // Null or no images selects text, and exactly three selects the three-picture row. Every
        // other non-zero count selects the left-picture row.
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

    public RecommendNewsAdapter(String channelCode, @Nullable List<InfoChildBean.SysInformationListBean> data) {
        super(data);
        mChannelCode = channelCode;
        // Must run after the channel code is stored, because provider registration reads
        // mChannelCode.
        finishInitialize();
    }

}
