// Stand-in for GlideImageView (not served by any registry): only the members this app calls.
package com.sunfusheng.glideimageview.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A progress indicator, drawn as the platform's ProgressBar. */
public class CircleProgressView extends ProgressBar {

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
