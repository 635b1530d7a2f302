/*
 * Robolectric tests of the live course detail screen reached from the training home. openFromList
 * opens 直播好课 "more", waits for the three-course list showing both live and ended courses, taps a
 * course and returns the detail once its name is shown. The tests then check player and cover
 * visibility for a bought replay, a course not yet started and an unbought replay.
 */
package com.sk.weichat.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.train.LiveCourseActivity;
import com.sk.weichat.train.TrainHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** Opens 直播好课 "more", waits for the list, taps the course; returns the detail screen once filled. */
    private static LiveDetailActivity openFromList(String phone, String course) throws Exception {
        View home = TrainHome.layout(TrainHome.open(phone));
        ((View) TrainHome.find(home, "直播好课").getParent()).findViewById(R.id.more).performClick();
        LiveCourseActivity list = TrainHome.next(LiveCourseActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        StubServerRule.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        TrainHome.layout(rv);
        assertNotNull(TrainHome.find(rv, "直播中"));
        assertNotNull(TrainHome.find(rv, "已结束"));
        TrainHome.click(rv, course);
        LiveDetailActivity detail = TrainHome.next(LiveDetailActivity.class);
        TextView name = detail.findViewById(R.id.live_name);
        // The detail is filled only once the name shows the tapped course; contentEquals compares
        // it with the TextView's CharSequence as it is.
        StubServerRule.waitFor(() -> course.contentEquals(name.getText()));
        return detail;
    }

    /** A bought replay plays its review address. */
    @Test
    public void boughtReplayPlays() throws Exception {
        // The anchor has bought this replay, and unboughtReplayStaysLocked uses the same course
        // with the plain user.
        LiveDetailActivity detail = openFromList(TestUsers.ANCHOR, "销售冠军经验分享");
        JzvdStdStd player = detail.findViewById(R.id.video_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("https://edu.example/files/lc2_review.mp4", player.jzDataSource.getCurrentUrl());
        // Playback must already have started on its own, without a tap on the player.
        assertEquals(Jzvd.STATE_PLAYING, player.state);
    }

    /** A live course not started yet shows its cover and start time, no player. */
    @Test
    public void notStartedShowsCoverAndStartTime() throws Exception {
        LiveDetailActivity detail = openFromList(TestUsers.PLAIN, "季度管理复盘直播");
        assertEquals(View.GONE, detail.findViewById(R.id.video_player).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_thumb).getVisibility());
        // A course not yet started shows 直播时间： followed by its start time, down to the seconds.
        assertEquals("直播时间：2030-06-01 19:30:00", ((TextView) detail.findViewById(R.id.live_pull)).getText().toString());
    }

    /** A paid replay not bought stays locked: the cover shows, the player does not. */
    @Test
    public void unboughtReplayStaysLocked() throws Exception {
        // Only the user differs from boughtReplayPlays, so the lock depends on the purchase alone.
        LiveDetailActivity detail = openFromList(TestUsers.PLAIN, "销售冠军经验分享");
        assertEquals(View.GONE, detail.findViewById(R.id.video_player).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_thumb).getVisibility());
    }
}
