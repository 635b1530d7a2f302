package com.sk.weichat.shop.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.chaychan.uikit.UIUtils;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    // 设置几列
    private int spanCount = 2;

    public MyItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int bottom = UIUtils.dip2Px(context, 16);
        int right = bottom / 2;
        outRect.bottom = bottom;
        // Offsets alternate by position parity, fitting a two-column grid: even items get a 16dp
        // left inset and an 8dp right offset, odd ones an 8dp left and a 16dp right inset.
        if (itemPosition%2 == 0) {
            outRect.left = bottom;
            outRect.right = right;
        } else {
            outRect.left = right;
            outRect.right = bottom;
        }
    }
}
