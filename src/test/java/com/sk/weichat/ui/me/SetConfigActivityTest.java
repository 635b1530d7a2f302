/*
 * Checks that the login screen hides its title-bar entry to the server settings until the
 * ShikuServer log tag is loggable at DEBUG. It also checks that SetConfigActivity refuses an
 * address with no http or https scheme and stores one that has it. The stored address is read back
 * through a new CoreManager, whose config builds endpoint URLs from it.
 */
package com.sk.weichat.ui.me;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.ui.account.LoginActivity;
import com.sk.weichat.ui.base.CoreManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM server address, set from the login screen when the "ShikuServer" log tag is on. */
@RunWith(RobolectricTestRunner.class)
public class SetConfigActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void savesAnAddressAndRefusesOneWithoutScheme() {
        // This first LoginActivity is built before the tag is enabled, so the entry must be GONE.
        LoginActivity hidden = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, hidden.findViewById(R.id.tv_title_right).getVisibility());

        // ShadowLog decides what Log.isLoggable reports, so the login screen built after this
        // shows the entry.
        ShadowLog.setLoggable("ShikuServer", Log.DEBUG);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_title_right).performClick();
        SetConfigActivity settings = Robolectric.buildActivity(SetConfigActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
        EditText address = settings.findViewById(R.id.et_api_url);
        // Without a scheme, saving sets an error on the field and the screen stays open.
        address.setText("imapi.app.example:8092");
        settings.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入以 http:// 或 https:// 开头的地址", address.getError().toString());
        assertFalse(settings.isFinishing());

        address.setText("https://imapi.app.example");
        settings.findViewById(R.id.btn_save).performClick();
        assertTrue(settings.isFinishing());
        // The saved address gains a trailing slash, and the logout endpoint is that address
        // followed by user/logout.
        CoreManager core = new CoreManager(settings);
        assertEquals("https://imapi.app.example/", core.getConfig().getApiUrl());
        assertEquals("https://imapi.app.example/user/logout", core.getConfig().USER_LOGOUT);
    }
}
