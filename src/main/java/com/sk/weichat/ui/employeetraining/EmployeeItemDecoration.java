/*
 * Item decoration that pushes only adapter position 0 down by a fixed pixel height, so the first
 * row starts below a bar lying over the top of the list. Every other row gets no offset.
 */
package com.sk.weichat.ui.employeetraining;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 只给列表第一项顶部留出 height 像素，让第一项从悬浮在列表上方的分类栏下面开始。
 */
public class EmployeeItemDecoration extends RecyclerView.ItemDecoration {
    private final int height;

    public EmployeeItemDecoration(int height) {
        this.height = height;
    }

    /** 顶部留白的高度（像素）。 */
    public int getHeight() {
        return height;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view reporting NO_POSITION (-1) also gets zero, because only position 0 matches.
        outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? height : 0, 0, 0);
    }
}
