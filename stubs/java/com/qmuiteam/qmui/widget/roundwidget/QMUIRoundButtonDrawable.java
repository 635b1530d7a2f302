// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui, not served by any registry): only the members this app calls.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * A rounded fill (and optional border). Its colours and radius come from the view's XML attributes
 * qmui_backgroundColor, qmui_borderColor, qmui_borderWidth, qmui_radius and
 * qmui_isRadiusAdjustBounds, when the app declares them; without a radius the corners are half the
 * height.
 */
public class QMUIRoundButtonDrawable extends GradientDrawable {
    private boolean mRadiusAdjustBounds = true;

    public void setBgData(ColorStateList colors) {
        setColor(colors);
    }

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        if (mRadiusAdjustBounds) {
            setCornerRadius(Math.min(r.width(), r.height()) / 2f);
        }
    }

    public static QMUIRoundButtonDrawable fromAttributeSet(Context context, AttributeSet attrs) {
        QMUIRoundButtonDrawable drawable = new QMUIRoundButtonDrawable();
        TypedArray a = read(context, attrs, "qmui_backgroundColor");
        if (a != null) {
            drawable.setBgData(a.getColorStateList(0));
            a.recycle();
        }
        int borderWidth = 0;
        a = read(context, attrs, "qmui_borderWidth");
        if (a != null) {
            borderWidth = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
        a = read(context, attrs, "qmui_borderColor");
        if (a != null) {
            drawable.setStroke(borderWidth, a.getColorStateList(0));
            a.recycle();
        }
        a = read(context, attrs, "qmui_radius");
        if (a != null) {
            drawable.mRadiusAdjustBounds = false;
            drawable.setCornerRadius(a.getDimensionPixelSize(0, 0));
            a.recycle();
        }
        a = read(context, attrs, "qmui_isRadiusAdjustBounds");
        if (a != null) {
            drawable.mRadiusAdjustBounds = a.getBoolean(0, false);
            a.recycle();
        }
        return drawable;
    }

    /** The attribute's value, or null when the app does not declare it or the view does not set it. */
    private static TypedArray read(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0 || attrs == null) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        if (!a.hasValue(0)) {
            a.recycle();
            return null;
        }
        return a;
    }
}
