// Stand-in for EasyFloat (not served by any registry): only the members this app calls.
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App floats kept by tag. A float's view is added over the content of the activity in front (on
 * its decor view, a FrameLayout) and moves to each activity that comes to the front, except the
 * activities named in its filter, where it is hidden. Dismissing removes it.
 */
public final class EasyFloat {
    private static final Map<String, AppFloat> FLOATS = new HashMap<>();
    private static Application watched;

    private EasyFloat() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static void dismissAppFloat(String tag) {
        AppFloat f = FLOATS.remove(tag);
        if (f != null) {
            detach(f.view);
        }
    }

    public static View getAppFloatView(String tag) {
        AppFloat f = FLOATS.get(tag);
        return f == null ? null : f.view;
    }

    public static final class Builder {
        private final Activity activity;
        private int layoutId;
        private OnInvokeView invokeView;
        private String tag;
        private int x;
        private int y;
        private List<Class<?>> filter = Collections.emptyList();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        /** FOREGROUND is the only pattern: floats live on the app's own screens. */
        public Builder setShowPattern(ShowPattern showPattern) {
            // The pattern is ignored in this stub; in EasyFloat it selects where the float shows:
            // CURRENT_ACTIVITY gives a float on the current activity only, while FOREGROUND,
            // BACKGROUND and ALL_TIME give system floats.
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setFilter(Class<?>... activities) {
            filter = Arrays.asList(activities);
            return this;
        }

        /** Does nothing when a float with this tag is already shown. */
        public void show() {
            if (FLOATS.containsKey(tag)) {
                return;
            }
            View view = LayoutInflater.from(activity).inflate(layoutId, new FrameLayout(activity), false);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.leftMargin = x;
            params.topMargin = y;
            AppFloat f = new AppFloat(view, filter);
            FLOATS.put(tag, f);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
            watch(activity.getApplication());
            place(f, activity);
        }
    }

    private static final class AppFloat {
        final View view;
        final List<Class<?>> filter;

        AppFloat(View view, List<Class<?>> filter) {
            this.view = view;
            this.filter = filter;
        }
    }

    private static void place(AppFloat f, Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (f.filter.contains(activity.getClass())) {
            detach(f.view);
        } else if (f.view.getParent() != decor) {
            detach(f.view);
            // This stub adds the float to the activity's own decor view, which needs no overlay
            // permission. EasyFloat instead shows these app floats in a system window through
            // WindowManager, which does need that permission.
            decor.addView(f.view);
        }
    }

    private static void detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static void watch(Application application) {
        if (watched == application) {
            return;
        }
        watched = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                for (AppFloat f : FLOATS.values()) {
                    place(f, activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (AppFloat f : FLOATS.values()) {
                    if (f.view.getParent() == activity.getWindow().getDecorView()) {
                        detach(f.view);
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
