/*
 * Provider for articles without images. BaseNewsItemProvider binds all text, so setData has
 * nothing to add and stays empty.
 */
package com.sk.weichat.info.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.bean.info.InfoListBean;
import com.sk.weichat.info.adapter.NewsListAdapter;

public class TextNewsItemProvider extends BaseNewsItemProvider {
    public TextNewsItemProvider(String channelCode) {
        super(channelCode);
    }

    @Override
    protected void setData(BaseViewHolder helper, InfoListBean data) {

    }

    @Override
    public int viewType() {
        return NewsListAdapter.TEXT_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_text_news;
    }
}
