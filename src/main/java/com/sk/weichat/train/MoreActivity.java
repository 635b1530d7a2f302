/*
 * Shows one layout section passed in the intent, with the title under TITLE and a ViewLayout under
 * DATA. The first entry of sysCourseLayoutAreaContexts loads into a wide banner and the remaining
 * entries fill a three-column grid. Sizes are computed from the screen width in onCreate before
 * initView runs, so binding can size each tile without measuring. Tapping a tile opens a course
 * detail page, a web page, or a course, exam, exercise or training screen, chosen from the entry's
 * type and fields.
 */
package com.sk.weichat.train;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.bean.User;
import com.sk.weichat.bean.ViewLayout;
import com.sk.weichat.train.adpter.BaseRecyclerAdapter;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.ui.me.MyCourseActivity;
import com.sk.weichat.ui.me.MyExamActivity;
import com.sk.weichat.util.GlideUtil;
import com.sk.weichat.util.ScreenUtil;
import com.sk.weichat.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends StackActivity {

    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView courseBg;
    private RecyclerView rvData;
    private int screenWidth;
    private int picWidth;
    private int picHeight;
    private ViewLayout data;
    private String title;
    /**
     * Width of one grid tile image in pixels: a third of the screen width after 72 dp is
     * subtracted.
     */
    private int viewWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        title = getIntent().getStringExtra("TITLE");
        data = (ViewLayout) getIntent().getSerializableExtra("DATA");

        screenWidth = ScreenUtil.getScreenWidth(mContext);
        // Example: on a 1080-pixel screen where dip2Px(48) gives 144, picWidth is 936 and
        // picHeight is 936*100/327, truncated to 286.
        picWidth = screenWidth - UiUtils.dip2Px(48);
        // 背景图宽高比 327:100
        picHeight = (int) (picWidth * 1.0F * 100 / 327);

        // Example: with 1080 pixels and 72 dp giving 216, each tile is (1080-216)/3 = 288 pixels
        // wide, and its image height becomes 288*1.2 = 345 after truncation.
        viewWidth = (int) ((screenWidth - UiUtils.dip2Px(72)) * 1.0F / 3);
        initView();
    }

    private void initView() {
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        courseBg = (ImageView) findViewById(R.id.courseBg);
        rvData = (RecyclerView) findViewById(R.id.rvData);

        // The banner's layout params are overwritten with the precomputed size, so it keeps the
        // 327:100 shape whatever image is loaded.
        ViewGroup.LayoutParams layoutParams = courseBg.getLayoutParams();
        layoutParams.height = picHeight;
        layoutParams.width = picWidth;
        courseBg.setLayoutParams(layoutParams);

        tvTitle.setText(title);
        rvData.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Adds 6 dp on every side of each tile, so neighbouring tiles end up 12 dp apart.
        rvData.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = UiUtils.dip2Px(6);
                outRect.right = UiUtils.dip2Px(6);
                outRect.top = UiUtils.dip2Px(6);
                outRect.bottom = UiUtils.dip2Px(6);
            }
        });
        List<ViewLayout.SysCourseLayoutAreaContexts> sysCourseLayoutAreaContexts = data.sysCourseLayoutAreaContexts;

        // The first entry is the banner; the list needs at least one element, or get(0) throws
        // IndexOutOfBoundsException.
        ViewLayout.SysCourseLayoutAreaContexts first = sysCourseLayoutAreaContexts.get(0);

        GlideUtil.GlideNormal(mContext, first.url, courseBg);

        List<ViewLayout.SysCourseLayoutAreaContexts> data = new ArrayList<>();

        // Copies entries from index 1 onward into a new local list for the grid, skipping the
        // banner; with only one entry the grid stays empty.
        for (int i = 1; i < sysCourseLayoutAreaContexts.size(); i++) {
            ViewLayout.SysCourseLayoutAreaContexts sysCourseLayoutAreaContexts2 = sysCourseLayoutAreaContexts.get(i);
            data.add(sysCourseLayoutAreaContexts2);

        }

        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<ViewLayout.SysCourseLayoutAreaContexts>(mContext, data, R.layout.train_internal_training_course) {
            @Override
            public void bindData(BaseViewHolder holder, ViewLayout.SysCourseLayoutAreaContexts data, int position) {

                RoundedImageView image = (RoundedImageView) holder.getView(R.id.image);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) image.getLayoutParams();

                layoutParams1.width = viewWidth;
                layoutParams1.height = (int) (viewWidth * 1.2F);
                image.setLayoutParams(layoutParams1);

                TextView text = (TextView) holder.getView(R.id.text);

                String url = data.url;
                Glide.with(image).asDrawable().load(url).into(image);
                // The label prefers appName and falls back to selectPartName when appName is null
                // or empty.
                text.setText(TextUtils.isEmpty(data.appName) ? data.selectPartName : data.appName);

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 opens a course detail web page, type 2 picks a destination from
                        // selectPartFlag and selectPartNote, and type 3 does nothing.
                        if (data.type == 1) {
                            //跳转课程详情
                            User self = CoreManager.getSelf(mContext);
                            // With no current user, empty strings are used for the user id and
                            // workId in the url.
                            String userid = (self == null) ? "" : self.getUserId();
                            String workId = (self == null) ? "" : self.getWorkId();
                            // Fills selectPartId, workId and userid into course_detial_url in that
                            // order; jumpWeb then hides the toolbar when the result contains
                            // courseDetail.
                            String url = String.format(ServerAddress.course_detial_url, data.selectPartId, workId, userid);
                            IntentUtils.jumpWeb(mContext, url);

                        } else if (data.type == 2) {
                            // Flag "1" means selectPartNote holds a web address that opens with a
                            // title; otherwise selectPartNote is matched as a keyword, and an
                            // unmatched keyword does nothing.
                            if ("1".equals(data.selectPartFlag)) {
                                IntentUtils.jumpWebTitle(mContext, data.selectPartNote, TextUtils.isEmpty(data.appName) ? data.selectPartName : data.appName);
                            } else if ("study".equals(data.selectPartNote) || "student".equals(data.selectPartNote)) {
                                Intent intent = new Intent(mContext, MyCourseActivity.class);
                                mContext.startActivity(intent);
                            } else if ("exam".equals(data.selectPartNote)) {
                                Intent intent = new Intent(mContext, MyExamActivity.class);
                                // The same MyExamActivity serves both the exam and exercise
                                // entries, which are told apart only by exam_type "0" or "1".
                                intent.putExtra("exam_type", "0");
                                mContext.startActivity(intent);
                            } else if ("exercise".equals(data.selectPartNote)) {
                                Intent intent = new Intent(context, MyExamActivity.class);
                                intent.putExtra("exam_type", "1");
                                mContext.startActivity(intent);
                            } else if ("training".equals(data.selectPartNote)) {
                                //认证培训
                                Intent intent = new Intent(context, TrainCertificateClassificationActivity.class);
                                intent.putExtra("NAME", data.selectPartName);
                                mContext.startActivity(intent);
                            }
                        } else if (data.type == 3) {
                        }
                    }
                });
            }
        };

        rvData.setAdapter(baseRecyclerAdapter);
    }
}
