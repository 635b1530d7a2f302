// Stand-in for AndroidTagView (not served by any registry): only the members this app calls.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

/** One tag of a TagContainerLayout: its text, cut to the container's maximum length. */
public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    /** colors, when given, holds the background, border and text colours in that order. */
    TagView(Context context, String text, int maxLength, int[] colors) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setText(text.length() > maxLength ? text.substring(0, maxLength) + "..." : text);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setSingleLine(true);
        setPadding((int) (10 * density), (int) (5 * density), (int) (10 * density), (int) (5 * density));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(15 * density);
        background.setColor(colors == null ? Color.parseColor("#F2F2F2") : colors[0]);
        background.setStroke((int) density, colors == null ? Color.parseColor("#E0E0E0") : colors[1]);
        setBackground(background);
        setTextColor(colors == null ? Color.parseColor("#333333") : colors[2]);
    }
}
