/*
 * A generic RecyclerView adapter that keeps a list of items, inflates one layout for every row and
 * leaves filling each row to subclasses through bindData. onCreateViewHolder inflates the row
 * through getItemView, onBindViewHolder passes that row's item and position to bindData, and the
 * holder caches child views by id so later binds skip findViewById.
 */
package com.sk.weichat.train.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter<T>.BaseViewHolder> {
    private List<T> data;
    protected Context context;
    protected int itemLayoutId;


    /**
     * Keeps the caller's list itself rather than a copy and redraws every row; null is allowed and
     * gives zero rows.
     */
    public void refresh(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    //追加
    public void append(List<T> data) {
        // Adds into the list held last, so the caller's list grows too; if the held list is null
        // this throws.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Leaves itemLayoutId at 0, so a subclass using this constructor needs to override
     * getItemView.
     */
    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public BaseRecyclerAdapter(Context context, List<T> data, int itemLayoutId) {
        this.context = context;
        this.data = data;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new BaseViewHolder(getItemView(parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindData(holder, data.get(position), position);
    }

    public abstract void bindData(BaseViewHolder holder, T data, int position);

    public T getItem(int position) {
        if (data != null) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public View getItemView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
    }


    public class BaseViewHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> views;

        public BaseViewHolder(View itemView) {
            super(itemView);
            views = new SparseArray<>();
        }


        /**
         * Looks a child up once and reuses it; an id that is not found stores null and is searched
         * again next time. The cast to V is unchecked, so a wrong type fails where the result is
         * assigned.
         */
        public <V extends View> V getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }

            return (V) view;
        }
    }
}
