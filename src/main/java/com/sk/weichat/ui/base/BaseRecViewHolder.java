/*
 * Common base type for the view holders of BaseRecAdapter; it adds nothing to
 * RecyclerView.ViewHolder.
 */
package com.sk.weichat.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * BaseRecAdapter 的 ViewHolder 基类
 */
public abstract class BaseRecViewHolder extends RecyclerView.ViewHolder {

    public BaseRecViewHolder(View itemView) {
        super(itemView);
    }
}
