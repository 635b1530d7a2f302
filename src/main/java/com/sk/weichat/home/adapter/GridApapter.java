/*
 * Binds each recommended course from the list given at construction to one grid cell, reusing
 * cells through a ViewHolder kept in the view tag. Images load through Glide, and the price cell
 * switches between a free label and a number.
 */
package com.sk.weichat.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sk.weichat.R;
import com.sk.weichat.home.model.entity.HomeInfo;

import java.util.List;

/**
 * 首页推荐课程网格：图片、名称、价格（0 为免费）、标签
 */
public class GridApapter extends BaseAdapter {

    /**
     * Held as given and must be non-null, since getCount reads its size.
     */
    private List<HomeInfo.RecommandCoursesBean.CoursesBean> data;
    private Context mContext;

    public GridApapter(List<HomeInfo.RecommandCoursesBean.CoursesBean> data, Context mContext) {
        this.data = data;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order, not the course.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use a cell is inflated and its child views are cached in the tag; later calls
        // reuse that holder and skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_course, parent, false);
            holder = new ViewHolder();
            holder.iv = convertView.findViewById(R.id.iv);
            holder.courseName = convertView.findViewById(R.id.courseName);
            holder.moneyfu = convertView.findViewById(R.id.moneyFu);
            holder.money = convertView.findViewById(R.id.money);
            holder.itemName = convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeInfo.RecommandCoursesBean.CoursesBean bean = data.get(position);
        // The normal drawable shows while loading and when the load fails; a reused cell loads
        // into the same ImageView, and Glide replaces the earlier request for that view.
        Glide.with(mContext).load(bean.getImage())
                .apply(new RequestOptions().placeholder(R.drawable.normal).error(R.drawable.normal).fitCenter())
                .into(holder.iv);
        holder.courseName.setText(bean.getName());
        // A zero or negative price shows 免费 and hides moneyFu; e.g. 0 shows 免费, while 19.9 shows
        // moneyFu and "19.9".
        if (bean.getPrice() <= 0) {
            holder.moneyfu.setVisibility(View.GONE);
            holder.money.setText("免费");
        } else {
            holder.moneyfu.setVisibility(View.VISIBLE);
            // Concatenation uses Double.toString, so a whole price of 20 shows as "20.0".
            holder.money.setText("" + bean.getPrice());
        }
        holder.itemName.setText(bean.getTips());
        return convertView;
    }

    /**
     * An inner class, not static, so each holder keeps a reference to the adapter.
     */
    class ViewHolder {
        public ImageView iv;
        public TextView courseName;
        public TextView moneyfu;
        public TextView money;
        public TextView itemName;
    }
}
