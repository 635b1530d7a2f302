/*
 * Tests the floating buttons of the home tab after a real login against the rule-started server.
 * On the video page, the share button leads through ShareSheetDialog to the toast shown when
 * WeChat is missing. The share button stays visible when a preference hides the live tab. On the
 * live page, the start-live button shows in place of share and refuses a user who lacks the right.
 */
package com.sk.weichat.index.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.ui.MainActivity;
import com.sk.weichat.ui.share.ShareSheetDialog;
import com.sk.weichat.util.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void sharesTheShownVideoToWeChat() throws Exception {
        MainActivity main = Home.open(TestUsers.PLAIN);
        Home.waitForText(Home.page(main, "视频", VideoFragment.class).getView(), "授权不是放手不管");

        main.findViewById(R.id.ivStartShare).performClick();
        StubServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tvWeChat).performClick();
        // the link share is built from the video's detail; WeChat isn't installed on this device
        StubServerRule.waitFor(() -> "请安装微信!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareButtonShowsOnTheVideoPageWhenTheLiveTabIsHidden() throws Exception {
        Intent start = TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        // The flag is written after logIn returns and before MainActivity is built, so the
        // activity starts with it already set.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isHiddenLive", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // The info page is visited first, so the video page is reached by switching from another
        // page rather than being the first page opened.
        Home.page(main, "资讯", InfoFragment.class);
        Home.page(main, "视频", VideoFragment.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivStartShare).getVisibility());
    }

    @Test
    public void startLiveButtonShowsOnTheLivePageAndNeedsTheRight() throws Exception {
        MainActivity main = Home.open(TestUsers.PLAIN);
        Home.page(main, "直播", LiveFragment.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivStartLive).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ivStartShare).getVisibility());

        main.findViewById(R.id.ivStartLive).performClick();
        // Waits until the tag of llLiveAction reads true. The cast unboxes the tag, so a null tag
        // throws instead of continuing to wait.
        StubServerRule.waitFor(() -> (boolean) main.findViewById(R.id.llLiveAction).getTag());
        main.findViewById(R.id.tvStartLive).performClick();
        assertEquals("您还没有直播的权限!", ShadowToast.getTextOfLatestToast());
    }
}
