/*
 * Renders a fixed two-row list whose first row holds a nested list of bought courses and whose
 * second holds a nested list of bought course packages, both read from one BoughtBean.
 * getItemViewType maps positions 0 and 1 to the two row kinds. onCreateViewHolder inflates the
 * same row layout for both and wraps it in the matching holder. onBindViewHolder gives each holder
 * its list, which the holder shows through a new CourseAdapter or CoursePackageAdapter.
 */
package com.sk.weichat.alreadybought;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sk.weichat.R;

import java.util.List;

public class BoughtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values also serve as positions: onBindViewHolder switches on position, which matches
     * because position 0 has type COURSE and position 1 has COURSEPACKAGE.
     */
    private final int COURSE = 0;
    private final int COURSEPACKAGE = 1;

    BoughtBean boughtBean;
    private Context context;
    private final LayoutInflater mLayoutInflater;

    public BoughtAdapter(Context context, BoughtBean boughtBean) {
        this.context = context;
        this.boughtBean = boughtBean;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any other viewType would leave this null, but getItemViewType returns only these two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case COURSE:
                View view = mLayoutInflater.inflate(R.layout.common_rv, parent, false);

                holder = new CourseViewHolder(view);
                break;
            case COURSEPACKAGE:
                View view1 = mLayoutInflater.inflate(R.layout.common_rv, parent, false);

                holder = new CoursePackageVH(view1);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (position) {
            case COURSE:
                CourseViewHolder viewHolder = (CourseViewHolder) holder;
                viewHolder.setData(boughtBean.getCourseDetailList());
                break;
            case COURSEPACKAGE:
                CoursePackageVH coursePackageVH = (CoursePackageVH) holder;
                coursePackageVH.setData(boughtBean.getSysCoursePackage());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Always two rows whatever the list sizes; an empty list still gets its row, with an empty
        // nested list.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return COURSE;
            case 1:
                return COURSEPACKAGE;
        }
        // Fallback for positions beyond 1, which a count of 2 never produces.
        return COURSE;
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        public CourseViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);

            // The layout manager is set once per holder; setData only swaps the adapter, so each
            // rebind creates a fresh nested adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }

        public void setData(List<BoughtBean.CourseDetailListBeanX> courseDetailListBeanXES){

            recyclerView.setAdapter(new CourseAdapter(context, courseDetailListBeanXES));
        }
    }

    class CoursePackageVH extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        public CoursePackageVH(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }

        public void setData(List<BoughtBean.SysCoursePackageBean> sysCoursePackageBeans){
           recyclerView.setAdapter(new CoursePackageAdapter(context, sysCoursePackageBeans));
        }
    }
}
