/*
 * Tests the video feed on the home tab. The first test checks the first item's title and author,
 * then opens its course and goods popups and follows one entry from each to a web URL built with
 * the user's ids or phone number. The second checks the house button: while the other app is not
 * installed it only shows a toast, and once that package is registered it opens a deep link whose
 * token the server resolves back to the same user. The third scrolls to the fifth item to pull in
 * the next page, then checks that this item keeps its course and goods buttons. firstVideo waits
 * until the first item's course button is visible, because that button appears only once the
 * recommended courses have arrived.
 */
package com.sk.weichat.index.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void showsVideosWithTheirCoursesAndGoods() throws Exception {
        View first = firstVideo(Home.open(TestUsers.PLAIN));
        assertEquals("授权不是放手不管", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("王建国", ((TextView) first.findViewById(R.id.username_tv)).getText().toString());

        first.findViewById(R.id.ll_course).performClick();
        Home.clickItem(popup(), "高效团队管理");
        Intent course = next();
        assertEquals(WebViewActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("https://edu.example/h5/courseDetail?id=c1&workId=w10002&userId=10002", course.getStringExtra("url"));

        first.findViewById(R.id.ll_shop).performClick();
        Home.clickItem(popup(), "《高效能团队》");
        StubServerRule.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The mall link carries the goods id and the user's phone number, not the ids that the
        // course link used.
        assertEquals("https://edu.example/mall?type=0&entryId=g1&mobile=13800000002", next().getStringExtra("url"));
    }

    @Test
    public void houseButtonJumpsToThePartnerAppWithATicket() throws Exception {
        MainActivity main = Home.open(TestUsers.PLAIN);
        View house = firstVideo(main).findViewById(R.id.ll_house);

        house.performClick();
        assertEquals("请先在应用市场下载安装【好生活好房】应用", ShadowToast.getTextOfLatestToast());
        // No activity may start while the package is absent.
        assertNull(next());

        PackageInfo app = new PackageInfo();
        app.packageName = "com.easylife.house.customer";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        // Robolectric's package manager now reports the package as installed, so a click on the
        // same view takes the jump path.
        shadowOf(main.getPackageManager()).installPackage(app);
        house.performClick();
        StubServerRule.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Uri jump = next().getData();
        // The token is read back from the URI itself, so the assertion fixes only the rest of the
        // link.
        assertEquals("easylife://jump/house?token=" + jump.getQueryParameter("token") + "&propertyType=0", jump.toString());
        // the server issued the ticket for this user
        assertEquals(TestUsers.PLAIN, MyApplication.getInstance().netService
                .getUserResouceAsToken(jump.getQueryParameter("token"), "application/json").blockingFirst().getData().getUserInfo().mobile);
    }

    @Test
    public void theLastVideoOfAPageKeepsItsButtonsWhenTheNextPageArrives() throws Exception {
        VideoFragment video = Home.page(Home.open(TestUsers.PLAIN), "视频", VideoFragment.class);
        RecyclerView list = video.getView().findViewById(R.id.rv_video);
        // The list holds 5 items once the first page is in, and scrolling to index 4 reaches its
        // end.
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.smoothScrollToPosition(4);
        // Advancing virtual time lets the smooth scroll finish and the request for the next page
        // go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() > 5);
        // Another second lets the rebinding after the insert settle before the fifth holder is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View fifth = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("三行写出购买理由", ((TextView) fifth.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, fifth.findViewById(R.id.ll_course).getVisibility());
        assertEquals(View.VISIBLE, fifth.findViewById(R.id.ll_shop).getVisibility());
    }

    /** The first video of the feed, once its recommended courses arrived. */
    private static View firstVideo(MainActivity main) throws Exception {
        VideoFragment video = Home.page(main, "视频", VideoFragment.class);
        RecyclerView list = video.getView().findViewById(R.id.rv_video);
        StubServerRule.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_course).getVisibility() == View.VISIBLE);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static View popup() {
        // The course and goods lists show in a PopupWindow, so the latest popup's content view is
        // the root to search.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
