/*
 * Fills a grid of recommended courses, where each cell shows a cover image, name, price and tips
 * text. Cells are recycled through a ViewHolder kept in the view's tag. Every getView call rebinds
 * all fields, so a reused cell never keeps the previous course's data.
 */
package com.sk.weichat.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.sk.weichat.R;
import com.sk.weichat.study.model.entity.CourseDetail;

import java.util.List;

public class GridApapter extends BaseAdapter {

	private List<CourseDetail.LikeCourseBean> data;
	private Context mContext;
	
	public GridApapter(List<CourseDetail.LikeCourseBean> data,Context mContext){
		this.data=data;
		this.mContext=mContext;
	}
	@Override
	public int getCount() {
		// The list is not null-checked, so the constructor must be given a non-null list.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		
		// Only a new cell is inflated and has its children looked up. A recycled convertView
		// already carries its holder in the tag.
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_course, parent ,false);
			holder = new ViewHolder();
			
			holder.iv = (ImageView) convertView.findViewById(R.id.iv);
			holder.courseName = (TextView) convertView.findViewById(R.id.courseName);
			holder.moneyfu = (TextView) convertView.findViewById(R.id.moneyFu);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.itemName = (TextView) convertView.findViewById(R.id.item);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Glide shows the normal drawable while loading and on error, keeps the image in memory
		// and caches all sizes on disk at high priority, and cross-fades the image in when it
		// arrives.
		Glide.with(mContext).load(data.get(position).getImage())
		.apply(new RequestOptions().placeholder(R.drawable.normal)
				.error(R.drawable.normal)  
        .fitCenter() 
        .skipMemoryCache(false)
        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
        .priority(Priority.HIGH))
		.transition(DrawableTransitionOptions.withCrossFade())
		.into(holder.iv);
		
		holder.courseName.setText(data.get(position).getName());
		// A price of 0 or below hides moneyfu and shows 免费. For example, price 0 gives 免费, while
		// price 99 shows moneyfu and 99.
		if( data.get(position).getPrice()<=0 ){
			holder.moneyfu.setVisibility(View.GONE);
			holder.money.setText("免费");
		}else{
			holder.moneyfu.setVisibility(View.VISIBLE);
			holder.money.setText(""+data.get(position).getPrice());
		}
		holder.itemName.setText(data.get(position).getTips());
		
		return convertView;
	}
	
	class ViewHolder{
		public ImageView iv;
		public TextView courseName;
		public TextView moneyfu;
		public TextView money;
		public TextView itemName;
	}
}
