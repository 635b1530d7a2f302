/*
 * Binds teacher rows with the teacher's name, specialty, introduction and photo over a background
 * color that cycles with row position. Tapping a row opens a teacher detail web page whose URL is
 * formatted from the teacher id and the signed-in user's user and work ids.
 */
package com.sk.weichat.train.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundRelativeLayout;
import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.train.TrainData;
import com.sk.weichat.ui.base.CoreManager;

import java.util.List;

/**
 * 师资力量
 */
public class TeacherRvAdapter extends BaseQuickAdapter<TrainData.TeacherInfo, BaseViewHolder> {
    /**
     * Indexed by position % 3, so the rows repeat the three colors; for example, row 5 uses
     * "#FFA6907C". The values match COLORS in CoursereCommendedRvAdapter.
     */
    String[] COLORS = new String[]{"#FF6EA59F", "#FF74797F", "#FFA6907C"};
    Context context;


    public TeacherRvAdapter(Context context, List<TrainData.TeacherInfo> teachers) {
        super(R.layout.item_train_teacher, teachers);
        this.context = context;

    }

    /**
     * Only defers to the base class; row taps are handled by the itemView listener set in convert.
     */
    @Override
    public void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainData.TeacherInfo teacherInfo) {
        int pos = helper.getPosition();
        RoundRelativeLayout bg = helper.getView(R.id.bg);
        setBgColor(pos, bg);

        helper.setText(R.id.name, teacherInfo.getName());
        helper.setText(R.id.speciality, teacherInfo.getSpeciality());
        helper.setText(R.id.introduce, teacherInfo.getIntroduce());

        Glide.with(context).asDrawable()
                .load(teacherInfo.getPhoto())
                .into((ImageView) helper.getView(R.id.cascadingView));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments go in as teacher id, user id and work id, filling the placeholders
                // of teacherDetail_url in that order.
                String url_ = String.format(ServerAddress.teacherDetail_url, teacherInfo.getId(), CoreManager.getSelf(mContext).getUserId(), CoreManager.getSelf(mContext).getWorkId());
                IntentUtils.jumpWeb(mContext, url_);
            }
        });
    }

    private void setBgColor(int position, RoundRelativeLayout bg) {
        bg.getDelegate().setBackgroundColor(Color.parseColor(COLORS[position % 3]));

    }
}
