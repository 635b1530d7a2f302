/*
 * Shows a vertical RecyclerView for whatever adapter was passed to setAdapter. It inflates a
 * refresh layout but turns off both refresh and load-more. setAdapter has to run before the view
 * is created, because onViewCreated reads the adapter once to set the empty placeholder and then
 * attaches it. Empty detection covers only CourseAdapter and CoursePackageAdapter, by reading
 * their mData lists directly.
 */
package com.sk.weichat.alreadybought;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sk.weichat.R;
import com.sk.weichat.util.UiUtils;

public class BuyItemFragment extends Fragment {
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_refresh, container,false);
    }

    /**
     * Only stores the reference. If the view already exists, nothing re-attaches the new adapter
     * or updates the empty view.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    private View ll_empty;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        ll_empty=view.findViewById(R.id.ll_empty);
        // For any other adapter type neither check runs, and ll_empty keeps the visibility its
        // layout gives it.
        if (adapter instanceof CourseAdapter){
            // A null list and a size-0 list both show the placeholder. The check runs only once
            // here, so later data changes do not toggle it.
            if (((CourseAdapter) adapter).mData==null || ((CourseAdapter) adapter).mData.size()==0){
                ll_empty.setVisibility(View.VISIBLE);
            }else{
                ll_empty.setVisibility(View.GONE);
            }
        }
        if (adapter instanceof CoursePackageAdapter){
            if (((CoursePackageAdapter) adapter).mData==null || ((CoursePackageAdapter) adapter).mData.size()==0){
                ll_empty.setVisibility(View.VISIBLE);
            }else{
                ll_empty.setVisibility(View.GONE);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first row gets the top offset, which puts dip2Px(12) of space above the
                // list without adding gaps between rows. Every row gets the same offset on its
                // left and right.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top= UiUtils.dip2Px(12);
                }
                outRect.left=UiUtils.dip2Px(12);
                outRect.right=UiUtils.dip2Px(12);
            }
        });
        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        // Attached last, after the layout manager and decoration are in place. If setAdapter was
        // never called, a null adapter is set and no rows appear.
        recyclerView.setAdapter(adapter);
    }
}
