/*
 * Tests the info page of the home tab for the seeded plain user, on a screen 2000dp tall so that
 * more of the page is laid out at once. The first test clicks a news item, a live-course item and
 * the first banner image, and checks the target and extras of each started activity. The second
 * picks a tag that has no content and checks that its tab shows the empty tip. tip finds a tag's
 * child fragment by its tagId argument, and next takes started activities from the application's
 * shadow.
 */
package com.sk.weichat.index.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.live.activity.LiveDetailActivity;
import com.sk.weichat.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class InfoFragmentTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void readsNewsByTagAndOpensItems() throws Exception {
        MainActivity main = Home.open(TestUsers.PLAIN);
        View info = Home.page(main, "资讯", InfoFragment.class).getView();

        // first tag 管理: its live courses and a page of its news
        Home.clickItem(info, "远程团队的五个协作习惯");
        Intent news = next();
        assertEquals(WebViewActivity.class.getName(), news.getComponent().getClassName());
        // The news URL carries the item's id followed by the logged-in user's workId and userId.
        assertEquals("https://edu.example/h5/newsDetail?id=n2&workId=w10002&userId=10002", news.getStringExtra("url"));

        Home.clickItem(info, "季度管理复盘直播");
        Intent live = next();
        assertEquals(LiveDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("lc1", live.getStringExtra("Live_Course"));

        ViewPager banner = info.findViewById(R.id.loopViewPagerForInfo);
        // Child 0 of the banner pager holds the first slide. Its image click opens the news URL
        // without the user parameters.
        banner.getChildAt(0).findViewById(R.id.ivImageView).performClick();
        assertEquals("https://edu.example/h5/newsDetail?id=n1", next().getStringExtra("url"));
    }

    @Test
    public void tagWithoutContentShowsTip() throws Exception {
        MainActivity main = Home.open(TestUsers.PLAIN);
        InfoFragment info = Home.page(main, "资讯", InfoFragment.class);

        Home.waitForText(info.getView(), "人力").performClick();
        // The tab's content arrives asynchronously, so the test waits for tvTip to become visible
        // before reading its text.
        StubServerRule.waitFor(() -> tip(info, "tag4").getVisibility() == View.VISIBLE);
        assertEquals("暂无内容", ((TextView) tip(info, "tag4")).getText().toString());
    }

    private static View tip(InfoFragment info, String tagId) {
        for (Fragment f : info.getChildFragmentManager().getFragments()) {
            if (tagId.equals(f.getArguments().getString("tagId"))) {
                return f.getView().findViewById(R.id.tvTip);
            }
        }
        throw new AssertionError("no tab " + tagId);
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
