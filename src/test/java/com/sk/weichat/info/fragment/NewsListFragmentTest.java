/*
 * Robolectric tests of the news list fragment and the news detail screen, run against the stub
 * server rule after logging in. The first test puts two NewsListFragment pages in a ViewPager
 * through ChannelPagerAdapter, waits for the second channel's list to fill, taps its first row and
 * follows the recorded intent into NewsDetailActivity, where the title and comments load. The
 * second test saves two records for one channel with InfoRecordHelper and checks that the list
 * shows the later one first. The third test opens the detail of an item with no news behind it and
 * waits for the toast saying so.
 */
package com.sk.weichat.info.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.bean.info.InfoChannels;
import com.sk.weichat.bean.info.InfoListBean;
import com.sk.weichat.helper.InfoRecordHelper;
import com.sk.weichat.info.activity.NewsDetailActivity;
import com.sk.weichat.info.adapter.ChannelPagerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void channelsListTheirNewsAndOpenOne() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        // A bare FragmentActivity is enough to host the pager and gives the pages a support
        // fragment manager.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<NewsListFragment> pages = new ArrayList<>();
        List<InfoChannels> channels = new ArrayList<>();
        // Each pair is a channelCode argument for a page and the title the adapter reports for it,
        // so index 1 is the 营销 channel with code tag2.
        for (String[] tag : new String[][]{{"tag1", "管理"}, {"tag2", "营销"}}) {
            NewsListFragment page = new NewsListFragment();
            Bundle args = new Bundle();
            args.putString("channelCode", tag[0]);
            page.setArguments(args);
            pages.add(page);
            InfoChannels channel = new InfoChannels();
            channel.setName(tag[1]);
            channels.add(channel);
        }
        ViewPager pager = new ViewPager(host);
        // A unique id lets the fragment manager find the pager as the container for the page
        // fragments.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        pager.setAdapter(new ChannelPagerAdapter(pages, channels, host.getSupportFragmentManager()));
        assertEquals("营销", pager.getAdapter().getPageTitle(1));
        // ViewPager creates its page fragments while it measures, so pages.get(1).getView() is
        // only non-null after this exact 1080x1920 measure and layout.
        pager.setCurrentItem(1);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);

        RecyclerView list = pages.get(1).getView().findViewById(R.id.rv_news);
        // The list starts empty and is filled by the server reply, so the test waits until both
        // rows of this channel have arrived.
        StubServerRule.waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2);
        // Both specs are 0, meaning UNSPECIFIED, and the layout that follows creates the view
        // holder that position 0 needs for the click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records a started activity instead of launching it, so the intent is taken
        // from the host's shadow.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());

        // n4 is the first row of the tag2 channel, and the detail screen loads it by this itemId
        // extra.
        assertEquals("n4", intent.getStringExtra("itemId"));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        // The title stays empty until the detail reply has been applied.
        StubServerRule.waitFor(() -> title.getText().length() > 0);
        assertEquals("私域流量运营案例", title.getText().toString());
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        // The detail loads its comments in a later step, so this waits for exactly one comment
        // row.
        StubServerRule.waitFor(() -> ((BaseQuickAdapter) comments.getAdapter()).getData().size() == 1);
    }

    /** A channel opened again shows the news saved on the last visit, and older saved news below it. */
    @Test
    public void aChannelShowsItsSavedNewsAndOlderOnesBelow() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        // Two saves for the same channel, s1 first and s2 second; the assertions below expect the
        // later save on top.
        InfoRecordHelper.save("tag3", "[{\"id\":\"s1\",\"title\":\"上上次的资讯\"}]");
        InfoRecordHelper.save("tag3", "[{\"id\":\"s2\",\"title\":\"上次的资讯\"}]");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsListFragment page = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString("channelCode", "tag3");
        page.setArguments(args);
        // commitNow attaches the fragment at once, so getView() below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        RecyclerView list = page.getView().findViewById(R.id.rv_news);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Runs the main-looper tasks that fall within one second of fake time, letting the
        // fragment's loading of the saved records finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<InfoListBean> shown = ((BaseQuickAdapter) list.getAdapter()).getData();
        assertEquals("s2", shown.get(0).id);
        assertEquals("s1", shown.get(1).id);
    }

    @Test
    public void saysSoWhenTheNewsIsGone() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        // n404 is an item id with no news behind it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("itemId", "n404");
        Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        // The toast appears only once the failed lookup comes back, so the test polls for its
        // text.
        StubServerRule.waitFor(() -> "资讯不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
