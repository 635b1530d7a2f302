/*
 * Opens NoticeActivity for a given notice id after logging in, and checks what its title shows.
 * For an existing id, the test waits for the title to fill and compares it. For a removed id, it
 * waits until the latest dialog has closed and expects the title to stay empty.
 */
package com.sk.weichat.notice;

import android.content.Intent;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void showsTheNoticeItWasOpenedFor() throws Exception {
        NoticeActivity notice = open("nt1");
        TextView title = notice.findViewById(R.id.tv_title);
        // The title is set once the reply arrives, so the test waits for non-empty text before
        // comparing it.
        StubServerRule.waitFor(() -> title.getText().length() > 0);
        assertEquals("平台升级通知", title.getText().toString());
    }

    @Test
    public void aNoticeNoLongerThereLeavesThePageEmpty() throws Exception {
        NoticeActivity notice = open("nt-removed");
        // Once the latest dialog has closed, the request is over, so an empty title at that point
        // means nothing was filled in.
        StubServerRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Logs in and opens the notice page for that id. */
    private static NoticeActivity open(String noticeId) throws Exception {
        // Only the login's side effect is needed here; the Intent it returns is not used.
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra(NoticeActivity.NoticeId, noticeId);
        return Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
    }
}
