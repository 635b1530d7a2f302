/*
 * Binds recommended course packages. Each row gets a background tint, a frame color and a corner
 * triangle picked by its position, plus the package's teacher, picture, lesson count and price,
 * and a horizontal list of its lessons. Tapping a row opens a web page whose URL is built from the
 * package id and the signed-in user's user and work ids.
 */
package com.sk.weichat.train.adpter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.bean.User;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.train.MyTextUtils;
import com.sk.weichat.train.bean.SpecialColumnBean;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.SpanTvUtils;

import java.util.List;

/**
 * 课程推荐
 */
public class CoursereCommendedRvAdapter extends BaseQuickAdapter<SpecialColumnBean, BaseViewHolder> {

    /**
     * Holds the same RGB values as COLORS with a low alpha prefix. Index i in rlColors, COLORS and
     * background go together and is chosen as position % 3; for example, row 4 gets index 1:
     * "#1974797F", "#FF74797F" and icon_trangle_b.
     */
    private String[] rlColors = new String[]{"#196EA59F", "#1974797F", "#19A6907C"};
    private String[] COLORS = new String[]{"#FF6EA59F", "#FF74797F", "#FFA6907C"};

    private int[] background = new int[]{R.mipmap.icon_trangle, R.mipmap.icon_trangle_b, R.mipmap.icon_trangle_c};
    private Context context;

    public CoursereCommendedRvAdapter(Context context, @Nullable List<SpecialColumnBean> data) {
        super(R.layout.item_train_courserecommend, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialColumnBean data) {
        // The layout position drives the color cycle, so the colors follow where the row sits in
        // the list.
        int pos = helper.getLayoutPosition();
        RoundLinearLayout item_courserecomend_rl = helper.getView(R.id.item_courserecomend_rl);
        setflBgColor(pos, item_courserecomend_rl);

        RoundRelativeLayout bg = helper.getView(R.id.bg);
        setBgColor(pos, bg);
        ImageView ivTriangle = helper.getView(R.id.ivTriangle);
        setIvTriangle(pos, ivTriangle);

        TextView tv_top = helper.getView(R.id.tv_top);
        TextView classname = helper.getView(R.id.classname);
        tv_top.setVisibility(data.isTop() ? View.VISIBLE : View.GONE);
        // The label's visibility is set from isTop first. The label and the class name are then
        // passed with the package name to SpanTvUtils.calculateTag2.
        SpanTvUtils.calculateTag2(tv_top, classname, data.getPackageName());
        helper.setText(R.id.teacher_name, data.getTeacherName());
        helper.setText(R.id.speciality, data.getSpeciality());

        Glide.with(context).asDrawable().load(data.getPictureUrl()).into((ImageView) helper.getView(R.id.cascadingView));

        List<SpecialColumnBean.CourseDetailListBean> courseDetailList = data.getCourseDetailList();

        // A null lesson list is shown as zero lessons, that is "共0节课".
        helper.setText(R.id.classNum, "共" + (courseDetailList == null ? 0 : courseDetailList.size()) + "节课");

        // Only an exact 0.0 price counts as free: the free label shows and both price labels hide.
        // Any other price shows the list price through MyTextUtils.linePrice and the actual price,
        // each followed by 元.
        if (data.getPrice() == 0.0) {
            helper.setVisible(R.id.freePrice, true);
            helper.setVisible(R.id.linePrice, false);
            helper.setVisible(R.id.costPrice, false);
        } else {
            helper.setVisible(R.id.freePrice, false);
            helper.setVisible(R.id.linePrice, true);
            helper.setVisible(R.id.costPrice, true);
            helper.setText(R.id.linePrice, MyTextUtils.linePrice(data.getLinePrice() + "元"));
            helper.setText(R.id.costPrice, data.getPrice() + "元");
        }
        helper.setText(R.id.studyNum, "观看次数：" + data.getStudyNum());


        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new layout manager and lesson adapter are made on every bind, because a recycled row
        // may still hold the previous package's lessons.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        BaseQuickAdapter courseDetailAdapter = new BaseQuickAdapter<SpecialColumnBean.CourseDetailListBean, BaseViewHolder>(R.layout.item_train3, courseDetailList) {
            @Override
            protected void convert(BaseViewHolder helper, SpecialColumnBean.CourseDetailListBean item) {
                helper.setText(R.id.name, item.getName());
                helper.setText(R.id.teacherName, item.getTeacherName());
            }
        };
        recyclerView.setAdapter(courseDetailAdapter);


        // The listener is replaced on every bind so that it captures this row's package. Without a
        // signed-in user, the user and work ids go into the URL as empty strings.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User self = CoreManager.getSelf(mContext);
                String userId = self != null ? self.getUserId() : "";
                String workId = self != null ? self.getWorkId() : "";
                String url = String.format(ServerAddress.course_columnList_url, data.getId(), userId, workId);
                IntentUtils.jumpWeb(mContext, url);
            }
        });

    }

    private void setIvTriangle(int position, ImageView ivTriangle) {
        Drawable drawable = MyApplication.getContext().getDrawable(background[position % 3]);
        ivTriangle.setBackground(drawable);

    }

    /**
     * Builds the same URL as the row listener set in convert, taking the package from mData at the
     * given position; keep the two in step if the URL arguments change.
     */
    @Override
    public void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
        SpecialColumnBean specialColumnBean = mData.get(position);
        User self = CoreManager.getSelf(mContext);
        String userId = self != null ? self.getUserId() : "";
        String workId = self != null ? self.getWorkId() : "";
        String url = String.format(ServerAddress.course_columnList_url, specialColumnBean.getId(), userId, workId);
        IntentUtils.jumpWeb(mContext, url);
    }

    private void setflBgColor(int position, RoundLinearLayout item_courserecomend_rl) {
        item_courserecomend_rl.getDelegate().setBackgroundColor(Color.parseColor(rlColors[position % 3]));

    }

    private void setBgColor(int position, RoundRelativeLayout bg) {
        bg.getDelegate().setBackgroundColor(Color.parseColor(COLORS[position % 3]));

    }


}
