/*
 * Tests the live page of the home tab. After the plain user logs in, the room list shows a host's
 * name, and clicking a room opens LookLiveActivity with that room's id and the not-horizontal flag
 * 0.
 */
package com.sk.weichat.index.fragment;

import android.content.Intent;

import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.live.activity.LookLiveActivity;
import com.sk.weichat.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void showsLiveRoomsAndOpensOne() throws Exception {
        MainActivity main = Home.open(TestUsers.PLAIN);
        LiveFragment live = Home.page(main, "直播", LiveFragment.class);

        Home.waitForText(live.getView(), "@张晓明");
        Home.clickItem(live.getView(), "管理者的一天");
        StubServerRule.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(LookLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("ROOM1001", room.getStringExtra("roomId"));
        // The -1 default tells a missing extra apart from the 0 that the click must send.
        assertEquals(0, room.getIntExtra("isHorizontalScreen", -1));
    }
}
