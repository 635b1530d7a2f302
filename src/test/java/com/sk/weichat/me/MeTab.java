package com.sk.weichat.me;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sk.weichat.R;
import com.sk.weichat.Screens;
import com.sk.weichat.TestUsers;
import com.sk.weichat.ui.MainActivity;
import com.sk.weichat.ui.SplashActivity;
import com.sk.weichat.util.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.sk.weichat.StubServerRule.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Logs in, opens the me tab (rb_tab_5) and taps its grid cells by their labels. */
public final class MeTab {
    private MeTab() {
    }

    /** Starts the app the way a returning user does (terms accepted before), logs in and shows the me tab. */
    public static MainActivity open(String phone, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceUtils.putBoolean(app, "AGREEMENT", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, SplashActivity.class.getName())).setup().get();
        shadowOf(splash).getNextStartedActivity(); // AdvertActivity; the login below stands for it
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestUsers.logIn(phone, password)).setup().get();
        main.findViewById(R.id.rb_tab_5).performClick();
        waitFor(() -> main.findViewById(R.id.toolRy) != null);
        return main;
    }

    /** Taps the grid cell showing label; returns the Intent it starts (null if none). */
    public static Intent tap(MainActivity main, String label) throws Exception {
        View root = main.getWindow().getDecorView();
        waitFor(() -> Screens.withText(root, label) != null);
        View v = Screens.withText(root, label);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
