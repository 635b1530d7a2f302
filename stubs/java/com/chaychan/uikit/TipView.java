// Stand-in for chaychan UIKit (not served by any registry): only the members this app calls.
package com.chaychan.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tip bar that appears for a moment and hides itself. show() shows the text the layout gave it,
 * show(String) shows the given text.
 */
public class TipView extends TextView {

    private static final long SHOW_MILLIS = 2000;

    private final CharSequence mDefaultText;
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDefaultText = getText();
        setVisibility(GONE);
    }

    public void show() {
        show(mDefaultText);
    }

    public void show(String content) {
        show((CharSequence) content);
    }

    private void show(CharSequence content) {
        setText(content);
        setVisibility(VISIBLE);
        removeCallbacks(mHide);
        postDelayed(mHide, SHOW_MILLIS);
    }
}
