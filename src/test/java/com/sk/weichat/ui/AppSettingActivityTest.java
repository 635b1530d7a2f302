/*
 * Robolectric tests of the server switch on the settings screen, run after a login against the
 * stub server. Choosing the release server opens a confirmation dialog. BASEURL is written only
 * after "确定" is clicked, which also empties the stored token and starts the login screen. "取消"
 * leaves the debug button checked and nothing stored.
 */
package com.sk.weichat.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import com.sk.weichat.R;
import com.sk.weichat.Screens;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.ui.account.LoginActivity;
import com.sk.weichat.util.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void switchesTheServerAfterConfirmingTheLogout() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        // Right after login the debug server is the selected one, the starting point of both
        // tests.
        assertTrue(((RadioButton) settings.findViewById(R.id.rbDebug)).isChecked());

        settings.findViewById(R.id.rbNetShow).performClick();
        // The net-show button writes its own VIEW_INTERFACE flag at once, with no dialog.
        assertTrue(PreferenceUtils.getBoolean("VIEW_INTERFACE", false));

        settings.findViewById(R.id.rbRelease).performClick();
        // Before the dialog is confirmed the choice is not stored yet, and the false default means
        // a missing key also passes.
        assertFalse(PreferenceUtils.getBoolean(RuntimeEnvironment.getApplication(), "BASEURL", false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Screens.withText finds the button by its text inside the dialog's decor view.
        Screens.withText(dialog.getWindow().getDecorView(), "确定").performClick();
        assertTrue(PreferenceUtils.getBoolean(RuntimeEnvironment.getApplication(), "BASEURL", false));
        // The logout that confirming triggers leaves the token stored as an empty string.
        assertEquals("", PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "college-token"));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cancellingTheSwitchKeepsTheServer() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        settings.findViewById(R.id.rbRelease).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.withText(dialog.getWindow().getDecorView(), "取消").performClick();
        assertTrue(((RadioButton) settings.findViewById(R.id.rbDebug)).isChecked());
        // no other logout dialog opens: the user is back on the settings
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(PreferenceUtils.getBoolean(RuntimeEnvironment.getApplication(), "BASEURL", false));
    }
}
