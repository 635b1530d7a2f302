/*
 * Shows one course's details from a CourseDetail that arrives as JSON in the fragment arguments:
 * header, price, teacher card, a horizontal lesson list and a grid of recommended courses.
 * initData parses the JSON into courseDetail, fills the views, finds the selected lesson into
 * curPos and then builds the adapters. courseDetail and curPos are shared by the row binder, the
 * click handlers and setProgress, which the host activity calls with playback progress for the
 * lesson at curPos. The thumb and collect buttons send one network call each and redraw their icon
 * from the server's result code.
 */
package com.sk.weichat.study.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.bean.User;
import com.sk.weichat.info.util.GlideUtils;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultEntity;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.study.StudyCourseProgress;
import com.sk.weichat.study.activity.CourseInfoActivity;
import com.sk.weichat.study.adapter.GridApapter;
import com.sk.weichat.study.base.LazyFragment;
import com.sk.weichat.study.model.entity.CourseDetail;
import com.sk.weichat.study.view.ChooseCenterRecyclerview;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.RecyclerSpace;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.log.LogUtils;
import com.sk.weichat.view.ExpandableGridView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class CourseDetailFragment extends LazyFragment implements StudyCourseProgress {

    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.price_fuhao)
    TextView priceFuhao;
    @BindView(R.id.course_price)
    TextView coursePrice;
    @BindView(R.id.course_catalog)
    TextView catalog;
    @BindView(R.id.tv_watch_count)
    TextView watchCount;
    @BindView(R.id.itemNum)
    TextView itemNum;
    @BindView(R.id.ll_introduce)
    TextView introduce;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    /**
     * Tracks whether the introduction text is shown; starts false, and each tap on introduce flips
     * it and sets tv_introduce's visibility to match.
     */
    boolean isClose = false;
    @BindView(R.id.rv_comment)
    ChooseCenterRecyclerview mRvComment;//课程单元内容列表
    private CommonAdapter mCommonAdapter;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.avatar_img)
    RoundedImageView avatar;
    @BindView(R.id.teacher_level)
    TextView teacherLevel;
    @BindView(R.id.teacher_type)
    TextView teacherType;
    @BindView(R.id.teacher_praise)
    TextView teacherPraise;
    @BindView(R.id.courseGrid)
    ExpandableGridView courseGrid;
    //获取CourseDetail填充数据
    private CourseDetail courseDetail;
    /**
     * Adapter for the recommended-course grid, built in initAdapter from courseDetail's
     * like-course list.
     */
    private GridApapter gridApapter;
    private Gson mGson = new Gson();

    @BindView(R.id.ll_thumb)
    LinearLayout ll_thumb;
    @BindView(R.id.course_thumb)
    ImageView courseThumb;
    @BindView(R.id.tv_thumb)
    TextView tvThumb;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.course_collect)
    ImageView courseCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_info;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {


        //设置Recyclerview的分割线
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        // Spacing and the horizontal layout manager are set here so the lesson list is ready
        // before initData attaches its adapter.
        mRvComment.addItemDecoration(new RecyclerSpace(30));
        mRvComment.setLayoutManager(manager);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Index of the lesson shown as now playing; it is read by the row binder, the item click
     * handler and setProgress, so it must be a valid index into the item list.
     */
    private int curPos;

    @Override
    protected void initData() {

        //获取courseDetail数据，填充数据
        String courseId = getArguments().getString("courseId");
        // The "courseId" argument holds the whole CourseDetail as JSON, not just an id; if it is
        // absent, fromJson returns null and the next line throws.
        courseDetail = mGson.fromJson(courseId, new TypeToken<CourseDetail>() {
        }.getType());
        courseName.setText(courseDetail.getName());
        // Only isCharged == 1 shows the currency sign and the price; any other value hides the
        // sign and shows the free label.
        if (courseDetail.getIsCharged() == 1) {
            priceFuhao.setVisibility(View.VISIBLE);
            coursePrice.setText(courseDetail.getPrice() + "");
        } else {
            priceFuhao.setVisibility(View.GONE);
            coursePrice.setText("免费");
        }
        catalog.setText(courseDetail.getCatalogName());
        tv_introduce.setText(courseDetail.getIntroduction());
        watchCount.setText(courseDetail.getStudyNum() + "");//学习人数

        // The item list must be non-null here, because its size is read without a check, e.g. 12
        // items gives the text for 12 lessons.
        itemNum.setText("共计" + courseDetail.getItemInfo().size() + "节课时");
        // Starting icon and text colour come from the server flags; setCollect and setThumb later
        // redraw the same views with the same two resources and colours.
        if (courseDetail.isIsCollect()) {//判断用户是否收藏过课程
            courseCollect.setImageResource(R.mipmap.collect_full);
            tvCollect.setTextColor(Color.parseColor("#099FDE"));

        } else {
            courseCollect.setImageResource(R.mipmap.collect);
            tvCollect.setTextColor(Color.parseColor("#ffffff"));
        }
        if (courseDetail.isIsThumb()) {//判断用户是否点赞过课程
            courseThumb.setImageResource(R.mipmap.thumb_full);
            tvThumb.setTextColor(Color.parseColor("#099FDE"));
        } else {
            courseThumb.setImageResource(R.mipmap.thumb);
            tvThumb.setTextColor(Color.parseColor("#ffffff"));
        }

        ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCollect();
            }
        });
        ll_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setThumb();
            }
        });

        // The default avatar serves as both the placeholder and the error image, so a missing or
        // failed URL still shows a face; dontAnimate avoids a fade on load.
        Glide.with(getContext()).load(courseDetail.getAvatar())
                .apply(new RequestOptions().placeholder(R.drawable.avatar_normal)
                        .dontAnimate()
                        .error(R.drawable.avatar_normal))
                .into(avatar);
        teacherName.setText(courseDetail.getTeacher());
        teacherType.setText(courseDetail.getTeacherType());
        teacherLevel.setText(courseDetail.getTeacherTilte());
        // Teacher level and speciality are joined with "|", e.g. "A|Math".
        teacherPraise.setText(courseDetail.getTeacherLevel() + "|" + courseDetail.getSpeciality());
        introduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClose) {
                    isClose = false;
                    tv_introduce.setVisibility(View.GONE);
                } else {
                    isClose = true;
                    tv_introduce.setVisibility(View.VISIBLE);
                }
            }
        });

        //根据courseDetail-itemInfo 中的isSelected判断当前的观看目录位置
        for (int i = 0; i < courseDetail.getItemInfo().size(); i++) {
            // The first item flagged selected wins; if none is flagged, curPos keeps its current
            // value, which is 0 on first load.
            if (courseDetail.getItemInfo().get(i).isSelected()) {
                curPos = i;
                break;
            }
        }
        // Must follow the loop, because the adapter and the initial scroll both read curPos.
        initAdapter();
    }

    private void initAdapter() {
        // The adapter wraps the same item list object as courseDetail, so the progress value
        // setProgress writes into a bean shows when that row is bound again.
        mCommonAdapter = new CommonAdapter<CourseDetail.ItemInfoBean>(mActivity, R.layout.item_course_info, courseDetail.getItemInfo()) {
            @Override

            protected void convert(ViewHolder holder, CourseDetail.ItemInfoBean itemInfoBean, int position) {
                holder.setText(R.id.itemName, itemInfoBean.getItemName());

                if (!TextUtils.isEmpty(itemInfoBean.getProgress())) {
                    // Progress strings of six or more characters are parsed and shown with one
                    // decimal, e.g. "33.3333" gives "33.3"; shorter strings such as "50.5" are
                    // shown as they are, and both paths expect a numeric string.
                    if (itemInfoBean.getProgress().length() >= 6) {
                        holder.setText(R.id.item_progress, "已观看" + String.format("%.1f", Double.valueOf(itemInfoBean.getProgress())) + "%");
                    } else {
                        holder.setText(R.id.item_progress, "已观看" + itemInfoBean.getProgress() + "%");
                    }
                } else {
                    holder.setText(R.id.item_progress, "");
                }
                // Every row shows the course image, not a per-lesson image.
                GlideUtils.load(mContext, courseDetail.getImage(), (ImageView) holder.getView(R.id.itemImg));
                // Only the row at curPos gets the selected state and the play-now marker; every
                // other row has both cleared, since recycled holders keep their earlier state.
                if (curPos == position) {
                    //设置当前正在播放
                    holder.itemView.setSelected(true);
                    holder.setVisible(R.id.play_now, true);
                } else {
                    holder.itemView.setSelected(false);
                    holder.setVisible(R.id.play_now, false);
                }
            }
        };
        //定位到查看的位置item
        mRvComment.scrollToPosition(curPos);
        // The scrollToPosition call above is kept by the layout manager as a pending position and
        // applied once the adapter is set and the list lays out.
        mRvComment.setAdapter(mCommonAdapter);
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping a different lesson asks the hosting CourseInfoActivity to load that
                // item's id, then moves curPos, rebinds every row so the marker moves, and centres
                // the row; e.g. curPos 0 and a tap on 2 marks row 2. Tapping the current lesson,
                // or tapping while detached, only shows the toast.
                if (getActivity() != null && curPos != position) {
                    ((CourseInfoActivity) getActivity()).initData(courseDetail.getItemInfo().get(position).getItemId());
                    curPos = position;
                    mCommonAdapter.notifyDataSetChanged();
                    //平滑滚动到选中的Position
                    mRvComment.smoothToCenter(position);

                } else {
                    ToastUtil.showToast("正在学习该课程!");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        gridApapter = new GridApapter(courseDetail.getLikeCourse(), getContext());
        courseGrid.setAdapter(gridApapter);
        courseGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The recommended course's id is passed as the "channelCode" extra to a new
                // CourseInfoActivity.
                String courseId = courseDetail.getLikeCourse().get(position).getId();
                Intent intent = new Intent(getContext(), CourseInfoActivity.class);
                intent.putExtra("channelCode", courseId);
                startActivity(intent);
            }
        });


    }

    //课程点赞
    private void setThumb() {
        // Both the thumb and the collect calls need the logged-in user's work id together with
        // this course's id.
        User siUser = CoreManager.requireSelf(MyApplication.getContext());
        NetworkManager.getInstance().courseThumb(siUser.getWorkId(), courseDetail.getId(), new ResultSubscriber<ResultEntity>() {
            @Override
            protected void onError(ResultException ex) {
                ToastUtil.showToast(ex.getMsg());
            }

            @Override
            public void onNext(@NonNull ResultEntity resultEntity) {
                LogUtils.d("resultEntity--->" + resultEntity.toString());
                // The same request serves to like and to unlike; code 1 draws the filled icon,
                // code 2 the empty one, any other code leaves the icon as it was, and every
                // reply's message is toasted.
                if (resultEntity.code == 1) {//code==1即为点赞成功
                    courseThumb.setImageResource(R.mipmap.thumb_full);
                    tvThumb.setTextColor(Color.parseColor("#099FDE"));
                } else if (resultEntity.code == 2) {//code==2即为取消点赞
                    courseThumb.setImageResource(R.mipmap.thumb);
                    tvThumb.setTextColor(Color.parseColor("#ffffff"));
                }
                ToastUtil.showToast(resultEntity.msg);
            }
        });
    }

    //课程收藏
    private void setCollect() {
        User siUser = CoreManager.requireSelf(MyApplication.getContext());
        // Same result handling as setThumb: code 1 shows collected, code 2 shows not collected,
        // and the message is always toasted.
        NetworkManager.getInstance().courseCollect(siUser.getWorkId(), courseDetail.getId(), new ResultSubscriber<ResultEntity>() {
            @Override
            protected void onError(ResultException ex) {
                ToastUtil.showToast(ex.getMsg());
            }

            @Override
            public void onNext(@NonNull ResultEntity resultEntity) {
                LogUtils.d("resultEntity--->" + resultEntity.toString());
                if (resultEntity.code == 1) {//code==1即为收藏成功
                    courseCollect.setImageResource(R.mipmap.collect_full);
                    tvCollect.setTextColor(Color.parseColor("#099FDE"));
                } else if (resultEntity.code == 2) {//code==2即为取消收藏
                    courseCollect.setImageResource(R.mipmap.collect);
                    tvCollect.setTextColor(Color.parseColor("#ffffff"));
                }
                ToastUtil.showToast(resultEntity.msg);
            }
        });
    }

    /**
     * 接口，传递activity中的观看进度给当前的fragment
     *
     * @param progress
     */
    @Override
    public void setProgress(double progress) {
        // The host may call this before the views are bound or after they are unbound, when
        // mRvComment is null.
        if (mRvComment == null) {
            return;
        }
        // Returns null when the current row is off screen, and then nothing is drawn or stored for
        // this call.
        RecyclerView.ViewHolder viewHolder = mRvComment.findViewHolderForAdapterPosition(curPos);//curPos是当前播放的目录位置
        List<CourseDetail.ItemInfoBean> itemInfoList = courseDetail.getItemInfo();
        if (itemInfoList == null) {
            return;
        }
        CourseDetail.ItemInfoBean itemInfoBean = itemInfoList.get(curPos);//获得当前的记录
        if (itemInfoBean == null) {
            return;
        }
        // A lesson already stored at 100 keeps its finished text, so later ticks are ignored.
        if (!TextUtils.isEmpty(itemInfoBean.getProgress()) && Double.valueOf(itemInfoBean.getProgress()) == 100) {
            return;

        }
        if (viewHolder != null && viewHolder instanceof ViewHolder) {
            ViewHolder viewHolder1 = (ViewHolder) viewHolder;
            // Only a finished lesson writes back to the bean: "100.00" stops later updates at the
            // check above, and a rebind formats it as "100.0". Values below 100 change only the
            // text, e.g. 42.567 shows "42.6", so a rebind shows the bean's stored progress
            // instead.
            if (progress >= 100) {
                itemInfoBean.setProgress("100.00");
                viewHolder1.setText(R.id.item_progress, "已观看 " + "100.00%");
            } else {
                viewHolder1.setText(R.id.item_progress, "已观看" + String.format("%.1f", progress) + "%");
            }
        }
    }

}
