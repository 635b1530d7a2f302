// Stand-in for chaychan BottomBarLayout (not served by any registry): only the members this app calls.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A bottom-bar tab: an icon that shows the selected icon while the tab is selected.
 */
public class BottomBarItem extends LinearLayout {

    private final ImageView mImageView;
    private int mIconSelectedResourceId;
    private boolean mSelected;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setIconSelectedResourceId(int resId) {
        mIconSelectedResourceId = resId;
        if (mSelected) {
            mImageView.setImageResource(resId);
        }
    }

    public void setStatus(boolean isSelected) {
        mSelected = isSelected;
        setSelected(isSelected);
        if (isSelected && mIconSelectedResourceId != 0) {
            mImageView.setImageResource(mIconSelectedResourceId);
        }
    }
}
