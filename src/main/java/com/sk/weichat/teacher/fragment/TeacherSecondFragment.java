/*
 * Hosts a horizontal strip of sub-channel tabs above a container that shows one
 * TeacherListFragment per sub-channel. initData decodes the sub-channels from a JSON argument and
 * builds the child fragments keyed by id. It then opens the first child and fills the tab strip,
 * and tapping a tab marks it selected and swaps the visible child. Children are added once and
 * then hidden or shown, so each keeps its loaded list while another tab is active. No presenter is
 * used, and listener setup and data loading do nothing here.
 */
package com.sk.weichat.teacher.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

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

public class TeacherSecondFragment extends BaseFragment {

    /**
     * Holds the JSON text from the channelCodeList argument, which initData decodes into
     * mSelectedChannels.
     */
    private String mChannelCode;// 子频道列表的JSON
    /**
     * Child fragments keyed by sub-channel id; when an id appears twice, only the last fragment
     * built for it is kept.
     */
    private Map<String, BaseFragment> mChannelFragments = new HashMap<>();
    private List<StudyChannels.SubCatalogsBean> mSelectedChannels = new ArrayList<>();
    private Gson mGson = new Gson();

    @BindView(R.id.rv_comment)
    ChooseCenterRecyclerview mRvComment;
    private CommonAdapter mCommonAdapter;
    /**
     * Index of the selected tab; it starts at 0, matching the first channel that initAdapter
     * opens.
     */
    private int curPos;
    /**
     * Id of the child shown now; null until the first changeFragment call.
     */
    private String mLastFragmentId;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_course;
    }

    @Override
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvComment.setLayoutManager(layoutManager);
        mChannelCode = getArguments().getString("channelCodeList");
        mSelectedChannels = mGson.fromJson(mChannelCode, new TypeToken<List<StudyChannels.SubCatalogsBean>>() {
        }.getType());
        Log.e("CourseSecondFragment", "我爱你哈哈哈哈哈哈===CourseSecondFragment=======" + mChannelCode);
        initChannelFragments();
    }

    @Override
    public void initListener() {

    }


    @Override
    public void loadData() {


    }

    private void initChannelFragments() {
        Log.e("InfoFragment", "我爱你==133===CourseSecondFragment====" + mSelectedChannels.size());
        for (StudyChannels.SubCatalogsBean subCatalogsBean : mSelectedChannels) {
            TeacherListFragment courseListFragment = new TeacherListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("channelCode", subCatalogsBean.getId());
            courseListFragment.setArguments(bundle);
            mChannelFragments.put(subCatalogsBean.getId(), courseListFragment);
            Log.e("InfoFragment", "checkedId==133===CourseSecondFragment====" + subCatalogsBean.getId());
        }
        initAdapter();
    }

    public void initAdapter() {
        // Opens the first sub-channel before the tabs exist, so the list must hold at least one
        // entry.
        changeFragment(mSelectedChannels.get(0).getId());
        mCommonAdapter = new CommonAdapter<StudyChannels.SubCatalogsBean>(getContext(), R.layout.item_study, mSelectedChannels) {
            @Override
            protected void convert(ViewHolder holder, StudyChannels.SubCatalogsBean bean, int position) {
                holder.setText(R.id.itemName, bean.getName());
                // Only the tab at curPos is drawn selected; the others are reset because row views
                // are recycled.
                if (curPos == position)
                    holder.itemView.setSelected(true);
                else
                    holder.itemView.setSelected(false);
            }
        };
        mRvComment.scrollToPosition(curPos);
        mRvComment.setAdapter(mCommonAdapter);
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                curPos = position;
                // Redraws every tab so the old selection clears and the new one shows.
                mCommonAdapter.notifyDataSetChanged();
                mRvComment.smoothToCenter(curPos);
                changeFragment(mSelectedChannels.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    private void changeFragment(String checkedId) {
        // Tapping the tab already shown does nothing.
        if (checkedId.equals(mLastFragmentId)) {
            return;
        }
        Log.e("CourseSecondFragment", "checkedId================" + checkedId);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // A child already in the manager under this tag, such as one restored after the fragment
        // is recreated, is used before the new instance in the map.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(String.valueOf(checkedId));
        if (fragment == null) {
            fragment = mChannelFragments.get(checkedId);
        }
        // Each child is added only once; later switches only hide and show it.
        if (!fragment.isAdded()) {
            transaction.add(R.id.vp_course_content, fragment, String.valueOf(checkedId));
        }
        // On the first call mLastFragmentId is null, so no fragment matches and nothing is hidden.
        Fragment lastFragment = getChildFragmentManager().findFragmentByTag(String.valueOf(mLastFragmentId));
        if (lastFragment != null) {
            transaction.hide(lastFragment);
        }
        transaction.show(fragment);
        // Commits even after the state has been saved, accepting that this switch may be lost if
        // that state is restored.
        transaction.commitAllowingStateLoss();
        mLastFragmentId = checkedId;
    }

}
