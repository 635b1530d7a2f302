package com.sk.weichat.index.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sk.weichat.R;
import com.sk.weichat.Screens;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.ui.MainActivity;

import org.robolectric.Robolectric;

/** The home tab as the login opens it: its pages, and the list items on them found by the text they show. */
final class Home {
    private Home() {
    }

    /** Logs in as this user and starts MainActivity with the intent the login sends. */
    static MainActivity open(String phone) throws Exception {
        return Robolectric.buildActivity(MainActivity.class, TestUsers.logIn(phone, TestUsers.PASSWORD)).setup().get();
    }

    /** Clicks the pager title (直播 / 资讯 / 视频) and returns the page's fragment. */
    static <T extends Fragment> T page(MainActivity main, String title, Class<T> type) throws Exception {
        Screens.withText(main.findViewById(R.id.tab_channel), title).performClick();
        StubServerRule.waitFor(() -> true);
        IndexFragment index = (IndexFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_tab_1));
        for (Fragment f : index.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + title);
    }

    /** Waits until a view under root shows this text, and returns it. */
    static View waitForText(View root, String text) throws Exception {
        StubServerRule.waitFor(() -> Screens.withText(root, text) != null);
        return Screens.withText(root, text);
    }

    /** Clicks the list item that shows this text. */
    static void clickItem(View root, String text) throws Exception {
        View v = waitForText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        StubServerRule.waitFor(() -> true);
    }
}
