/*
 * Item decoration for the grouped course list. It gives every row 12dp side margins and 6dp
 * vertical gaps, with a 49dp top gap above the first row of each group, where it draws a blue
 * vertical bar and the group name. Group membership comes from GroupInfoCallback for each adapter
 * position. getItemOffsets reserves the header space and onDraw paints into it, so the 49dp value
 * in both methods must stay equal.
 */
package com.sk.weichat.ui.huanqiuwangxiao.study;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sk.weichat.ui.huanqiuwangxiao.GroupInfoCallback;
import com.sk.weichat.util.UiUtils;

public class StudyCenterDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int dividerHeight = 10;
    private Paint paint;
    private Paint paintText;
    private GroupInfoCallback groupInfoCallback;

    public StudyCenterDividerItemDecoration(Context context, GroupInfoCallback groupInfoCallback) {
        this.groupInfoCallback = groupInfoCallback;
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A 4dp wide stroke with round caps, drawn as a short vertical bar beside the group name.
        paint.setStrokeWidth(UiUtils.dip2Px(4));//设置画笔宽度
        paint.setColor(Color.parseColor("#FF4C87F1"));


        paintText = new Paint();
        // Text size is 40 raw pixels, not dp, so the label's size changes with screen density.
        paintText.setTextSize(40);
        paintText.setColor(Color.BLACK);
        paintText.setAntiAlias(true);

    }

    /**
     * @param outRect -- 一个矩形，用于指定当前 item 的padding。在这里我们需要指定每个 item 的上下左右的偏移作为绘制分割线的区域。
     * @param view    -- 对应于这个 decoration 的 view
     * @param parent  -- 对应于这个 decoration 依附的 RecyclerView
     * @param state   -- RecyclerView 通过这个参数持有当前的状态（包括当前状态等）
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The callback is asked for the row's group on every layout pass, so it must answer for
        // any adapter position.
        int position = parent.getChildAdapterPosition(view);
        GroupInfo groupInfo = groupInfoCallback.getGroupInfo(position);

        // is the begin of the group ?
        if (groupInfo.isFirstItem()) {
            //首个item，顶部偏移量包含分组标题的高度
            outRect.top = UiUtils.dip2Px(49);
        } else {
            // otherwise, add the divider's height
            outRect.top = UiUtils.dip2Px(6);
        }
        // Bottom and side offsets apply to every row; only the top offset depends on the group.
        outRect.bottom = UiUtils.dip2Px(6);
        outRect.left = UiUtils.dip2Px(12);
        outRect.right = UiUtils.dip2Px(12);

    }

    @Override
    public void onDraw(@NonNull Canvas c, RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();

        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            GroupInfo groupInfo = groupInfoCallback.getGroupInfo(position);

            // if it's the begin of the group, draw the text about the group on the divider
            int dividerTop = view.getTop();
            // view.getLeft already includes the 12dp left offset, so the bar's x position is that
            // edge plus the parent's left padding.
            int dividerLeft = parent.getPaddingLeft() + view.getLeft();
            if (groupInfo.isFirstItem()) {
                int headerTop = dividerTop - UiUtils.dip2Px(49);
                // The bar runs from 19dp to 33dp below the top of the 49dp header area, 14dp tall
                // and centred 26dp down.
                c.drawLine(dividerLeft, headerTop + UiUtils.dip2Px(19), dividerLeft, headerTop + UiUtils.dip2Px(33), paint);

                // Draw the label text
                Paint.FontMetrics fm = paintText.getFontMetrics();
                // The distance from the text's vertical centre to its baseline. Drawing at rowTop
                // - 24dp + this offset puts the centre of the text 24dp above the row, 25dp into
                // the header, close to the bar's 26dp centre.
                float baselineOffset = ((fm.bottom - fm.top) / 2) - fm.bottom;
                float baseline = UiUtils.dip2Px(24) - baselineOffset;
                c.drawText(groupInfo.groupName, UiUtils.dip2Px(24), dividerTop - baseline, paintText);

            }
        }
    }

}
