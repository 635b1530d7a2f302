/*
 * Spacing for a product list whose first headerCount rows are headers with no spacing. Each
 * product gets space on its left, top and right sides, and the last product also gets it below.
 */
package com.sk.weichat.ui.fandeng;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 商品列表的间距：前 headerCount 项是头部（轮播、分类等），不加间距；
 * 之后的每个商品左右和上方各留 space 像素，最后一个商品下方也留 space。
 */
public class ProductItemDecoration extends RecyclerView.ItemDecoration {
    private int headerCount;
    private final int space;

    public ProductItemDecoration(int headerCount, int space) {
        this.headerCount = headerCount;
        this.space = space;
    }

    /** 头部条数在头部数据回来后才知道，届时再设置。 */
    public void setHeaderCount(int headerCount) {
        // Affects only offsets computed after this call; rows already laid out keep their old
        // spacing until they are laid out again.
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position < headerCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Example with headerCount 2, space 10 and 6 items: positions 0–1 get all zeros, positions
        // 2–4 get (10,10,10,0), and position 5 gets (10,10,10,10).
        boolean last = position == state.getItemCount() - 1;
        outRect.set(space, space, space, last ? space : 0);
    }
}
