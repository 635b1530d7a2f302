/*
 * Separates teacher rows. Every row after the first gets a 12dp top gap, and onDraw draws a 1px
 * light grey line across the middle of that gap, inset 16dp from the padded edges.
 */
package com.sk.weichat.ui.huanqiuwangxiao;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 班级详情里老师列表的分隔：行与行之间留 12dp，中间画一条 1px 的浅灰线（左右各缩进 16dp）。
 */
public class ClassDetailTeachersItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int gap;
    private final int inset;

    public ClassDetailTeachersItemDecoration() {
        // Uses the system display metrics, since there is no Context; the dp values are truncated
        // to whole pixels.
        float density = Resources.getSystem().getDisplayMetrics().density;
        gap = (int) (12 * density);
        inset = (int) (16 * density);
        paint.setColor(Color.parseColor("#FFEEEEEE"));
        paint.setStrokeWidth(1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0 and NO_POSITION (-1) get no gap.
        outRect.set(0, position > 0 ? gap : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) > 0) {
                // Middle of the gap; at density 2 the gap is 24px, so a child top of 500 puts the
                // line at 488.
                float y = child.getTop() - gap / 2f;
                c.drawLine(parent.getPaddingLeft() + inset, y, parent.getWidth() - parent.getPaddingRight() - inset, y, paint);
            }
        }
    }
}
