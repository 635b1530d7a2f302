/*
 * Shows a horizontal row of sub-channels read from a JSON list in the arguments, with one
 * CourseListFragment per sub-channel below it, switching between them by hiding and showing child
 * fragments in one container. initData parses the list, builds one list fragment per id into a
 * map, shows the first and sets up the adapter; tapping an item marks it selected, centres it and
 * swaps the shown fragment. Fragments that have been added stay attached and are only hidden, so
 * each keeps its loaded list.
 */
package com.sk.weichat.study.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sk.weichat.R;
import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.bean.study.StudyChannels;
import com.sk.weichat.info.base.BaseFragment;
import com.sk.weichat.study.view.ChooseCenterRecyclerview;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseSecondFragment extends BaseFragment {

    @BindView(R.id.rv_comment)
    ChooseCenterRecyclerview mRvComment;
    @BindView(R.id.vp_course_content)
    FrameLayout mVpContent;

    /**
     * Index of the selected channel; the adapter highlights that row, and its start value of 0
     * matches the fragment shown first.
     */
    private int curPos; // 当前选中的频道位置
    private String mLastFragmentId;    // 上一个显示的fragment
    private CommonAdapter mCommonAdapter;

    private List<StudyChannels.SubCatalogsBean> mSelectedChannels = new ArrayList<>();  //选择需要展示的频道
    private Gson mGson = new Gson();
    private String mChannelCode;  //父级类目的频道列表
    /**
     * Keyed by sub-channel id, and used when the child manager does not yet hold a fragment with
     * that tag.
     */
    private Map<String, BaseFragment> mChannelFragments = new HashMap<>();//频道


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_course;
    }


    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvComment.setLayoutManager(linearLayoutManager);
        // The channelCodeList argument holds the channels as a JSON array, which Gson turns into
        // SubCatalogsBean items.
        mChannelCode = getArguments().getString("channelCodeList");
        mSelectedChannels = mGson.fromJson(mChannelCode, new TypeToken<List<StudyChannels.SubCatalogsBean>>() {
        }.getType());
        initChannelFragments();
    }

    private void initChannelFragments() {
        for (StudyChannels.SubCatalogsBean mSelectedChannel : mSelectedChannels) {
            CourseListFragment courseListFragment = new CourseListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("channelCode", mSelectedChannel.getId());
            courseListFragment.setArguments(bundle);
            // For duplicate ids the map keeps only the last fragment built.
            mChannelFragments.put(mSelectedChannel.getId(), courseListFragment);
        }

        initAdapter();
    }

    public void initAdapter() {

        // Needs at least one channel, since the first one is shown before any tap.
        changeFragment(mSelectedChannels.get(0).getId());

        mCommonAdapter = new CommonAdapter<StudyChannels.SubCatalogsBean>(getContext(), R.layout.item_study, mSelectedChannels) {
            @Override
            protected void convert(ViewHolder holder, StudyChannels.SubCatalogsBean item, int position) {
                holder.setText(R.id.itemName, item.getName());
                // Selection is worked out again on every bind, so notifyDataSetChanged after a tap
                // moves the highlight.
                if (curPos == position) {
                    holder.itemView.setSelected(true);
                } else {
                    holder.itemView.setSelected(false);
                }
            }
        };

        mRvComment.scrollToPosition(curPos);
        mRvComment.setAdapter(mCommonAdapter);
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                curPos = position;
                mCommonAdapter.notifyDataSetChanged();
                mRvComment.smoothToCenter(position);
                changeFragment(mSelectedChannels.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    /**
     * 选择展示对应的fragment
     */
    private void changeFragment(String fragmentId) {
        // Tapping the channel already shown does nothing.
        if (fragmentId.equals(mLastFragmentId)) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Looks up by tag first, because fragments added earlier carry their id as their tag.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(String.valueOf(fragmentId));

        // 如果找不到对应fragment则从map中获取
        if (fragment == null) {
            fragment = mChannelFragments.get(fragmentId);
        }

        // A fragment is added only on first use; later switches reuse it.
        if (!fragment.isAdded()) {
            transaction.add(R.id.vp_course_content, fragment, String.valueOf(fragmentId));
        }

        // Hides every other child so that only one list is visible.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child != null && child != fragment) {
                transaction.hide(child);
            }
        }

        transaction.show(fragment);
        // commitAllowingStateLoss lets the switch go through even after state has been saved, at
        // the cost that the change may be lost on restore.
        transaction.commitAllowingStateLoss();
        mLastFragmentId = fragmentId;
    }
}
