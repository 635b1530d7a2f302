/*
 * Single-view-type RecyclerView adapter base. onCreateViewHolder records the parent and its
 * Context, then hands off to the subclass's onCreateHolder, which inflates its layout through
 * getViewByRes. onBindViewHolder passes the item at each position to onHolder. The list is held by
 * reference, so callers change it in place and then notify the adapter.
 */
package com.sk.weichat.ui.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 一种条目类型的 RecyclerView 适配器：子类用 onCreateHolder 建 ViewHolder（布局用 getViewByRes 加载），
 * 在 onHolder 里绑定数据
 */
public abstract class BaseRecAdapter<T, K extends BaseRecViewHolder> extends RecyclerView.Adapter<K> {
    protected List<T> list;
    protected Context context;
    private ViewGroup parent;

    public BaseRecAdapter(List<T> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context and parent are set only here, so getViewByRes works only from inside
        // onCreateHolder. Before the first onCreateViewHolder, context is still null.
        this.parent = parent;
        context = parent.getContext();
        return onCreateHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        onHolder(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * 在 onCreateHolder 中调用：按当前 RecyclerView 加载布局（不添加到它上面）
     */
    public View getViewByRes(int res) {
        return LayoutInflater.from(context).inflate(res, parent, false);
    }

    public abstract K onCreateHolder();

    public abstract void onHolder(K holder, T bean, int position);
}
