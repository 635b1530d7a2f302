/*
 * Lists the user's published course items in a recycler, one row per item with a title, type
 * label, duration and cover image. The coverImg given at construction is the fallback cover for
 * items that have none of their own.
 */
package com.sk.weichat.study.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cgfay.cameralibrary.utils.StringUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.info.util.GlideUtils;
import com.sk.weichat.study.model.entity.CourseItem;
import com.sk.weichat.util.TimeUtils;

public class MineArticleAdapter extends RecyclerArrayAdapter<CourseItem> {

    public String coverImg;

    public MineArticleAdapter(Context context,String coverImg) {
        super(context);
        this.coverImg=coverImg;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionViewHolder(parent);
    }

    public class QuestionViewHolder extends BaseViewHolder<CourseItem> {

        /**
         * These field initializers run after the super constructor has inflated the row layout, so
         * $ can find the views.
         */
        TextView textView = $(R.id.tv_title);
        TextView itemType = $(R.id.itemType);
        ImageView ivShow = $(R.id.iv_show);
        TextView shichang=$(R.id.shichang);

        public QuestionViewHolder(ViewGroup parent) {
            super(parent, R.layout.include_item_publish_article);
        }

        @Override
        public void setData(CourseItem data) {
            super.setData(data);
            textView.setText(data.getName());
            // The type label is looked up in ServerAddress.courseMap. Because of the string
            // concatenation, a type with no entry shows as "null".
            itemType.setText(""+ServerAddress.courseMap.get(data.getType()));
            // The duration is formatted with TimeUtils.secToTime only when it is positive.
            // Otherwise the text is cleared, so a recycled row never shows a stale duration.
            if(data.getShichang()>0){
                shichang.setText("时长："+ TimeUtils.secToTime(data.getShichang()));
            }else{
                shichang.setText("");
            }
            // Falls back to the adapter's default cover when the item has none
            String imgUrl= StringUtils.isEmpty(data.getCoverImg())?coverImg:data.getCoverImg();
            GlideUtils.load(MyApplication.getContext(), imgUrl, ivShow);
        }
    }
}
