package com.sk.weichat.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.sk.weichat.R;
import com.sk.weichat.Screens;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.ui.account.LoginActivity;
import com.sk.weichat.ui.account.LoginActivityTest;
import com.sk.weichat.ui.account.RegisterActivity;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.view.SelectionFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void firstStartAgreesToTermsAndOpensLogin() throws Exception {
        // Storage permissions are granted before the splash is built, so only the terms dialog
        // stands between the start and the advert screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        // With no AGREEMENT stored, the terms dialog is the latest dialog.
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.btnYes).performClick();
        // The agreement is stored only when the yes button is clicked.
        assertTrue(PreferenceUtils.getBoolean(splash, "AGREEMENT", false));

        Intent advertIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdvertActivity.class.getName(), advertIntent.getComponent().getClassName());
        AdvertActivity advert = Robolectric.buildActivity(AdvertActivity.class, advertIntent).setup().get();
        // the app's config arrives: the server shows the mall (hiddenMall 0)
        StubServerRule.waitFor(() -> !PreferenceUtils.getBoolean(advert, "isHiddenMall", true));
        Screens.withText(advert.getWindow().getDecorView(), "跳过").performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(advert).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextStartOfALoggedInUserOpensMain() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        // the app's process ends: what it held in memory is gone, what it stored stays
        new CoreManager(RuntimeEnvironment.getApplication()).logout();
        // Only the agreement and permissions are restored, so the splash skips the terms dialog
        // and goes straight on.
        agreedBefore();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        Intent advertIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdvertActivity.class.getName(), advertIntent.getComponent().getClassName());
        AdvertActivity advert = Robolectric.buildActivity(AdvertActivity.class, advertIntent).setup().get();
        Screens.withText(advert.getWindow().getDecorView(), "跳过").performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(advert).getNextStartedActivity().getComponent().getClassName());
        // The user is read back from what was stored before the logout, so the login survived the
        // lost in-memory state.
        assertEquals(TestUsers.PLAIN, CoreManager.getSelf(advert).getTelephone());
    }

    @Test
    public void refusingTheTermsClosesTheApp() {
        // No agreedBefore here, so the terms dialog shows and btnNo can be clicked on it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(PreferenceUtils.getBoolean(splash, "AGREEMENT", false));
        // After refusing the terms no screen is started and the splash only finishes.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void linkWithTokenLogsInAndOpensItsTab() throws Exception {
        // the link's token names the anchor's account; its target is the course tab
        LoginActivity login = followLink("commercialCollege://open?token=rt10001&target=course");
        // The login screen fetches the account for the link's token. The wait ends when the phone
        // field shows the anchor's number.
        StubServerRule.waitFor(() -> TestUsers.ANCHOR.equals(
                ((EditText) login.findViewById(R.id.phone_numer_edit)).getText().toString()));
        // Logging in before agreeing to the terms only shows this toast. ivAgree then marks the
        // agreement so the next login click goes through.
        LoginActivityTest.assertToast("必须同意用户协议及隐私政策");
        login.findViewById(R.id.ivAgree).performClick();
        login.findViewById(R.id.login_btn).performClick();
        ShadowActivity shadow = shadowOf(login);
        StubServerRule.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent main = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The link's target travels to MainActivity as the key_target extra.
        assertEquals("course", main.getStringExtra("key_target"));
        assertEquals(TestUsers.ANCHOR, CoreManager.getSelf(login).getTelephone());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        StubServerRule.waitFor(() -> true);
        // The "course" target selects tab 2 and hides the default tab 1.
        assertEquals(R.id.rb_tab_2, ((RadioGroup) home.findViewById(R.id.main_rg)).getCheckedRadioButtonId());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_tab_2)).isVisible());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_tab_1)).isHidden());
    }

    @Test
    public void linkOfALoggedInUserOffersToSwitchAccount() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        agreedBefore();
        // With a stored login the link opens main directly, not login.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("commercialCollege://open?token=rt10001&target=course"))).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        String ask = "当前登录的不是 " + TestUsers.ANCHOR + "，是否切换到 " + TestUsers.ANCHOR + "？";
        // The switch question is shown in a SelectionFrame that names the link's account twice.
        // The wait ends once a showing dialog contains exactly that text.
        StubServerRule.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SelectionFrame
                && d.isShowing() && Screens.withText(d.getWindow().getDecorView(), ask) != null));
    }

    @Test
    public void linkForAnUnregisteredPhoneOpensRegister() throws Exception {
        // This token names a phone with no account, so the login screen sends the user to
        // register.
        LoginActivity login = followLink("commercialCollege://open?token=rt13900000009&target=live");
        ShadowActivity shadow = shadowOf(login);
        StubServerRule.waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(RegisterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherBringingTheRunningAppForwardClosesTheSplash() {
        agreedBefore();
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks a launcher start of an app that is already running.
        // The splash then finishes and starts nothing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                launcher().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().get();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Opens the link with the terms already agreed to; the splash hands it to the login screen. */
    private static LoginActivity followLink(String link) {
        agreedBefore();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** A returning user: the terms were agreed to and storage allowed on an earlier start. */
    private static void agreedBefore() {
        // A stored AGREEMENT of true keeps the terms dialog from showing.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "AGREEMENT", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Intent launcher() {
        // An explicit launcher intent for the splash in the com.sk.weichat package.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.sk.weichat", SplashActivity.class.getName());
    }
}
