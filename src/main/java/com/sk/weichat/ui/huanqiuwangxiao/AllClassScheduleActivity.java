/*
 * Shows the lesson schedule of one product, one course category at a time, taken from the
 * ProductClassBean passed in the "DATA" intent extra. A category can be chosen from the tab strip
 * in topIndicator or from the chip panel in fl, which imgSort opens. Both paths set the isSelected
 * flags on courseCategoryLists and then call getData, and showTag reads those flags back to colour
 * the chips and keep the tab strip in step. getData flattens the course's schedules into
 * lessonList, which the RecyclerView adapter and the group-header decoration both read by
 * position. Each non-empty result is cached in hashMap, so going back to a course reuses it
 * instead of fetching again. Tapping a free lesson opens HUanQiuCourseDetailActivity with the free
 * lessons of its group.
 */
package com.sk.weichat.ui.huanqiuwangxiao;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.sk.weichat.R;
import com.sk.weichat.bean.LessonList;
import com.sk.weichat.bean.ProductClassBean;
import com.sk.weichat.bean.StudyCenterScheduleBean;
import com.sk.weichat.network.ClassScheduleBean;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.ui.huanqiuwangxiao.study.GroupInfo;
import com.sk.weichat.util.UiUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AllClassScheduleActivity extends StackActivity {

    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout toolbar;
    private ImageView ivBack;
    private LinearLayout tvTip;
    private TextView tvTitle;
    private RecyclerView rvData;
    private MagicIndicator topIndicator;
    private CommonNavigator commonNavigator;
    private LinearLayout llShopTag;
    private ImageView imgSort;
    private LinearLayout llClassName;
    private QMUIFloatLayout fl;
    private ImageView ivClose;
    private ProductClassBean productClassBean;
    /**
     * Course id whose lessons should be on screen. It is set at the start of each getData call and
     * checked when a reply arrives, so a reply for a course the user has already left is cached
     * but not shown.
     */
    private String currentID;
    ArrayList<String> tabTitle = new ArrayList<String>() {

    };
    /**
     * Backing list shared by reference with the adapter and read by position in the decoration
     * callback. It is therefore emptied and refilled in place, followed by notifyDataSetChanged,
     * and never replaced with a new list.
     */
    private ArrayList<LessonList> lessonList = new ArrayList<>();
    // Lessons already loaded, keyed by course id
    HashMap<String, List<LessonList>> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_calss_schedule);
        // Requires a ProductClassBean with at least one category under "DATA", because the first
        // category is selected and loaded below through get(0).
        productClassBean = (ProductClassBean) getIntent().getSerializableExtra("DATA");
        for (ProductClassBean.CourseCategoryLists list : productClassBean.courseCategoryLists) {
            // The label is the text after the last "-". For example, "A-B-C" gives "C", and a name
            // with no "-" is used whole. showTag uses the same rule to draw chips.
            String[] strings = list.courseName.split("-");
            tabTitle.add(strings[strings.length - 1]);
        }
        // Mark only the first category as selected, so the chips drawn by showTag agree with the
        // course loaded first.
        for (int i = 0; i < productClassBean.courseCategoryLists.size(); i++) {
            productClassBean.courseCategoryLists.get(i).isSelected = i == 0;
        }
        initView();
        getData(productClassBean.courseCategoryLists.get(0).courseId);
    }

    /**
     * Shows the lessons of courseId, taken from hashMap when present and otherwise fetched from
     * the network.
     */
    private void getData(String courseId) {
        this.currentID = courseId;
        // Empty the list and refresh at once, so the previous course's lessons disappear while the
        // new ones load. The adapter holds this same list, so it must be notified after the
        // change.
        lessonList.clear();
        rvData.getAdapter().notifyDataSetChanged();
        List<LessonList> lessonLists = hashMap.get(courseId);
        if (lessonLists == null) {
            NetworkManager.getInstance().getCourseTableByCourseId(courseId, lifecycleDestroy(), new ResultSubscriber<List<ClassScheduleBean>>(mContext) {
                @Override
                protected void onError(ResultException e) {

                }

                @Override
                public void onNext(@NonNull List<ClassScheduleBean> classScheduleBeans) {
                    // A null or empty reply shows the tip and caches nothing, so this course is
                    // requested again the next time it is chosen.
                    List<LessonList> lessonLists = new ArrayList<>();
                    if (classScheduleBeans == null || classScheduleBeans.size() <= 0) {
                        tvTip.setVisibility(View.VISIBLE);
                        return;
                    }

                    // Flatten every schedule into one list, tagging each lesson with its schedule
                    // title and its index inside that schedule. For example, schedules "Ch1" with
                    // 3 lessons and "Ch2" with 2 give 5 lessons with groupIndex 0,1,2,0,1. A
                    // schedule whose lessonList is null adds nothing.
                    for (int i = 0; i < classScheduleBeans.size(); i++) {
                        ClassScheduleBean schedule = classScheduleBeans.get(i);
                        if (schedule.lessonList != null) {
                            for (int j = 0; j < schedule.lessonList.size(); j++) {
                                schedule.lessonList.get(j).groupName = schedule.title;
                                schedule.lessonList.get(j).groupIndex = j;
                            }
                            int size = schedule.lessonList.size();
                            lessonLists.addAll(schedule.lessonList);
                        }
                    }
                    if (lessonLists.size() > 0) {
                        // Cache before the currentID check, so even a reply that arrives after the
                        // user has switched away saves a later fetch of this course.
                        hashMap.put(courseId, lessonLists);
                        if (!courseId.equals(currentID)) {
                            return;
                        }
                        // Clear again because this course may have been requested twice before
                        // either reply arrived. Each reply then replaces the list instead of
                        // appending a second copy.
                        lessonList.clear();
                        lessonList.addAll(lessonLists);
                        tvTip.setVisibility(View.GONE);
                        rvData.getAdapter().notifyDataSetChanged();
                        // Start the new course's list at its top rather than at the previous
                        // scroll offset.
                        rvData.scrollToPosition(0);
                    } else {
                        tvTip.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Only non-empty lists are ever stored in hashMap, so this branch refills the list
            // that was cleared above from the cache.
            if (lessonLists.size() > 0) {
                tvTip.setVisibility(View.GONE);
                lessonList.addAll(lessonLists);
                rvData.getAdapter().notifyDataSetChanged();
                rvData.scrollToPosition(0);
            } else {
                tvTip.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Binds the views and wires the tab strip, the chip panel and the lesson list. It must run
     * before getData, which uses rvData's adapter and tvTip.
     */
    private void initView() {

        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rvData = (RecyclerView) findViewById(R.id.rvData);
        topIndicator = (MagicIndicator) findViewById(R.id.topIndicator);
        tvTip = (LinearLayout) findViewById(R.id.tvTip);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        llShopTag = (LinearLayout) findViewById(R.id.ll_shop_tag);
        imgSort = (ImageView) findViewById(R.id.img_sort);
        llClassName = (LinearLayout) findViewById(R.id.llClassName);
        fl = (QMUIFloatLayout) findViewById(R.id.fl);
        fl.setChildHorizontalSpacing(UiUtils.dip2Px(12));
        fl.setChildVerticalSpacing(UiUtils.dip2Px(12));

        // Opening the chip panel redraws the chips from the current flags without reloading any
        // lessons.
        imgSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llClassName.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.VISIBLE);
                showTag(false);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llClassName.setVisibility(View.GONE);
                ivClose.setVisibility(View.INVISIBLE);
            }
        });
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitle == null ? 0 : tabTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF4C87F1"));
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setText(tabTitle.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.getPaint().setFakeBoldText(false);
                // A tab tap moves the indicator, refreshes the titles, marks only the tapped
                // category as selected and loads its lessons. The chips are not redrawn here; they
                // pick up the new flags the next time showTag runs.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        topIndicator.onPageSelected(index);
                        // This is the navigator adapter's own refresh, which redraws the tab
                        // titles and does not touch the lesson list.
                        notifyDataSetChanged();
                        for (int i = 0; i < productClassBean.courseCategoryLists.size(); i++) {
                            productClassBean.courseCategoryLists.get(i).isSelected = i == index;
                            if (productClassBean.courseCategoryLists.get(i).isSelected) {

                                getData(productClassBean.courseCategoryLists.get(i).courseId);
                            }
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UiUtils.dip2Px(4));
                linePagerIndicator.setLineWidth(UiUtils.dip2Px(20));
                linePagerIndicator.setColors(Color.parseColor("#FF4C87F1"));
                linePagerIndicator.setXOffset(UiUtils.dip2Px(25));
                linePagerIndicator.setRoundRadius(UiUtils.dip2Px(2));
                return linePagerIndicator;
            }
        });
        topIndicator.setNavigator(commonNavigator);
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvData.setLayoutManager(linearLayoutManager);
        // The header decoration asks, for each adapter position, for that lesson's schedule title
        // and its index within that schedule, both read from lessonList.
        rvData.addItemDecoration(new ClassDetailAdapterScheduleItemDecoration(mContext, new GroupInfoCallback() {
            @Override
            public GroupInfo getGroupInfo(int position) {
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.groupName = lessonList.get(position).groupName;
                groupInfo.setPosition(lessonList.get(position).groupIndex);
                return groupInfo;
            }
        }));
        final BaseQuickAdapter<LessonList, BaseViewHolder> adapter = new BaseQuickAdapter<LessonList, BaseViewHolder>(R.layout.item_course_name, lessonList) {

            @Override
            protected void convert(BaseViewHolder helper, LessonList item) {
                TextView tvCourseName = helper.itemView.findViewById(R.id.tvCourseName);
                QMUIRoundButton btnTry = helper.itemView.findViewById(R.id.btnTry);
                // Only lessons with free == 1 show the try button. INVISIBLE rather than GONE
                // keeps the button's space in the row.
                int isplay = item.free == 1 ? View.VISIBLE : View.INVISIBLE;
                btnTry.setVisibility(isplay);
                tvCourseName.setText(item.title);
            }
        };
        rvData.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on non-free lessons do nothing. For a free lesson, the detail screen gets
                // every free lesson with the same schedule title, in list order, with isPlay true
                // where the id matches the tapped lesson's. The flag is written on the shared
                // LessonList objects, which are also held in the cache.
                final LessonList item = lessonList.get(position);
                if (item.free == 1) {
                    Intent intent = new Intent(mActivity, HUanQiuCourseDetailActivity.class);
                    StudyCenterScheduleBean studyCenterScheduleBean = new StudyCenterScheduleBean();
                    ArrayList<LessonList> lessonLists = new ArrayList<>();
                    for (LessonList lesson : lessonList) {
                        if (item.groupName.equals(lesson.groupName)) {
                            if (lesson.free == 1) {
                                lesson.isPlay = item.id == lesson.id;
                                lessonLists.add(lesson);
                            }
                        }
                    }
                    studyCenterScheduleBean.lessonList = lessonLists;
                    intent.putExtra("DATA", studyCenterScheduleBean);
                    intent.putExtra("COURSE_ID", item.courseId);
                    intent.putExtra("PERCENTAGE", "0");
                    intent.putExtra("TITLE", item.groupName);
                    mActivity.startActivity(intent);
                }
            }
        });

        // Draw the chips once for the initial selection without loading, because onCreate loads
        // the first course itself.
        showTag(false);
    }

    /**
     * Rebuilds every chip from courseCategoryLists, labelling each with the text after the last
     * "-". The selected chip is blue with white text (-1 is opaque white) and the others are light
     * grey with black text. The selected category also moves the tab indicator to its index and
     * refreshes the titles, and with isLoadData true its lessons are loaded as well.
     */
    private void showTag(boolean isLoadData) {
        // Remove the old chips first, because each call inflates one new chip per category.
        fl.removeAllViews();
        for (final ProductClassBean.CourseCategoryLists list : productClassBean.courseCategoryLists) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_less_course_name, null);
            final QMUIRoundButton btnChildName = contentView.findViewById(R.id.btnCourseName);
            QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) btnChildName.getBackground();
            background.setBgData(ColorStateList.valueOf(Color.parseColor(list.isSelected ? "#FF4C87F1" : "#FFF7F7F7")));
            btnChildName.setTextColor(list.isSelected ? -1 : Color.BLACK);
            String[] strings = list.courseName.split("-");
            btnChildName.setText(strings[strings.length - 1]);
            if (list.isSelected) {
                // indexOf gives this category's tab index, since the tabs were built from the same
                // list in the same order.
                topIndicator.onPageSelected(productClassBean.courseCategoryLists.indexOf(list));
                commonNavigator.getAdapter().notifyDataSetChanged();
                if (isLoadData)
                    getData(list.courseId);
            }
            btnChildName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is matched by the tapped chip's own category, so only that
                    // category is marked selected.
                    for (ProductClassBean.CourseCategoryLists courseCategoryLists : productClassBean.courseCategoryLists) {
                        courseCategoryLists.isSelected = courseCategoryLists == list;
                    }
                    // Redraw all chips with the new colours and load the tapped category. The
                    // panel stays open afterwards.
                    showTag(true);
                }
            });
            fl.addView(contentView);
        }
    }
}
