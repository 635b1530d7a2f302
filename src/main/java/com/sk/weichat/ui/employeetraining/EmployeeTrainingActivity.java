/*
 * Shows training courses under a category tree of up to three levels. On create it fetches the
 * tree for the current user, fills the first tab row and selects its first entry. Each tab click
 * rebuilds the rows below it and ends in getCoursesData for the deepest selected category, which
 * records currentId and replaces the course list. The header height and the list's item decoration
 * are sized to the number of visible rows, and a scroll listener slides the header up by at most
 * the decoration height minus 64dp. onStop and onResume reload the current category when the
 * activity comes back.
 */
package com.sk.weichat.ui.employeetraining;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sk.weichat.R;
import com.sk.weichat.bean.CategoryTreeBean;
import com.sk.weichat.bean.TaskCourse;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.study.activity.CourseInfoActivity;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.GlideUtil;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;
import com.sk.weichat.util.log.LogUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

/**
 * @ClassName EmployeeTrainingActivity
 * @Description 员工培训
 */
public class EmployeeTrainingActivity extends StackActivity {

    private RelativeLayout toolbar;
    private TextView tvTitle;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvCurriculumSchedule;
    private LinearLayout llClassification;
    private LinearLayout llEmpty;
    private MagicIndicator tabClassificationFirst;
    private MagicIndicator tabClassificationSecond;
    private MagicIndicator tabClassificationThird;
    private CommonNavigator commonNavigator;
    private ImageView ivBack;
    private ArrayList<TaskCourse> taskCourseArrayList;
    private BaseQuickAdapter<TaskCourse, BaseViewHolder> adapter;
    private EmployeeItemDecoration employeeItemDecoration;
    private ArrayList<String> tabTitle;
    private ArrayList<String> tabTitleSecond;
    private ArrayList<String> tabTitleThird;
    /**
     * Running sum of the list's vertical scroll since the last reset; it sets how far the header
     * is slid up, and it is zeroed whenever the list content or header layout changes.
     */
    private int currentDy;
    private float startY;
    private int currentDy2;
    //切换界面是否经过stop 如果切换了 需要刷新当前列表 这个值就是用于标识是否需要刷新的
    private boolean isNeedRefresh = false;

    /**
     * First-level entry picked last, set by setDataForSecond; clicks in the second row read its
     * children.
     */
    private CategoryTreeBean categoryTreeBean;
    /**
     * Third-level entries of the selected second-level entry; clicks in the third row index into
     * this list to get a category id.
     */
    private List<CategoryTreeBean.ChildrenSecond.ChildrenThird> childrenThirds;
    List<CategoryTreeBean> categoryTreeBeanList = new ArrayList<>(); //树形结构的总数据
    /**
     * Id of the category last requested; responses for any other id are dropped, and while it is
     * null onResume does not reload.
     */
    private String currentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_employee_train);
        initView();
        //获取分类
        NetworkManager.getInstance().getCategoryTree(UserSp.getInstance(mContext).getUserId(""), lifecycleDestroy(), new ResultSubscriber<List<CategoryTreeBean>>(mContext) {
            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast("网络错误,请稍后重试!");
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull List<CategoryTreeBean> categoryTreeBeans) {
                if (categoryTreeBeans != null && categoryTreeBeans.size() > 0) {
                    categoryTreeBeanList.addAll(categoryTreeBeans);
                    for (CategoryTreeBean categoryTreeBe : categoryTreeBeanList) {
                        tabTitle.add(categoryTreeBe.name);  //这是单独的一级分类名称列表
                    }
                    tabClassificationFirst.getNavigator().notifyDataSetChanged();
                    // Selecting the first top-level category starts the chain that shows the lower
                    // rows and loads the first course list.
                    setDataForSecond(0);
                }
            }
        });
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> this.finish());

        tvTitle = findViewById(R.id.tvTitle);
        refreshLayout = findViewById(R.id.refreshLayout);
        rvCurriculumSchedule = findViewById(R.id.rvCurriculumSchedule);
        llClassification = findViewById(R.id.ll_classification);
        llEmpty = findViewById(R.id.llEmpty);
        tabClassificationFirst = findViewById(R.id.tab_classification_first);
        tabClassificationSecond = findViewById(R.id.tab_classification_second);
        tabClassificationThird = findViewById(R.id.tab_classification_third);
        // The lower rows stay hidden until setDataForSecond or setDataForThird finds children to
        // show.
        tabClassificationSecond.setVisibility(View.GONE);
        tabClassificationThird.setVisibility(View.GONE);


        rvCurriculumSchedule.setLayoutManager(new LinearLayoutManager(mContext));
        taskCourseArrayList = new ArrayList<>();
        // Pull-to-refresh reloads whatever category was requested last.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCoursesData(currentId);
            }
        });
        adapter = new BaseQuickAdapter<TaskCourse, BaseViewHolder>(R.layout.item_employee_study, taskCourseArrayList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, TaskCourse taskCourse) {
                TextView courseName = baseViewHolder.getView(R.id.course_name);
                ProgressBar pbLearningProgress = baseViewHolder.getView(R.id.progress);
                ImageView ivPicClass = baseViewHolder.getView(R.id.ivClassPic);
                TextView tvLearningProgress = baseViewHolder.getView(R.id.tvLearningProgress);
                courseName.setText(taskCourse.getTitle());
                // The progress is a fraction in a string, e.g. "0.456" gives 45.6, cut to 45,
                // shown as "学习进度: 45%"; a value Double.parseDouble cannot read throws.
                int process = (int) (Double.parseDouble(taskCourse.getProcess()) * 100);
                tvLearningProgress.setText("学习进度: " + process + "%");
                pbLearningProgress.setProgress(process);
                GlideUtil.GlideNormal(mContext, taskCourse.getImage(), ivPicClass);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int size = taskCourseArrayList.size();
                // Guards against a click on a position that the cleared or replaced list no longer
                // holds.
                if (size > position) {
                    String courseId = taskCourseArrayList.get(position).getId();
                    Intent intent = new Intent(EmployeeTrainingActivity.this, CourseInfoActivity.class);
                    // The course id is sent under the key "channelCode", which the course screen
                    // reads.
                    intent.putExtra("channelCode", courseId);
                    startActivity(intent);
                }
            }
        });
        // Starts with the one-row size of 64dp; the scroll limit below is getHeight() minus 64dp,
        // so at this size the header does not move.
        employeeItemDecoration = new EmployeeItemDecoration(UiUtils.dip2Px(64));
        rvCurriculumSchedule.addItemDecoration(employeeItemDecoration);
        rvCurriculumSchedule.setAdapter(adapter);
        rvCurriculumSchedule.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: a 168dp decoration gives a limit of 104dp; the header follows the
                // scroll until currentDy passes 104dp, then stays at -104dp; scrolling back below
                // the limit moves it down again.
                currentDy += dy;
                if (Math.abs(currentDy) <= employeeItemDecoration.getHeight() - UiUtils.dip2Px(64)) {
                    llClassification.setTranslationY(-currentDy);
                } else {
                    llClassification.setTranslationY(-(employeeItemDecoration.getHeight() - UiUtils.dip2Px(64)));
                }
            }
        });


        tabTitle = new ArrayList<>();
        tabTitleSecond = new ArrayList<>();
        tabTitleThird = new ArrayList<>();
        // One field holds all three navigators in turn; after initView it refers to the third one,
        // and each row reaches its own navigator via getNavigator().
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitle == null ? 0 : tabTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                EmployeeFirst simplePagerTitleView = new EmployeeFirst(context);
                simplePagerTitleView.setText(tabTitle.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the indicator to the clicked tab and redraws the titles, then
                        // rebuilds the second and third rows for this entry.
                        tabClassificationFirst.onPageSelected(index);
                        notifyDataSetChanged();
                        setDataForSecond(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setNeedShadow(false);
                indicator.setLineHeight(UiUtils.dip2Px(4));
                indicator.setLineWidth(UiUtils.dip2Px(20));
                indicator.setColors(Color.parseColor("#FF4C87F1"));
                indicator.setYOffset(UiUtils.dip2Px(8));
                indicator.setRoundRadius(UiUtils.dip2Px(2));
                return indicator;
            }
        });
        tabClassificationFirst.setNavigator(commonNavigator);


        commonNavigator = new CommonNavigator(mContext);
        // Adjust mode is off, so the tabs keep their own widths and the row can scroll sideways.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitleSecond == null ? 0 : tabTitleSecond.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                EmployeeClipPagerTitleView clipPagerTitleView = new EmployeeClipPagerTitleView(context);
                clipPagerTitleView.setText(tabTitleSecond.get(index));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tabClassificationSecond.onPageSelected(index);
                        notifyDataSetChanged();
                        // Uses the first-level entry stored by the last setDataForSecond, so this
                        // row always belongs to the current first-row choice.
                        setDataForThird(categoryTreeBean, index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                wrapPagerIndicator.setRoundRadius(UiUtils.dip2Px(15));
                wrapPagerIndicator.setFillColor(Color.parseColor("#FF4C87F1"));
                return wrapPagerIndicator;
            }
        });
        tabClassificationSecond.setNavigator(commonNavigator);


        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitleThird == null ? 0 : tabTitleThird.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                EmployeeClipPagerTitleView clipPagerTitleView = new EmployeeClipPagerTitleView(context);
                clipPagerTitleView.setText(tabTitleThird.get(index));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tabClassificationThird.onPageSelected(index);
                        notifyDataSetChanged();
                        // Index matches childrenThirds because the titles in tabTitleThird were
                        // built from that same list in the same order.
                        String categoryId = childrenThirds.get(index).id;
                        getCoursesData(categoryId);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                wrapPagerIndicator.setRoundRadius(UiUtils.dip2Px(15));
                wrapPagerIndicator.setFillColor(Color.parseColor("#FF4C87F1"));
                return wrapPagerIndicator;
            }
        });
        tabClassificationThird.setNavigator(commonNavigator);
    }

    /**
     * Sets currentId before sending the request so any response for an earlier id is dropped; the
     * empty view shows and the header is reset while the request runs.
     */
    private void getCoursesData(String categoryId) {
        currentId = categoryId;
        llEmpty.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        llClassification.setTranslationY(0f); // 重置
        LogUtils.d("获取"+categoryId);
        NetworkManager.getInstance().getCourseByCategory(categoryId, lifecycleDestroy(), new ResultSubscriber<List<TaskCourse>>(mContext) {
            @Override
            protected void onError(ResultException e) {
                // Example: a tap on category A and then B sets currentId to B, so A's late error
                // finds categoryId A and returns without touching the screen.
                if (!TextUtils.equals(categoryId, currentId))
                    return;
                ToastUtil.showToast(e.getMsg());
                llEmpty.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                llClassification.setTranslationY(0f);
                // Stops the pull-to-refresh spinner only when the request came from a pull.
                if (refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull List<TaskCourse> taskCourses) {
                if (!TextUtils.equals(categoryId, currentId))
                    return;
                if (refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
                // The old courses are cleared first, so an empty result leaves no stale items
                // behind the empty view.
                taskCourseArrayList.clear();
                if (taskCourses != null && taskCourses.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    taskCourseArrayList.addAll(taskCourses);
                    adapter.notifyDataSetChanged();
                    // The new list starts at the top, which matches setting currentDy to 0 below.
                    rvCurriculumSchedule.scrollToPosition(0);//列表回到顶部
                } else {

                    // 如果接口异常返回数据为空时无数据提示
                    llEmpty.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    llClassification.setTranslationY(0f);
                }
                currentDy = 0;
            }
        });
    }

    /**
     * Rebuilds the rows below the first one for the first-level entry at index, which must be in
     * range of categoryTreeBeanList; the old decoration is removed first because each path below
     * adds a new one.
     */
    private void setDataForSecond(int index) {
        rvCurriculumSchedule.removeItemDecoration(employeeItemDecoration);
        tabClassificationSecond.setVisibility(View.GONE);
        tabClassificationThird.setVisibility(View.GONE);
        categoryTreeBean = categoryTreeBeanList.get(index);
        tabTitleSecond.clear();
        if (categoryTreeBean.children != null && categoryTreeBean.children.size() > 0) {
            tabClassificationSecond.setVisibility(View.VISIBLE);
            for (CategoryTreeBean.ChildrenSecond child : categoryTreeBean.children) {
                tabTitleSecond.add(child.name);
            }
            tabClassificationSecond.getNavigator().notifyDataSetChanged();
            // Picks the first second-level tab and loads its rows and courses through
            // setDataForThird.
            tabClassificationSecond.onPageSelected(0);
            setDataForThird(categoryTreeBean, 0);
        } else {
            // With no children, courses come from the first-level id itself and only one row
            // shows: header 52dp, decoration 64dp, so the header does not slide.
            getCoursesData(categoryTreeBeanList.get(index).id);
            ViewGroup.LayoutParams layoutParams = llClassification.getLayoutParams();
            layoutParams.height = UiUtils.dip2Px(52);
            llClassification.setLayoutParams(layoutParams);

            employeeItemDecoration = new EmployeeItemDecoration(UiUtils.dip2Px(64));
            rvCurriculumSchedule.addItemDecoration(employeeItemDecoration);
            adapter.notifyDataSetChanged();
            currentDy = 0;
        }
    }

    /**
     * Called only when categoryTreeBean.children is non-empty and index is in range; sets the
     * third row, header height and decoration size for the second-level entry at index.
     */
    private void setDataForThird(CategoryTreeBean categoryTreeBean, int index) {
        // The old decoration is removed here and the new one added at the end, so only one is
        // attached to the list.
        rvCurriculumSchedule.removeItemDecoration(employeeItemDecoration);
        tabTitleThird.clear();
        childrenThirds = categoryTreeBean.children.get(index).children;
        if (childrenThirds != null && childrenThirds.size() > 0) { //有第三层数据
            // With a third level, the first third-level category is loaded by default, matching
            // the tab selected below.
            getCoursesData(childrenThirds.get(0).id); //请求课程
            tabClassificationSecond.setVisibility(View.VISIBLE); //显示 两个指示器
            tabClassificationThird.setVisibility(View.VISIBLE);
            for (int i = 0; i < childrenThirds.size(); i++) {
                tabTitleThird.add(childrenThirds.get(i).name); //第三级分类标题
            }
            tabClassificationThird.getNavigator().notifyDataSetChanged();
            tabClassificationThird.onPageSelected(0);
            // Three rows: header 156dp and decoration 168dp, 12dp more than the header; the header
            // can slide up by 168 - 64 = 104dp.
            employeeItemDecoration = new EmployeeItemDecoration(UiUtils.dip2Px(168));
            ViewGroup.LayoutParams layoutParams = llClassification.getLayoutParams();
            layoutParams.height = UiUtils.dip2Px(156);
            llClassification.setLayoutParams(layoutParams);
        } else {

            tabClassificationSecond.setVisibility(View.VISIBLE);
            tabClassificationThird.setVisibility(View.GONE);
            getCoursesData(categoryTreeBean.children.get(index).id);
            // Two rows: header 104dp, decoration 116dp, so the header can slide up by 116 - 64 =
            // 52dp.
            employeeItemDecoration = new EmployeeItemDecoration(UiUtils.dip2Px(116));
            ViewGroup.LayoutParams layoutParams = llClassification.getLayoutParams();
            layoutParams.height = UiUtils.dip2Px(104);
            llClassification.setLayoutParams(layoutParams);
        }
        rvCurriculumSchedule.addItemDecoration(employeeItemDecoration);
        adapter.notifyDataSetChanged();
        // The list was rebuilt with a new decoration, so the scroll sum starts again from zero.
        currentDy = 0;
        float translationY = llClassification.getTranslationY();
        llClassification.setTranslationY(-translationY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only after at least one course request and only when onStop ran since the last
        // reload, so the list is fresh after another screen.
        if (currentId != null) {
            if (isNeedRefresh) {
                isNeedRefresh = false;
                getCoursesData(currentId);
            }
        }
    }

    @Override
    protected void onStop() {
        // Marks that the list may be out of date once the activity is no longer visible; onResume
        // reads and clears this flag.
        isNeedRefresh = true;
        super.onStop();
    }
}
