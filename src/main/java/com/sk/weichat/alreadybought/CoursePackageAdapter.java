/*
 * Binds each course package to a buy_coursepackage_item card showing a background color chosen by
 * position, the package name, teacher name and title, a rounded cover image and a lesson count.
 * Each card also hosts a horizontal RecyclerView whose inner anonymous adapter lists the package's
 * courses with the same two-state progress label CourseAdapter uses. Tapping a card formats
 * course_columnList_url and opens it through IntentUtils.jumpWeb. mData keeps the constructor list
 * for BuyItemFragment's empty check.
 */
package com.sk.weichat.alreadybought;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.base.CoreManager;

import java.util.List;

public class CoursePackageAdapter extends BaseQuickAdapter<BoughtBean.SysCoursePackageBean, BaseViewHolder> {

    /**
     * Three card backgrounds as ARGB hex strings. setBgColor picks one by position modulo 3, so
     * that divisor must stay equal to this array's length or the index can run past its end.
     */
    String []COLORS=new String[]{
            "#FF6EA59F",
            "#FF74797F",
            "#FFA6907C",
    };
    Context context;
    List<?> mData;

    public CoursePackageAdapter(Context context,@Nullable List<BoughtBean.SysCoursePackageBean> data) {
        super(R.layout.buy_coursepackage_item, data);
        this.context=context;
        this.mData=data;
    }

    private void setBgColor(int position,RoundRelativeLayout bg){
        // Example: positions 0, 1, 2 and 3 give indexes 0, 1, 2 and 0, so the colors repeat every
        // three cards.
        int index=position%3;
        bg.getDelegate().setBackgroundColor(Color.parseColor(COLORS[index]));
    }

    @Override
    protected void convert(BaseViewHolder helper,BoughtBean.SysCoursePackageBean data) {
        RoundRelativeLayout bg=(RoundRelativeLayout)helper.getView(R.id.bg);
        // The index comes from the holder's position, so the color follows the card's place in the
        // list, not the package itself.
        setBgColor(helper.getPosition(),bg);
        helper.setText(R.id.classname,data.getPackageName());
        helper.setText(R.id.teacher_name,data.getTeacherName());
        helper.setText(R.id.speciality,data.getTeacherTitle());
        Glide.with(mContext).load(data.getPictureUrl()).apply(new RequestOptions().transform(new RoundedCorners(8))).into((ImageView) helper.getView(R.id.cascadingView));
        List<BoughtBean.SysCoursePackageBean.CourseDetailListBean> courseDetailList = data.getCourseDetailList();
        // The count comes from the nested list's size, not the courseNum field, and a null list
        // counts as 0. For example, three courses give "共3节课".
        helper.setText(R.id.classNum,"共"+(courseDetailList==null ? 0 : courseDetailList.size())+"节课");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments go in the order package id, user id, work id. This order differs from
                // CourseAdapter's URL and must match the placeholders in course_columnList_url.
                String url = String.format(ServerAddress.course_columnList_url, data.getId(), CoreManager.getSelf(mContext).getUserId(), CoreManager.getSelf(mContext).getWorkId());
                IntentUtils.jumpWeb(mContext, url);
            }
        });
        // A new layout manager and a new adapter are created each time a card is bound. A recycled
        // card's inner list is therefore fully replaced by this package's courses.
        RecyclerView recyclerView=helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        // Inner rows use buy_coursepackage_item2 and the package's own courseDetailList reference,
        // the same list counted above.
        recyclerView.setAdapter(new BaseQuickAdapter<BoughtBean.SysCoursePackageBean.CourseDetailListBean, BaseViewHolder>(R.layout.buy_coursepackage_item2,courseDetailList) {
            @Override
            protected void convert(BaseViewHolder helper, BoughtBean.SysCoursePackageBean.CourseDetailListBean item) {
                helper.setText(R.id.name,item.getName());
                helper.setText(R.id.teacherName,item.getTeacherName());
                RoundTextView progress = helper.getView(R.id.progress);

                // Same mapping as CourseAdapter: #307769 with 100% when complete, otherwise
                // #D87D33 with 0%. Both branches set text and color, so recycled inner rows do not
                // keep stale labels.
                if(item.isComplete()){
                    progress.setText("学习进度：100%");
                    progress.setTextColor(Color.parseColor("#307769"));
                }else{
                    progress.setText("学习进度：0%");
                    progress.setTextColor(Color.parseColor("#D87D33"));
                }
            }
        });

    }
}
