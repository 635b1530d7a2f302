/*
 * Draws group headers in a schedule list. For each adapter position it asks the callback for a
 * GroupInfo. getItemOffsets pushes rows that start a group down 40dp, and onDraw paints into that
 * gap a blue vertical bar and, when present, the bold group name. Both methods rely on
 * isFirstItem, so the callback has to answer the same way for a given position each time.
 */
package com.sk.weichat.ui.huanqiuwangxiao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.sk.weichat.ui.huanqiuwangxiao.study.GroupInfo;

/**
 * 课程表分组标题：每组第一节课上方留出 40dp，在那里画一段蓝色竖条和组名。
 */
public class ClassDetailAdapterScheduleItemDecoration extends RecyclerView.ItemDecoration {
    private final GroupInfoCallback groupInfoCallback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private final int marginLeft;
    private final int barHeight;

    public ClassDetailAdapterScheduleItemDecoration(Context context, GroupInfoCallback groupInfoCallback) {
        this.groupInfoCallback = groupInfoCallback;
        // Converted to pixels once; on a density-3 screen, 40dp is 120px, 16dp is 48px and 14dp is
        // 42px.
        headerHeight = dp(context, 40);
        marginLeft = dp(context, 16);
        barHeight = dp(context, 14);
        paint.setColor(Color.parseColor("#FF4C87F1"));
        // The bar is drawn as a line, so the stroke width sets its 3dp thickness.
        paint.setStrokeWidth(dp(context, 3));
        paintText.setColor(Color.parseColor("#FF333333"));
        paintText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                context.getResources().getDisplayMetrics()));
        paintText.setFakeBoldText(true);
    }

    private static int dp(Context context, float value) {
        // The pixel value is truncated to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed or not yet bound report NO_POSITION and get no gap.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        GroupInfo groupInfo = groupInfoCallback.getGroupInfo(position);
        outRect.set(0, groupInfo.isFirstItem() ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are visited, so headers are drawn only for groups whose first row
        // is on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            GroupInfo groupInfo = groupInfoCallback.getGroupInfo(position);
            if (!groupInfo.isFirstItem()) {
                continue;
            }
            // Middle of the gap above the child; for example, a child top of 300px with a 120px
            // header gives 240px.
            float centerY = child.getTop() - headerHeight / 2f;
            float x = parent.getPaddingLeft() + marginLeft;
            // A vertical bar of barHeight centered on that line; for example, 42px spans 219 to
            // 261.
            c.drawLine(x, centerY - barHeight / 2f, x, centerY + barHeight / 2f, paint);
            if (groupInfo.groupName != null) {
                Paint.FontMetrics fm = paintText.getFontMetrics();
                // Moves the baseline so the text's middle sits on centerY. Since ascent is
                // negative, ascent −40 and descent 10 give centerY + 15.
                float baseline = centerY - (fm.ascent + fm.descent) / 2;
                // The text starts half a margin to the right of the bar.
                c.drawText(groupInfo.groupName, x + marginLeft / 2f, baseline, paintText);
            }
        }
    }
}
