package com.sk.weichat.train;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the training-area tests: log in, open tab 2, find and click what the screen shows. */
public final class TrainHome {

    private TrainHome() {
    }

    /** Logs in, opens the training tab and waits until the server's home data is shown; returns its view. */
    public static View open(String phone) throws Exception {
        Intent intent = TestUsers.logIn(phone, TestUsers.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.rb_tab_2).performClick();
        StubServerRule.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_tab_2)) != null);
        View root = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_tab_2)).getView();
        RecyclerView rv = root.findViewById(R.id.rv_home);
        StubServerRule.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        return root;
    }

    /** Lays the view out tall enough for every row of its lists to exist. */
    public static View layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return v;
    }

    /** The shown TextView with exactly this text, or null. */
    public static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the text the way a finger does: the nearest view around it that reacts. */
    public static void click(View root, String text) {
        View v = find(layout(root), text);
        assertNotNull("not shown: " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The intent of the screen the last click started (any context); checks its class. */
    public static Intent started(Class<? extends Activity> cls) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent = null;
        for (Intent i; (i = app.getNextStartedActivity()) != null; ) {
            intent = i;
        }
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertNotNull("not declared: " + cls.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    /** Builds the screen the last click started. */
    public static <T extends Activity> T next(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }
}
