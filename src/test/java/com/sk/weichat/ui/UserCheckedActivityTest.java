/*
 * A Robolectric test of how a stored login is refreshed and then expires. setCommon(false) marks
 * the stored user as out of date, and MainActivity's resume fetches it again until isCommon turns
 * true. Then the stored token is replaced with one the stub server rejects. The next request, made
 * by opening tab 5, starts UserCheckedActivity. Its relogin button opens login and clears both the
 * token and the stored user.
 */
package com.sk.weichat.ui;

import android.app.Application;
import android.content.Intent;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.ui.account.LoginActivity;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCheckedActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void resumeRefreshesTheUserAndAnExpiredLoginAsksToLogInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent mainIntent = TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        // what the app stored is out of date; the main screen's resume fetches the user again
        CoreManager.setCommon(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // The wait ends once the resume's fetch has set isCommon back to true.
        StubServerRule.waitFor(CoreManager::isCommon);

        // later the server no longer knows the login (expired): the next request sends the user to log in again
        PreferenceUtils.putString(app, "college-token", "expired-token");
        main.findViewById(R.id.rb_tab_5).performClick();
        ShadowApplication shadowApp = shadowOf(app);
        // Peeking leaves the intent in the queue. Checking its class keeps the wait going while
        // another screen is at its head, until the expired-login screen is.
        StubServerRule.waitFor(() -> shadowApp.peekNextStartedActivity() != null
                && UserCheckedActivity.class.getName().equals(shadowApp.peekNextStartedActivity().getComponent().getClassName()));
        UserCheckedActivity checked = Robolectric.buildActivity(UserCheckedActivity.class,
                shadowApp.getNextStartedActivity()).setup().get();
        checked.findViewById(R.id.btn_relogin).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(checked).getNextStartedActivity().getComponent().getClassName());
        // The empty default makes a missing token count as cleared too.
        assertTrue(PreferenceUtils.getString(app, "college-token", "").isEmpty());
        // A new CoreManager reads only what is stored, so a null self means the user itself was
        // removed.
        assertNull(new CoreManager(app).getSelf());
    }
}
