/*
 * Binds a class-detail list whose items come in four kinds, chosen by the Java type of each data
 * object: a header bean, an image address string, a list of lessons, and a teacher list. A
 * multi-type delegate set up in the constructor maps each object to a view type and layout, and
 * convert fills the matching views. The image row also holds a tab strip whose clicks report a
 * position to the ScrollIndex callback. The schedule row nests a lesson list whose free lessons
 * open a course screen, and the teacher row nests a teacher list. The ProductClassBean is used
 * only for the 'view all' schedule screen.
 */
package com.sk.weichat.ui.huanqiuwangxiao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sk.weichat.R;
import com.sk.weichat.bean.ClassHeaderBean;
import com.sk.weichat.bean.LessonList;
import com.sk.weichat.bean.ProductClassBean;
import com.sk.weichat.bean.StudyCenterScheduleBean;
import com.sk.weichat.bean.TeacherList;
import com.sk.weichat.ui.huanqiuwangxiao.study.GroupInfo;
import com.sk.weichat.util.GlideUtil;
import com.sk.weichat.util.SpannableStringUtils;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ClassDetailsAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_CLASSSCHEDULE = 2;
    public static final int TYPE_TEACHERS = 3;
    /**
     * Receives the position reported by a tap on the image row's tab strip.
     */
    ScrollIndex mScrollIndex;
    /**
     * Passed whole to the all-schedule screen, which opens only when its course category list is
     * non-empty.
     */
    ProductClassBean productClassBean;

    /**
     * @param data 数据
     */
    public ClassDetailsAdapter(ScrollIndex mScrollIndex, @Nullable List<Object> data, ProductClassBean productClassBean) {
        super(data);
        this.mScrollIndex = mScrollIndex;
        this.productClassBean = productClassBean;
        // Types are decided by instanceof in a fixed order. TeacherList is tested before the
        // general ArrayList test, so a TeacherList that is also an ArrayList still maps to the
        // teachers type.
        setMultiTypeDelegate(new MultiTypeDelegate<Object>() {
            @Override
            protected int getItemType(Object obj) {
                if (obj instanceof ClassHeaderBean)
                    return TYPE_HEAD;
                else if (obj instanceof String)
                    return TYPE_IMG;
                else if (obj instanceof TeacherList)
                    return TYPE_TEACHERS;
                else if (obj instanceof ArrayList)
                    return TYPE_CLASSSCHEDULE;
                // Any other object falls back to type 0, the header type, whose binding casts the
                // item to ClassHeaderBean.
                return 0;
            }
        });
        //一定要在create之前注册
        getMultiTypeDelegate().registerItemType(TYPE_HEAD, R.layout.activity_calss_details_header)
                .registerItemType(TYPE_IMG, R.layout.item_image_for_class)
                .registerItemType(TYPE_CLASSSCHEDULE, R.layout.item_class_schedule)
                .registerItemType(TYPE_TEACHERS, R.layout.item_class_schedule);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The delegate fixed the view type from the item's class, so each case can cast item to
        // that class.
        switch (helper.getItemViewType()) {
            case TYPE_HEAD: {
                TextView tvClassTitle = helper.itemView.findViewById(R.id.tvClassTitle);
                TextView tvTime = helper.itemView.findViewById(R.id.tvTime);
                ClassHeaderBean data = (ClassHeaderBean) item;
                tvClassTitle.setText(data.title);
                // Shows the first ten characters of the start and end times joined by a dash, then
                // the lesson count. For example, a lessonNum of 12 ends the line with ' | 12次课'. A
                // time string shorter than ten characters makes substring throw.
                tvTime.setText(SpannableStringUtils.getBuilder(data.startTime.substring(0, 10))
                        .append("-").append(data.endTime.substring(0, 10))
                        .append(" | ").append(data.lessonNum).append("次课").create());
                break;
            }
            case TYPE_IMG: {
                String imgDes = (String) item;
                MagicIndicator heardIndicator = helper.itemView.findViewById(R.id.heardIndicator);
                ImageView ivImage = helper.itemView.findViewById(R.id.ivImage);
                // The String item is the image address loaded into this row's picture.
                GlideUtil.GlideNormal(mContext, imgDes, ivImage);
                // A new navigator and adapter are built on every bind. Adjust mode spreads the
                // tabs evenly across the full width.
                CommonNavigator commonNavigator = new CommonNavigator(mContext);
                commonNavigator.setAdjustMode(true);
                CommonNavigatorAdapter mAdapter = new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        // tabTitle is filled with three titles during construction, so this
                        // returns 3.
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
                        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reports index + 1. For example, tapping the third tab (index 2)
                                // passes 3, and the ScrollIndex implementation decides which row
                                // that is.
                                mScrollIndex.scrollIndex(index + 1);
                            }
                        });
                        return simplePagerTitleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator wrapBanner = new LinePagerIndicator(context);
                        // MODE_EXACTLY draws the line at the fixed 20 dp width set below rather
                        // than at the title's width.
                        wrapBanner.setMode(LinePagerIndicator.MODE_EXACTLY);

                        wrapBanner.setLineHeight(UiUtils.dip2Px(4));
                        wrapBanner.setLineWidth(UiUtils.dip2Px(20));
                        wrapBanner.setColors(Color.parseColor("#FF4C87F1"));
                        wrapBanner.setXOffset(UiUtils.dip2Px(25));
                        wrapBanner.setRoundRadius(UiUtils.dip2Px(2));
                        return wrapBanner;
                    }

                };
                commonNavigator.setAdapter(mAdapter);
                heardIndicator.setNavigator(commonNavigator);
                break;
            }
            case TYPE_CLASSSCHEDULE: {
                TextView tvTitle = helper.itemView.findViewById(R.id.tvTitle);
                RecyclerView rvItemData = helper.itemView.findViewById(R.id.rvItemData);
                TextView tvLookAll = helper.itemView.findViewById(R.id.tvLookAll);
                tvLookAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The all-schedule screen opens only when the product has at least one
                        // course category; otherwise a 'no more courses' toast is shown.
                        if (productClassBean.courseCategoryLists != null
                                && productClassBean.courseCategoryLists.size() > 0) {
                            Intent intent = new Intent(mContext, AllClassScheduleActivity.class);
                            intent.putExtra("DATA", productClassBean);
                            mContext.startActivity(intent);
                        } else {
                            ToastUtil.showToast("没有更多课程!");
                        }
                    }
                });
                // An unchecked raw ArrayList assumed to hold LessonList entries. Both the
                // decoration callback and the nested adapter below read from this same list.
                ArrayList<LessonList> arrayList = (ArrayList) item;
                // Nested scrolling is turned off so the outer list does the scrolling instead of
                // this inner one.
                rvItemData.setNestedScrollingEnabled(false);
                // This row's views can be recycled for another item. The decoration added on the
                // previous bind is kept in the view tag and removed first; without this step,
                // decorations would pile up on each rebind.
                if (rvItemData.getTag() instanceof RecyclerView.ItemDecoration) {
                    rvItemData.removeItemDecoration((RecyclerView.ItemDecoration) rvItemData.getTag());
                }
                // For each adapter position, the decoration asks for the lesson's groupName and
                // groupIndex, read from the same list the nested adapter shows.
                RecyclerView.ItemDecoration scheduleDecoration = new ClassDetailAdapterScheduleItemDecoration(mContext, new GroupInfoCallback() {
                    @Override
                    public GroupInfo getGroupInfo(int position) {
                        GroupInfo groupInfo = new GroupInfo();
                        groupInfo.groupName = arrayList.get(position).groupName;
                        groupInfo.setPosition(arrayList.get(position).groupIndex);
                        return groupInfo;
                    }
                });
                rvItemData.addItemDecoration(scheduleDecoration);
                // Stored so the next bind of this view can remove it.
                rvItemData.setTag(scheduleDecoration);
                rvItemData.setLayoutManager(new LinearLayoutManager(mContext));
                // A fresh nested adapter is set on each bind, backed directly by arrayList.
                rvItemData.setAdapter(new BaseQuickAdapter<LessonList, BaseViewHolder>(R.layout.item_course_name, arrayList) {
                    @Override
                    protected void convert(BaseViewHolder helper, final LessonList item) {
                        TextView tvCourseName = helper.itemView.findViewById(R.id.tvCourseName);
                        QMUIRoundButton btnTry = helper.itemView.findViewById(R.id.btnTry);
                        // INVISIBLE keeps the try button's space, so course titles line up whether
                        // or not a lesson is free.
                        btnTry.setVisibility(item.free == 1 ? View.VISIBLE : View.INVISIBLE);
                        tvCourseName.setText(item.title);
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only free lessons respond to taps; tapping a paid lesson does
                                // nothing.
                                if (item.free == 1) {
                                    ArrayList<LessonList> array = new ArrayList<>();
                                    for (LessonList lessonList : arrayList) {
                                        // Collects, in list order, the free lessons in the tapped
                                        // lesson's group, and marks only the one with the tapped
                                        // id as isPlay. The flags are written on the shared
                                        // LessonList objects, so they stay in arrayList. For
                                        // example, if a group has free lessons with ids 5, 6 and
                                        // 7, tapping 6 sends three entries with isPlay false,
                                        // true, false.
                                        if (lessonList.groupName.equals(item.groupName) && lessonList.free == 1) {
                                            lessonList.isPlay = lessonList.id == item.id ? true : false;
                                            array.add(lessonList);
                                        }
                                    }
                                    Intent intent = new Intent(mContext, HUanQiuCourseDetailActivity.class);
                                    StudyCenterScheduleBean studyCenterScheduleBean = new StudyCenterScheduleBean();
                                    studyCenterScheduleBean.lessonList = array;
                                    // The course screen receives that group-only list wrapped in a
                                    // schedule bean, plus the course id, a progress of "0" and the
                                    // group name as its title.
                                    intent.putExtra("DATA", studyCenterScheduleBean);
                                    intent.putExtra("COURSE_ID", item.courseId);
                                    intent.putExtra("PERCENTAGE", "0");
                                    intent.putExtra("TITLE", item.groupName);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                    }
                });
                break;
            }
            case TYPE_TEACHERS:
                // Teachers reuse the schedule row layout, so the same view ids are looked up here
                // and the title is set to the teachers label.
                TextView tvTitle = helper.itemView.findViewById(R.id.tvTitle);
                RecyclerView rvItemData = helper.itemView.findViewById(R.id.rvItemData);
                TextView tvLookAll = helper.itemView.findViewById(R.id.tvLookAll);
                tvTitle.setText("老师");
                tvLookAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                TeacherList teacherList = (TeacherList) item;
                // The 'view all' link is shown only when there are more than three teachers.
                tvLookAll.setVisibility(teacherList.size() > 3 ? View.VISIBLE : View.GONE);
                rvItemData.setLayoutManager(new LinearLayoutManager(mContext));
                rvItemData.setNestedScrollingEnabled(false);
                // Handles the recycled row the same way as the schedule case: the decoration from
                // the last bind is dropped before a new one is added.
                if (rvItemData.getTag() instanceof RecyclerView.ItemDecoration) {
                    rvItemData.removeItemDecoration((RecyclerView.ItemDecoration) rvItemData.getTag());
                }
                RecyclerView.ItemDecoration teachersDecoration = new ClassDetailTeachersItemDecoration();
                rvItemData.addItemDecoration(teachersDecoration);
                rvItemData.setTag(teachersDecoration);
                // TeacherList serves as the nested adapter's data, so it must be a list of
                // ProductClassBean.Teachers.
                rvItemData.setAdapter(new BaseQuickAdapter<ProductClassBean.Teachers, BaseViewHolder>(R.layout.item_course_teacher, teacherList) {
                    @Override
                    protected void convert(BaseViewHolder helper, ProductClassBean.Teachers item) {
                        ImageView ivTeacher = helper.itemView.findViewById(R.id.ivTeacher);
                        TextView tvTeacherName = helper.itemView.findViewById(R.id.tvTeacherName);
                        TextView tvTeacherDes = helper.itemView.findViewById(R.id.tvTeacherDes);
                        // Loads each teacher's headAddr image and fills in the name and intro.
                        GlideUtil.GlideNormal(mContext, item.headAddr, ivTeacher);
                        tvTeacherName.setText(item.teacherName);
                        tvTeacherDes.setText(item.intro);
                    }
                });
                break;
        }
    }

    /**
     * Implemented by the owner to scroll to the position that a tab reports.
     */
    public interface ScrollIndex {
        void scrollIndex(int position);
    }

    /**
     * Titles of the three tabs, in order: details, schedule, teachers. They are added by an
     * instance initializer block when the adapter is constructed.
     */
    ArrayList<String> tabTitle = new ArrayList<String>() {{
        add("详情");
        add("课表");
        add("老师");
    }};
}
