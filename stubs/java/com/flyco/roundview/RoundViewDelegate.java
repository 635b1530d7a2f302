// Stand-in for FlycoRoundView (not served by any registry): only the members this app calls.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Paints its view's background as a rounded rectangle. The colour, corner radius and stroke come
 * from the rv_* attributes of the layout when the app declares them, and the colour can be
 * changed from code.
 */
public class RoundViewDelegate {
    private final View view;
    private int backgroundColor;
    private float cornerRadius;
    private int strokeWidth;
    private int strokeColor;

    RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = obtain(context, attrs, "rv_backgroundColor");
        if (a != null) {
            backgroundColor = a.getColor(0, Color.TRANSPARENT);
            a.recycle();
        }
        a = obtain(context, attrs, "rv_cornerRadius");
        if (a != null) {
            cornerRadius = a.getDimension(0, 0);
            a.recycle();
        }
        a = obtain(context, attrs, "rv_strokeWidth");
        if (a != null) {
            strokeWidth = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
        a = obtain(context, attrs, "rv_strokeColor");
        if (a != null) {
            strokeColor = a.getColor(0, Color.TRANSPARENT);
            a.recycle();
        }
        paint();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        paint();
    }

    private void paint() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }

    // Looks the attribute up by name in the app's own resources, so the stand-in needs no R class.
    private static TypedArray obtain(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }
}
