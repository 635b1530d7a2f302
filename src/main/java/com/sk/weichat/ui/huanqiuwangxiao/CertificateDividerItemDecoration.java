package com.sk.weichat.ui.huanqiuwangxiao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sk.weichat.ui.huanqiuwangxiao.study.GroupInfo;
import com.sk.weichat.util.UiUtils;

/**
 * Reserves 46dp above the first item of each group and draws a line and the group name in that
 * space.
 */
public class CertificateDividerItemDecoration extends RecyclerView.ItemDecoration {
    private GroupInfoCallback groupInfoCallback;
    private Paint paint;
    private Paint paintText;

    public CertificateDividerItemDecoration(Context context, GroupInfoCallback groupInfoCallback) {
        this.groupInfoCallback = groupInfoCallback;
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(1);
        paint.setColor(Color.parseColor("#FF999999"));
        paintText = new Paint();
        paintText.setStrokeCap(Paint.Cap.ROUND);
        paintText.setStrokeWidth(UiUtils.dip2Px(1));
        // The text size is 36 raw pixels and is not converted from dp.
        paintText.setTextSize(36);
        paintText.setColor(Color.parseColor("#FF999999"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The adapter position must be a valid index into the callback's list.
        int position = parent.getChildAdapterPosition(view);
        GroupInfo groupInfo = groupInfoCallback.getGroupInfo(position);
        // Leave room for the group header above the first item of each group
        if (groupInfo.isFirstItem()) {
            outRect.top = UiUtils.dip2Px(46);
        } else {
            outRect.top = UiUtils.dip2Px(0);
        }

    }

    @Override
    public void onDraw(@NonNull Canvas c, RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The callback receives the child's adapter position. The header is drawn in the 46dp
            // space above the child: a line from x=60dp to x=280dp near 23dp below the space's top,
            // with the name starting at x=16dp.
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            GroupInfo groupInfo = groupInfoCallback.getGroupInfo(position);
            if (groupInfo.isFirstItem()) {
                int top = child.getTop() - UiUtils.dip2Px(46);
                c.drawLine(UiUtils.dip2Px(60), top + UiUtils.dip2Px(23), UiUtils.dip2Px(280), top + UiUtils.dip2Px(24), paint);
                c.save();
                Paint.FontMetrics fontMetrics = paintText.getFontMetrics();
                // Offset that vertically centres the text on the line
                float v1 = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                float baseline = top + UiUtils.dip2Px(23) + v1;
                c.drawText(groupInfo.groupName, UiUtils.dip2Px(16), baseline, paintText);
                c.restore();
            }
        }
    }
}
