/*
 * Binds course items as selectable rows that show each item's name, with one row highlighted at a
 * time. A click stores that row's adapter position and redraws the whole list. onBindViewHolder
 * then marks only the stored row as selected.
 */
package com.sk.weichat.study.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.study.model.entity.CourseItem;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CourseItem,BaseViewHolder> {
    private Context mContext;
    private List<CourseItem> data;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is selected before any click.
     */
    private int curPos;
    public CommentAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<CourseItem> data) {
        super(layoutResId, data);
        this.mContext=mContext;
        this.data=data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, CourseItem item) {
        // Appending "" makes a null name display as the text "null" rather than passing null to
        // setText.
        helper.setText(R.id.itemName,item.getName()+"");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPos = helper.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);
        holder.itemView.setSelected(position==curPos?true:false);
    }
}
