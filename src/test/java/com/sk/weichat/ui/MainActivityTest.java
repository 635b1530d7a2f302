/*
 * Robolectric tests of the main screen after a login against the stub server. Each bottom tab's
 * fragment is tagged with String.valueOf of the tab's id. Switching tabs must show the new
 * fragment and hide the previous one. Preferences written before the activity is built decide
 * which tabs and home pages exist, and a company whose newest release is newer than the installed
 * one gets an update dialog. The start helper builds MainActivity from the intent logIn returns,
 * and pages reads the home pager's adapter.
 */
package com.sk.weichat.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.index.fragment.IndexFragment;
import com.sk.weichat.me.MeFragment1;
import com.sk.weichat.shop.ui.ShopFragment;
import com.sk.weichat.train.TrainFragment;
import com.sk.weichat.util.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void bottomTabsSwitchFragments() throws Exception {
        MainActivity main = start(TestUsers.PLAIN);
        // For this user the fourth tab stays hidden from the start.
        assertEquals(View.GONE, main.findViewById(R.id.rb_tab_4).getVisibility());
        assertShown(main, R.id.rb_tab_1, IndexFragment.class);
        // With no hidden flags the home pager holds all three pages.
        assertEquals(3, pages(main).getCount());

        // tabs and screens are parallel arrays: the i-th click must show the i-th fragment class.
        // The last step returns to tab 1.
        int[] tabs = {R.id.rb_tab_2, R.id.rb_tab_3, R.id.rb_tab_5, R.id.rb_tab_1};
        Class<?>[] screens = {TrainFragment.class, ShopFragment.class, MeFragment1.class, IndexFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // On the first step the previous tab is tab 1, the one shown at start. After that it
            // is the tab clicked just before.
            int previous = i == 0 ? R.id.rb_tab_1 : tabs[i - 1];
            main.findViewById(tabs[i]).performClick();
            // The condition is already true, so this waits on nothing beyond what waitFor itself
            // does before its first check.
            StubServerRule.waitFor(() -> true);
            assertShown(main, tabs[i], screens[i]);
            // The previous fragment is still found by its tag but hidden, so switching hides
            // fragments instead of removing them.
            assertTrue(main.getSupportFragmentManager().findFragmentByTag(String.valueOf(previous)).isHidden());
        }
        // C001's newest release is the installed one: no update offered
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Checks every dialog shown during the test. An AlertDialog titled "是否升级…" would be an
            // update offer.
            assertFalse(d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getTitle()).startsWith("是否升级"));
        }
    }

    @Test
    public void hiddenFlagsHideTheirTabs() throws Exception {
        Intent intent = TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        // what app/getConfig stores when it hides the mall, live and short videos
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isHiddenMall", true);
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isHiddenLive", true);
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "shortvideohidden", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StubServerRule.waitFor(() -> true);

        // Hiding the mall removes tab 3.
        assertEquals(View.GONE, main.findViewById(R.id.rb_tab_3).getVisibility());
        // With live and short videos hidden, only the 资讯 page is left of the three.
        assertEquals(1, pages(main).getCount());
        assertEquals("资讯", pages(main).getPageTitle(0).toString());
    }

    @Test
    public void offersANewerReleaseOnStart() throws Exception {
        // 13800000021 belongs to company C002, whose newest release is 1.1 (installed: 1.0)
        start("13800000021");
        // The update dialog appears only after the version answer arrives, so the test waits for
        // it.
        StubServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否升级到1.1版本？", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubServerRule.waitFor(() -> true);
        // The download starts from the application context, so the application's shadow is asked
        // and not the activity's.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The positive button opens the 1.1 apk URL with ACTION_VIEW.
        assertEquals("https://edu.example/files/college-1.1.apk", download.getDataString());
    }

    private static MainActivity start(String phone) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestUsers.logIn(phone, TestUsers.PASSWORD)).setup().get();
        StubServerRule.waitFor(() -> true);
        return main;
    }

    /** The home pager's pages (直播 / 资讯 / 视频 as the flags allow). */
    private static PagerAdapter pages(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter();
    }

    /**
     * The tab's fragment must be of the expected class, visible and not hidden.
     */
    private static void assertShown(MainActivity main, int tab, Class<?> screen) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tab));
        assertTrue(screen.isInstance(f));
        assertTrue(f.isVisible());
        assertFalse(f.isHidden());
    }
}
