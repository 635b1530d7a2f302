/*
 * Tests the about screen opened from settings and its update check. publishedVersion overwrites
 * the Android version and download address in the stored server configuration and remembers the
 * old values. restoreConfig puts them back after each test. With a published version of 99, the
 * check offers an update whose positive button starts an ACTION_VIEW for the download address.
 * With 1, equal to the app's own, no dialog appears.
 */
package com.sk.weichat.ui.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.bean.ConfigBean;
import com.sk.weichat.ui.base.CoreManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    private AboutActivity openFromSettings() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_about).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        // Makes sure the settings row really leads to AboutActivity before the screen is built
        // from that intent.
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        return Robolectric.buildActivity(AboutActivity.class, about).setup().get();
    }

    /**
     * config stays null until publishedVersion runs, which restoreConfig checks before writing
     * anything back.
     */
    private ConfigBean config;
    private int oldVersion;
    private String oldUrl;

    /** The version the server configuration publishes (versionCode here is 1). */
    private void publishedVersion(int version) {
        CoreManager core = new CoreManager(RuntimeEnvironment.getApplication());
        config = core.getConfig();
        oldVersion = config.androidVersion;
        oldUrl = config.androidAppUrl;
        config.androidVersion = version;
        config.androidAppUrl = "https://edu.example/files/app-release.apk";
        // Each test publishes before opening the about screen, so the screen meets the changed
        // values from the start.
        core.saveConfigBean(config);
    }

    /** The configuration is kept in memory for the whole run: give other tests the one they had. */
    @After
    public void restoreConfig() {
        // Only fields of the same object are reset, with no second save, which relies on that
        // object being the one kept in memory.
        if (config != null) {
            config.androidVersion = oldVersion;
            config.androidAppUrl = oldUrl;
        }
    }

    @Test
    public void showsTheVersionAndOffersANewerOne() throws Exception {
        publishedVersion(99);
        AboutActivity about = openFromSettings();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title_center)).getText().toString());
        // " 1.0" is the version name shown after the app name.
        assertEquals(about.getString(R.string.app_name) + " 1.0",
                ((TextView) about.findViewById(R.id.version_tv)).getText().toString());

        about.findViewById(R.id.checkUpdate).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("有新版本可以下载，是否立即更新？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the button queued there, so the started intent is
        // read only after all pending work.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://edu.example/files/app-release.apk", download.getDataString());
    }

    @Test
    public void saysNothingWhenNoNewerVersion() throws Exception {
        publishedVersion(1);
        AboutActivity about = openFromSettings();
        android.app.Dialog before = ShadowAlertDialog.getLatestDialog();
        about.findViewById(R.id.checkUpdate).performClick();
        // With no new dialog, getLatestDialog returns the same object as before, which may be
        // null. An identical result therefore shows the check stayed silent.
        assertSame(before, ShadowAlertDialog.getLatestDialog());
    }
}
