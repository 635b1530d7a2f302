/*
 * Gives each RecyclerView item 12 dp of space on the left, right and bottom, plus 20 dp above the
 * first item only.
 */
package com.sk.weichat.me;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    protected int dp12;
    protected int dp20;

    public CommonItemDecoration(Context context) {
        this.dp12 = UIUtil.dip2px(context, 12);
        this.dp20 = UIUtil.dip2px(context, 20);
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.left = dp12;
        outRect.right = dp12;
        outRect.bottom = dp12;
        // Other items keep whatever top value was passed in, so the gap between rows comes from
        // the 12 dp bottom.
        if (itemPosition == 0) {
            outRect.top = dp20;
        }
    }
}
