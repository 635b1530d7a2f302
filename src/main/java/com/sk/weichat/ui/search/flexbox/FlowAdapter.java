/*
 * Holds the item list for FlowListView and tells it when to rebuild. A subclass creates each
 * item's view in getView and fills it in initView. FlowListView registers itself as the only
 * change listener, so notifyDataChanged called before an adapter is attached does nothing.
 */
package com.sk.weichat.ui.search.flexbox;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * FlowListView 的适配器：子类为每一项创建 View（getView）并填充内容（initView）。
 * setNewData 保存的是传入的同一个列表，之后改动这个列表再调 notifyDataChanged 即可刷新。
 */
public abstract class FlowAdapter<T> {
    private List<T> mData = new ArrayList<>();
    private OnDataChangedListener mListener;

    public abstract View getView(ViewGroup parent, T item, int position);

    public abstract void initView(View view, T item, int position);

    public void setNewData(List<T> data) {
        // A null list is replaced with an empty one, so mData is never null and getCount can
        // always call size().
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void notifyDataChanged() {
        if (mListener != null) {
            mListener.onChanged();
        }
    }

    /**
     * Package-private, so only code in this package, such as FlowListView, can set it. Each call
     * replaces the previous listener.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        mListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
