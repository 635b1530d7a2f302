/*
 * Builds a sectioned info page in which each RecyclerView row is a whole section: live,
 * recommended news, courses, news. Each section holds its own nested list. viewTypes records which
 * sections have data, in that fixed order. getItemCount and getItemViewType read only viewTypes,
 * so the page stays empty until replace rebuilds it. Each holder's setData creates a fresh layout
 * manager and adapter. Its item clicks open WebViewActivity with a formatted detail URL, or
 * LiveDetailActivity with a live id.
 */
package com.sk.weichat.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.bean.User;
import com.sk.weichat.index.model.InfoChildBean;
import com.sk.weichat.index.model.InfoPageBean;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.live.activity.LiveDetailActivity;
import com.sk.weichat.ui.base.CoreManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InfoChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "InfoChildAdapter";
    private final LayoutInflater mLayoutInflater;
    private InfoChildBean infoChildBean;
    private List<InfoPageBean.RowsBean> infoPageBeanList = new ArrayList<>();
    /**
     * These section type values equal the literal case labels 0 to 3 in onBindViewHolder, so they
     * must stay in step.
     */
    public static final int LIVE = 0;
    public static final int RECOMMENDNEWS = 1;
    public static final int COURSE = 2;
    public static final int NEWS = 3;
    public int currentType = LIVE;
    private Context mContext;
    /**
     * Holds one entry per visible section; the section at adapter position p is viewTypes.get(p).
     */
    private List<Integer> viewTypes = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    /**
     * Appends sections in the order live, recommended news, course, news, skipping empty ones. For
     * example, with no live entries and the other three lists filled, the result is [1, 2, 3] and
     * position 0 is recommended news. infoChildBean must be non-null here.
     */
    public void getViewTypeList(){
        viewTypes.clear();
        if(!isListEmpty(infoChildBean.getCourseLiveList())){
            viewTypes.add(LIVE);
        }
        if(!isListEmpty(infoChildBean.getSysInformationList())){
            viewTypes.add(RECOMMENDNEWS);
        }
        if(!isListEmpty(infoChildBean.getCourseDetailList())){
            viewTypes.add(COURSE);
        }
        if(!isListEmpty(infoPageBeanList)){
            viewTypes.add(NEWS);
        }
    }

    /**
     * A null list counts as empty, as does a list of size zero.
     */
    private Boolean isListEmpty(List list){
        if(list==null || list.size()==0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Does not build viewTypes, so the item count is 0 until replace is called. With a null
     * context every field keeps its default and no holder can be inflated. channelCode is not
     * stored.
     */
    public InfoChildAdapter(Context context, InfoChildBean data, List<InfoPageBean.RowsBean> infoPageBeans, String channelCode) {
        if (context == null) {
            mLayoutInflater = null;
        } else {
            mContext = context;
            this.infoChildBean = data;
            this.infoPageBeanList = infoPageBeans;
            mLayoutInflater = LayoutInflater.from(context);
        }
    }

    /**
     * The fields must be set before getViewTypeList reads them. notifyDataSetChanged comes last so
     * RecyclerView asks again for the new count and types.
     */
    public void replace(InfoChildBean data,List<InfoPageBean.RowsBean> infoPageBeans) {
        this.infoChildBean = data;
        this.infoPageBeanList = infoPageBeans;
        getViewTypeList();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layouts are inflated without a parent, so their root layout params are not applied. Both
        // news sections share the info_news layout. viewTypes only ever holds the four constants.
        switch (viewType) {
            case LIVE:
                return new LiveViewHolder(mContext, mLayoutInflater.inflate(R.layout.info_live, null));
            case RECOMMENDNEWS:
                return new RecommendNewsViewHolder(mContext, mLayoutInflater.inflate(R.layout.info_news, null));
            case COURSE:
                return new CourseViewHolder(mContext, mLayoutInflater.inflate(R.layout.info_course, null));
            case NEWS:
                return new NewsViewHolder(mContext, mLayoutInflater.inflate(R.layout.info_news, null));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The numeric cases stand for LIVE, RECOMMENDNEWS, COURSE and NEWS.
        switch (getItemViewType(position)){
            case 0:
                LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
                liveViewHolder.setData(infoChildBean.getCourseLiveList());
                break;
            case 1:
                RecommendNewsViewHolder recommendNewsViewHolder = (RecommendNewsViewHolder) holder;
                recommendNewsViewHolder.setData(infoChildBean.getSysInformationList());
                break;
            case 2:
                CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
                courseViewHolder.setData(infoChildBean.getCourseDetailList());
                break;
            case 3:
                NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
                // The NEWS row exists only when this list is non-empty, so the check repeats the
                // rule from getViewTypeList.
                if (infoPageBeanList != null && infoPageBeanList.size()>0) {
                    newsViewHolder.setData(infoPageBeanList);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    //新闻资讯
    static class NewsViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        /**
         * The nested list that shows the news items.
         */
        RecyclerView mNewsRv;
        TextView tv_news_title;

        public NewsViewHolder(Context context, View itemView) {
            super(itemView);
            mContext = context;
            mNewsRv = itemView.findViewById(R.id.rv_news);
            tv_news_title=itemView.findViewById(R.id.tv_news_title);
        }

        /**
         * Runs on every bind and builds a new vertical layout manager and NewsAdapter. The
         * overridden default params make each child fill the width and wrap its height. The
         * channel code passed on is an empty string.
         */
        public void setData(List<InfoPageBean.RowsBean> list) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mNewsRv.setLayoutManager(layoutManager);
            tv_news_title.setText("资讯");
            NewsAdapter recommendNewsAdapter = new NewsAdapter("",list);
            mNewsRv.setAdapter(recommendNewsAdapter);
            recommendNewsAdapter.setOnItemClickListener((adapter1, view, position) -> {
                // The clicked item is taken from the list captured at bind time.
                InfoPageBean.RowsBean item = list.get(position);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                String id=item.getId();
                String uuid="";
                String userId="";
                // With no current user, uuid and userId stay empty strings and the URL is still
                // built with blanks.
                User user= CoreManager.getSelf(mContext);
                if (user!=null){
                    uuid=user.getWorkId();
                    userId=user.getUserId();
                }
                // Fills the server template with id, work id and user id, in that order.
                String url = String.format(ServerAddress.zixun_detial_url, id,uuid,userId);
                Log.i(TAG,"咨询跳转到h5: "+url);
                intent.putExtra("url",url);
                // Throws NullPointerException if the holder was given no context.
                Objects.requireNonNull(mContext).startActivity(intent);
            });
        }
    }

    //精品课程
    static class CourseViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        RecyclerView mCourseRv;

        public CourseViewHolder(Context context, View itemView) {
            super(itemView);
            mContext = context;
            mCourseRv = itemView.findViewById(R.id.rv_course);
        }

        /**
         * Rebuilt on each bind, the same way as the news section, but with CourseAdapter and the
         * item_info_course row layout.
         */
        public void setData(List<InfoChildBean.CourseDetailListBean> list) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext){
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mCourseRv.setLayoutManager(layoutManager);
            CourseAdapter courseAdapter = new CourseAdapter(mContext, R.layout.item_info_course, list);
            mCourseRv.setAdapter(courseAdapter);
            courseAdapter.setOnItemClickListener((adapter1, view, position) -> {
                InfoChildBean.CourseDetailListBean item = list.get(position);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                String id=item.getId();
                String uuid="";
                String userId="";
                User user= CoreManager.getSelf(mContext);
                if (user!=null){
                    uuid=user.getWorkId();
                    userId=user.getUserId();
                }
                // Uses the course detail template with the same id, work id and user id arguments
                // as the news links.
                String url = String.format(ServerAddress.course_detial_url, id,uuid,userId);
                Log.i(TAG,"咨询跳转到h5: "+url);
                intent.putExtra("url",url);
                // Only course links pass this extra, along with the URL.
                intent.putExtra("is_hide_toobar", true);
                Objects.requireNonNull(mContext).startActivity(intent);
            });
        }
    }

    //推荐资讯
    static class RecommendNewsViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        RecyclerView mNewsRv;
        TextView tv_news_title;

        public RecommendNewsViewHolder(Context context, View itemView) {
            super(itemView);
            mContext = context;
            mNewsRv = itemView.findViewById(R.id.rv_news);
            tv_news_title=itemView.findViewById(R.id.tv_news_title);
        }

        /**
         * Same flow as the news section, but fed with the system information list under its own
         * title. Clicks resolve through the same news detail template.
         */
        public void setData(List<InfoChildBean.SysInformationListBean> list) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mNewsRv.setLayoutManager(layoutManager);
            tv_news_title.setText("推荐资讯");
            RecommendNewsAdapter recommendNewsAdapter = new RecommendNewsAdapter("",list);
            mNewsRv.setAdapter(recommendNewsAdapter);
            recommendNewsAdapter.setOnItemClickListener((adapter1, view, position) -> {
                InfoChildBean.SysInformationListBean item = list.get(position);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                String id=item.getId();
                String uuid="";
                String userId="";
                User user= CoreManager.getSelf(mContext);
                if (user!=null){
                    uuid=user.getWorkId();
                    userId=user.getUserId();
                }
                String url = String.format(ServerAddress.zixun_detial_url, id,uuid,userId);
                Log.i(TAG,"咨询跳转到h5: "+url);
                intent.putExtra("url",url);
                Objects.requireNonNull(mContext).startActivity(intent);
            });
        }
    }

    //直播
    static class LiveViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        RecyclerView mLiveRv;

        public LiveViewHolder(Context context, View itemView) {
            super(itemView);
            mContext = context;
            mLiveRv = itemView.findViewById(R.id.rv_live);
        }

        /**
         * Live rows open LiveDetailActivity with only the live id under "Live_Course"; no user
         * data is added.
         */
        public void setData(List<InfoChildBean.CourseLiveListBean> list) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mLiveRv.setLayoutManager(layoutManager);
            LiveAdapter liveAdapter = new LiveAdapter(mContext, R.layout.item_info_live, list);
            mLiveRv.setAdapter(liveAdapter);
            liveAdapter.setOnItemClickListener((adapter1, view, position) -> {
                String item = list.get(position).getId();
                Intent intent = new Intent(mContext, LiveDetailActivity.class);
                intent.putExtra("Live_Course", item);
                // Unlike the other sections, this calls startActivity on mContext directly.
                mContext.startActivity(intent);
            });
        }
    }
}
