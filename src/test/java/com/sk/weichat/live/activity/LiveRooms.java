package com.sk.weichat.live.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.Screens;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** The live tab the way a user reaches it, and what the live screens show. */
public final class LiveRooms {
    private LiveRooms() {
    }

    /** Logs in and shows the home page on its 直播 tab. */
    public static MainActivity liveTab(String phone) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestUsers.logIn(phone, TestUsers.PASSWORD)).setup().get();
        Screens.withText(main.getWindow().getDecorView(), "直播").performClick();
        StubServerRule.waitFor(() -> true);
        return main;
    }

    /** Swipes the live feed to the room of the given title, taps it and opens the room screen the tap starts. */
    public static LookLiveActivity openRoom(MainActivity main, String title) throws Exception {
        View page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof com.sk.weichat.index.fragment.LiveFragment) {
                    page = c.getView();
                }
            }
        }
        final RecyclerView rv = page.findViewById(R.id.rv_video);
        StubServerRule.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            layout(rv);
            View item = rv.findViewHolderForAdapterPosition(i).itemView;
            if (text(item).contains(title)) {
                item.performClick();
                return lookLive(main);
            }
        }
        throw new AssertionError("no live room " + title);
    }

    /**
     * Opens the room screen activity started. Its stream comes up once the room's data has arrived,
     * as on a device, where a stream takes longer to start than a reply (the stand-in player is instant).
     */
    public static LookLiveActivity lookLive(android.app.Activity activity) throws Exception {
        Intent intent = next(activity, LookLiveActivity.class);
        ActivityController<LookLiveActivity> controller = controller(LookLiveActivity.class, intent);
        final TextView name = controller.create().get().findViewById(R.id.tvLiveName);
        StubServerRule.waitFor(() -> name.getText().length() > 0);
        return controller.start().postCreate(null).resume().visible().windowFocusChanged(true).get();
    }

    /** Builds the activity of the given class that activity started last (waits for it). */
    public static android.app.Activity startedBy(android.app.Activity activity, Class<? extends android.app.Activity> type)
            throws Exception {
        return build(type, next(activity, type));
    }

    /** The intent of the next activity of the given class that activity started (waits for it). */
    public static Intent next(android.app.Activity activity, Class<? extends android.app.Activity> type) throws Exception {
        final ShadowActivity shadow = shadowOf(activity);
        StubServerRule.waitFor(() -> {
            // skips what else it started (e.g. the platform's permission request)
            while (shadow.peekNextStartedActivity() != null && (shadow.peekNextStartedActivity().getComponent() == null
                    || !type.getName().equals(shadow.peekNextStartedActivity().getComponent().getClassName()))) {
                shadow.getNextStartedActivity();
            }
            return shadow.peekNextStartedActivity() != null;
        });
        return shadow.getNextStartedActivity();
    }

    /** Builds and shows the activity. */
    public static <T extends android.app.Activity> T build(Class<T> type, Intent intent) throws Exception {
        return controller(type, intent).setup().get();
    }

    /** The activity, in the orientation its manifest entry fixes (Robolectric ignores it). */
    private static <T extends android.app.Activity> ActivityController<T> controller(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        int orientation = controller.get().getPackageManager()
                .getActivityInfo(new android.content.ComponentName(controller.get(), type), 0).screenOrientation;
        controller.get().setRequestedOrientation(orientation);
        return controller;
    }

    /** The dialog of the given class last shown and still showing, or null. */
    public static <T extends android.app.Dialog> T showing(Class<T> type) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Every row the list's adapter shows, as text. */
    public static String rows(RecyclerView rv) {
        StringBuilder out = new StringBuilder();
        RecyclerView.Adapter adapter = rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            text(holder.itemView, out);
            out.append('\n');
        }
        return out.toString();
    }

    public static String text(View v) {
        StringBuilder out = new StringBuilder();
        text(v, out);
        return out.toString();
    }

    private static void text(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                text(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
