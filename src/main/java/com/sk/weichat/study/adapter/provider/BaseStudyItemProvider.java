/*
 * Binds the shared part of every study-list row. convert hides rows that have no title, fills the
 * title, price, tips and introduction, and then hands the holder to setData so each subclass binds
 * its own layout's views.
 */
package com.sk.weichat.study.adapter.provider;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.sk.weichat.R;
import com.sk.weichat.study.model.entity.StudyListBean;

public abstract class BaseStudyItemProvider extends BaseItemProvider<StudyListBean,BaseViewHolder> {
    /**
     * The constructor sets this channel code, and subclasses read it. CenterPicStudyItemProvider
     * checks it for "live".
     */
    public String mChannelCode;

    public BaseStudyItemProvider(String channelCode) {
        this.mChannelCode = channelCode;
    }

    @Override
    public void convert(BaseViewHolder helper, StudyListBean data, int position) {
        // items without a title are not rendered
        if (TextUtils.isEmpty(data.title)){
            helper.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // This reset is needed because holders are recycled and may still be hidden from an
        // earlier untitled item.
        helper.itemView.setVisibility(View.VISIBLE);

        // A price of 0 shows the fixed free label. Any other price is printed as its string form.
        helper.setText(R.id.tv_title,data.title)
                .setText(R.id.tv_money, data.price==0?"免费":data.price+"")
                .setText(R.id.tv_item, data.tips)
                .setText(R.id.tv_introduce,data.introduce);
        // The tag is shown only for priced items.
        helper.setVisible(R.id.tv_tag,data.price==0?false:true);
        setData(helper,data);
    }

    protected abstract void setData(BaseViewHolder helper, StudyListBean data);
}
