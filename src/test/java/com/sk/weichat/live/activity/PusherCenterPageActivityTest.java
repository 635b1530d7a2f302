/*
 * A single Robolectric test logs in as the seeded anchor and checks the figures the stub server
 * returns on each screen. Each next screen is built with Robolectric.buildActivity(...).setup()
 * from the intent the previous screen started, because Robolectric does not start activities on
 * its own. waitFor polls until each asynchronous load has filled the views before they are
 * compared exactly.
 */
package com.sk.weichat.live.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.me.MeTab;
import com.sk.weichat.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sk.weichat.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The anchor centre from the me tab, the anchor's page with its replays, and one replay. */
@RunWith(RobolectricTestRunner.class)
public class PusherCenterPageActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own rule.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();

    /**
     * Throws if the id is missing or is not a TextView, which fails the test at the calling line.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anchorSeesFiguresAndPlaysAReplay() throws Exception {
        MainActivity main = MeTab.open(TestUsers.ANCHOR, TestUsers.PASSWORD);
        // MeTab.tap returns the intent that tapping the entry started, and the anchor centre is
        // built from it.
        PusherCenterPageActivity centre = Robolectric.buildActivity(PusherCenterPageActivity.class,
                MeTab.tap(main, "主播中心")).setup().get();
        // The name line also holds the totals after a newline, so the wait checks only that it
        // starts with the name. The full text is then compared.
        waitFor(() -> text(centre, R.id.tvPuserName).startsWith("张晓明"));
        assertEquals("张晓明\n累计礼物: 12  粉丝总数: 128", text(centre, R.id.tvPuserName));
        assertEquals("12\n收获礼物", text(centre, R.id.tvTotalGift));
        assertEquals("56\n观众总数", text(centre, R.id.tvTotalAudience));

        // The audience figure opens the replay page of the anchor's room ROOM1001.
        centre.findViewById(R.id.llLookNum).performClick();
        assertEquals("https://edu.example/h5/liveRecords?roomId=ROOM1001",
                shadowOf(centre).getNextStartedActivity().getStringExtra("url"));

        centre.findViewById(R.id.btnGoToMainPage).performClick();
        PusherMainPageActivity page = Robolectric.buildActivity(PusherMainPageActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        RecyclerView replays = page.findViewById(R.id.rvLiveList);
        // The seeded anchor has exactly one replay, so the wait ends when the list holds one row.
        // The count heading must agree with it.
        waitFor(() -> replays.getChildCount() == 1);
        assertEquals("直播(1)", text(page, R.id.tvNumber));
        assertEquals("张晓明", text(page, R.id.tvPuserName));
        View row = replays.getChildAt(0);
        assertEquals("目标管理实战", ((TextView) row.findViewById(R.id.tvLiveTitle)).getText().toString());
        assertEquals("56人", ((TextView) row.findViewById(R.id.tvLiveNum)).getText().toString());

        row.performClick();
        // Tapping the row passes the record id "rec1" under LiveReplayActivity.RECORD_ID.
        Intent replay = shadowOf(page).getNextStartedActivity();
        assertEquals("rec1", replay.getStringExtra(LiveReplayActivity.RECORD_ID));
        LiveReplayActivity player = Robolectric.buildActivity(LiveReplayActivity.class, replay).setup().get();
        // The latest dialog right after setup is the one the test waits on to close. After it
        // closes, no toast may have appeared, and the player must show the anchor and the same 56
        // viewers as the replay row.
        Dialog login = ShadowDialog.getLatestDialog();
        waitFor(() -> !login.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("张晓明", text(player, R.id.tvLiveName));
        assertEquals("56观看", text(player, R.id.tvLookNum));
        assertFalse(player.isFinishing());
    }
}
