/*
 * Drives a multi-type study list in which each item's layout comes from a registered provider
 * chosen by view type. The view type depends on the item's recommand flag and on the channel code
 * given at construction. That same channel code is handed to every provider.
 */
package com.sk.weichat.study.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.sk.weichat.study.adapter.provider.CenterPicStudyItemProvider;
import com.sk.weichat.study.adapter.provider.LeftPicCourseItemProvider;
import com.sk.weichat.study.adapter.provider.TextNewsItemProvider;
import com.sk.weichat.study.adapter.provider.ThreePicNewsItemProvider;
import com.sk.weichat.study.model.entity.StudyListBean;

import java.util.List;

public class StudyListAdapter extends MultipleItemRvAdapter<StudyListBean, BaseViewHolder> {

    public static final int TEXT_NEWS = 100;
    public static final int CENTER_SINGLE_PIC_NEWS = 200;
    public static final int RIGHT_PIC_VIDEO_NEWS = 300;
    public static final int THREE_PICS_NEWS = 400;

    private String mChannelCode;

    public StudyListAdapter(String channelCode,@Nullable List<StudyListBean> data) {
        super(data);
        mChannelCode = channelCode;
        // Called only after mChannelCode is set, because registerItemProvider passes that code to
        // each provider's constructor.
        finishInitialize();
    }

    @Override
    protected int getViewType(StudyListBean news) {
        // Items with recommand 1 get CENTER_SINGLE_PIC_NEWS in any channel. For other items, a
        // channel code containing "live" also gives that type, and any other code gives
        // RIGHT_PIC_VIDEO_NEWS. The code must be non-null for those items.
        if(news.recommand==1){
//            推荐的文章。
            return CENTER_SINGLE_PIC_NEWS;
        }
        if(mChannelCode.indexOf("live")>-1){
            //直播
            return CENTER_SINGLE_PIC_NEWS;
        }else{
            return RIGHT_PIC_VIDEO_NEWS;
        }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TextNewsItemProvider(mChannelCode));
        mProviderDelegate.registerProvider(new CenterPicStudyItemProvider(mChannelCode));
        mProviderDelegate.registerProvider(new LeftPicCourseItemProvider(mChannelCode));
        mProviderDelegate.registerProvider(new ThreePicNewsItemProvider(mChannelCode));
    }
}
