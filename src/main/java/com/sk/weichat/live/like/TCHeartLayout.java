/*
 * Adds one heart view per addFavor call, animates it up and out, then removes it. Each heart is a
 * fixed path drawn into a ShapeDrawable, in a color picked at random from a five-color palette,
 * and placed at bottom center. An AnimatorSet runs scale, rise, sideways swing and fade together
 * for 2500 to 3499 ms.
 */
package com.sk.weichat.live.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * 点赞飘心：每次 addFavor() 在底部中间加一颗随机颜色的心，向上飘到顶部、左右摆动并渐隐，结束后移除。
 */
public class TCHeartLayout extends FrameLayout {
    private static final int[] COLORS = {0xFFFF5A7A, 0xFFFFB400, 0xFF4C87F1, 0xFF36C690, 0xFFB05CF5};
    private final Random mRandom = new Random();
    private final int mHeartSize;

    public TCHeartLayout(Context context) {
        this(context, null);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeartSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        // This lets hearts that swing past the layout's sides still be drawn instead of being cut
        // off.
        setClipChildren(false);
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(createHeart(COLORS[mRandom.nextInt(COLORS.length)]));
        LayoutParams lp = new LayoutParams(mHeartSize, mHeartSize);
        lp.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
        addView(heart, lp);

        // The heart rises to the top edge, but at least four heart sizes when the layout is
        // shorter or has not been measured yet (height 0).
        float rise = Math.max(getHeight() - mHeartSize, mHeartSize * 4);
        // The swing is a random offset between -1.5 and +1.5 heart sizes. The heart moves out by
        // swing, then crosses back to half of it on the other side.
        float swing = mHeartSize * (mRandom.nextFloat() * 2 - 1) * 1.5f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.4f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.4f, 1f),
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0, -rise),
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, 0, swing, -swing / 2),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f));
        set.setDuration(2500 + mRandom.nextInt(1000));
        // A factor below 1 gives a mild acceleration, so hearts start slowly and speed up toward
        // the end.
        set.setInterpolator(new AccelerateInterpolator(0.6f));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each heart removes itself when its animation ends, so finished hearts do not
                // pile up in the layout.
                removeView(heart);
            }
        });
        set.start();
    }

    private ShapeDrawable createHeart(int color) {
        Path path = new Path();
        path.moveTo(50, 90);
        path.cubicTo(10, 60, 0, 35, 15, 18);
        path.cubicTo(28, 4, 45, 8, 50, 25);
        path.cubicTo(55, 8, 72, 4, 85, 18);
        path.cubicTo(100, 35, 90, 60, 50, 90);
        path.close();
        // The path is laid out in a 100x100 space, and PathShape scales it to the drawable's
        // actual bounds.
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 100, 100));
        drawable.getPaint().setColor(color);
        drawable.getPaint().setAntiAlias(true);
        drawable.setIntrinsicWidth(mHeartSize);
        drawable.setIntrinsicHeight(mHeartSize);
        return drawable;
    }
}
