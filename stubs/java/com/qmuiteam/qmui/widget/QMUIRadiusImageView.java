// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui, not served by any registry): only the members this app calls.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An image clipped to a circle (XML attribute qmui_is_circle) or to rounded corners (qmui_corner_radius),
 * when the app declares those attributes.
 */
public class QMUIRadiusImageView extends ImageView {
    private boolean mCircle;
    private int mCornerRadius;

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int circleId = context.getResources().getIdentifier("qmui_is_circle", "attr", context.getPackageName());
        if (circleId != 0 && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{circleId});
            mCircle = a.getBoolean(0, false);
            a.recycle();
        }
        int radiusId = context.getResources().getIdentifier("qmui_corner_radius", "attr", context.getPackageName());
        if (radiusId != 0 && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{radiusId});
            mCornerRadius = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (mCircle) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                } else {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mCornerRadius);
                }
            }
        });
        setClipToOutline(true);
    }
}
