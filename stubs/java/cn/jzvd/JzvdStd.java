// Stand-in for the app's fork of JiaoZiVideoPlayer (cn.jzvd; no served version has the API used): only the members this app calls.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The standard controls, built in code; clicks drive the Jzvd state. */
public class JzvdStd extends Jzvd implements View.OnClickListener {
    public LinearLayout topContainer;
    public LinearLayout bottomContainer;
    public ImageView backButton;
    public TextView titleTextView;
    public ImageView thumbImageView;
    public ImageView startButton;
    public ImageView fullscreenButton;
    public ProgressBar loadingProgressBar;
    public ProgressBar bottomProgressBar;
    public TextView replayTextView;
    public LinearLayout mRetryLayout;

    public JzvdStd(Context context) {
        super(context);
        init(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the controls in code from platform icons and sets their first visibility here, while
     * the library's JzvdStd inflates its controls from its own layout resource.
     */
    private void init(Context context) {
        thumbImageView = new ImageView(context);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        topContainer = new LinearLayout(context);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        topContainer.addView(backButton);
        titleTextView = new TextView(context);
        topContainer.addView(titleTextView);
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bottomContainer = new LinearLayout(context);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        bottomContainer.addView(fullscreenButton);
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingProgressBar = new ProgressBar(context);
        addView(loadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        replayTextView = new TextView(context);
        replayTextView.setText("重播");
        addView(replayTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRetryLayout = new LinearLayout(context);
        TextView retry = new TextView(context);
        retry.setText("点击重试");
        mRetryLayout.addView(retry);
        addView(mRetryLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        replayTextView.setOnClickListener(this);
        mRetryLayout.setOnClickListener(this);
        setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE, GONE, GONE);
        replayTextView.setVisibility(GONE);
    }

    @Override
    public void setUp(String url, String title, int screen, Class mediaInterfaceClass) {
        super.setUp(url, title, screen, mediaInterfaceClass);
        titleTextView.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            backPress();
        } else if (v == fullscreenButton) {
            if (screen == SCREEN_WINDOW_FULLSCREEN) gotoScreenNormal();
            else gotoScreenFullscreen();
        } else if (v == startButton && state == STATE_PLAYING) {
            if (mediaInterface != null) mediaInterface.pause();
            onStatePause();
        } else if (v == startButton && state == STATE_PAUSE) {
            if (mediaInterface != null) mediaInterface.start();
            onStatePlaying();
        } else {
            startVideo();
        }
    }

    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(thumbImg);
        bottomProgressBar.setVisibility(bottomPro);
        mRetryLayout.setVisibility(retryLayout);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        startButton.setImageResource(android.R.drawable.ic_media_play);
        thumbImageView.setVisibility(VISIBLE);
        loadingProgressBar.setVisibility(GONE);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        loadingProgressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        startButton.setImageResource(android.R.drawable.ic_media_pause);
        thumbImageView.setVisibility(GONE);
        loadingProgressBar.setVisibility(GONE);
        replayTextView.setVisibility(GONE);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        startButton.setImageResource(android.R.drawable.ic_media_play);
        thumbImageView.setVisibility(VISIBLE);
        replayTextView.setVisibility(VISIBLE);
    }
}
