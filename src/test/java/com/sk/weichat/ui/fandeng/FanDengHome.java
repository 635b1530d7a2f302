package com.sk.weichat.ui.fandeng;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.train.TrainHome;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the audio-book tests: the home the "樊登读书" tile opens, and its split tiles. */
public final class FanDengHome {
    private FanDengHome() {
    }

    /** Logs in and opens the home the way the training tile does; waits for the book list and the member banner. */
    public static View open(String phone) throws Exception {
        TestUsers.logIn(phone, TestUsers.PASSWORD);
        FanDengActivity home = Robolectric.buildActivity(FanDengActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FanDengActivity.class)).setup().get();
        View root = home.getWindow().getDecorView();
        StubServerRule.waitFor(() -> TrainHome.find(TrainHome.layout(root), "非暴力沟通") != null
                && ((TextView) root.findViewById(R.id.tvBannerMsg)).getText().toString().startsWith("Hi"));
        return root;
    }

    /** Clicks the split tile in this slot (0 樊登讲书, 1 课程, 2 已购). */
    public static void tile(View root, int slot) {
        List<View> tiles = new ArrayList<>();
        collect(TrainHome.layout(root), tiles);
        tiles.get(slot).performClick();
    }

    private static void collect(View v, List<View> out) {
        if (v.getId() == R.id.ivSplit) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
