/*
 * Handles view type 400 with the item_three_pics_news layout. Its setData binds nothing, so rows
 * show only the fields that the base class fills.
 */
package com.sk.weichat.study.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.study.model.entity.StudyListBean;

public class ThreePicNewsItemProvider extends BaseStudyItemProvider {

    public ThreePicNewsItemProvider(String channelCode) {
        super(channelCode);
    }

    @Override
    public int viewType() {
        return 400;
    }

    @Override
    public int layout() {
        return R.layout.item_three_pics_news;
    }

    @Override
    protected void setData(BaseViewHolder helper, StudyListBean data) {

    }
}
