/*
 * A floating action button that the user can drag around inside its parent; after a drag it slides
 * to the left or right edge, whichever side the finger was released on. onTouchEvent works across
 * the gesture. On down it records where and when the press began and the parent's size. On move it
 * shifts the view by each finger delta, kept inside the parent. On up it asks isNotDrag whether
 * the gesture was a tap; only taps reach the superclass, so a drag never fires a click.
 */
package com.sk.weichat.network.networkwatcher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Description: 可拖动并自动贴边的悬浮按钮
 */

public class DragFloatActionButton extends FloatingActionButton {

    /**
     * Raw screen position of the finger at the last handled event; each move shifts the view by
     * the difference from it.
     */
    private int lastX;
    private int lastY;
    /**
     * Parent size captured on each down; it bounds the drag and picks the docking side, and stays
     * 0 if there has never been a parent.
     */
    private int parentHeight;
    private int parentWidth;

    /**
     * Where and when the gesture began; isNotDrag compares these with lastX/lastY and endTime.
     */
    private int startX;
    private int startY;
    private long startTime;
    private long endTime;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because the view itself moves during the drag, so
        // coordinates relative to the view would shift under the finger.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                //通知父控件不要干扰
                getParent().requestDisallowInterceptTouchEvent(true);
                //按下的坐标
                lastX = rawX;
                lastY = rawY;
                startX = rawX;
                startY = rawY;
                startTime = System.currentTimeMillis();
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) this.getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //x,y坐标偏移量
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                // Both deltas are whole pixels, so distance is 0 only when neither axis changed;
                // then lastX/lastY stay as they were.
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                if (distance == 0) {
                    break;
                }
                //计算新的x,y坐标值
                float x = getX() + dx;
                float y = getY() + dy;
                //检测是否到达边缘，左上右下
                x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                y = y < 0 ? 0 : y > parentHeight - getHeight() ? parentHeight - getHeight() : y;
                setX(x);
                setY(y);
                //重新获取手指的坐标位置
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                if (!isNotDrag()) {
                    setPressed(false);
                    //拖动结束，进行贴边
                    if (rawX >= parentWidth / 2) {
                        //靠右停靠
                        animate().setInterpolator(new DecelerateInterpolator())
                                .setDuration(500)
                                .xBy(parentWidth - getWidth() - getX())
                                .start();
                    } else {
                        //靠左停靠
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(500);
                        oa.start();
                    }
                }
                break;
        }
        //如果是拖动不执行点击事件
        return isNotDrag() ? super.onTouchEvent(event) : true;
    }

    /**
     * 按下到抬起的时间小于0.7秒、位移小于5且按钮位于两侧时视为非拖动，否则视为拖动
     */
    private boolean isNotDrag() {
        // Example: a 300 ms press, 3 px of movement, with the button at x 0, counts as a tap.
        // lastX holds the last move position, not the up position. The button must also sit
        // exactly at an edge, so a press while it is away from the edges counts as a drag.
        return (endTime - startTime) < 700 && Math.abs(lastX - startX) < 5 && Math.abs(lastY - startY) < 5 &&
                (getX() == 0 || getX() == (parentWidth - getWidth()));
    }

}
