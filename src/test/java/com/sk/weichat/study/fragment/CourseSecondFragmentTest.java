/*
 * Hosts the catalog fragment with two tabs, given as a channelCodeList JSON argument, and checks
 * both kinds of tab. A course tab's rows open the course page, and a live tab's rows open the live
 * page. courses waits until the child fragment tagged with the channel id exists and until its
 * list holds the expected number of items, then lays the list out.
 */
package com.sk.weichat.study.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sk.weichat.R;
import com.sk.weichat.Screens;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.live.activity.LiveDetailActivity;
import com.sk.weichat.study.activity.CourseInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseSecondFragmentTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    private static RecyclerView courses(CourseSecondFragment catalog, String channel, int count) throws Exception {
        // The child fragment for a tab is tagged with that tab's id and appears only once the tab
        // is shown, so the lookup has to be waited for.
        StubServerRule.waitFor(() -> catalog.getChildFragmentManager().findFragmentByTag(channel) != null);
        RecyclerView list = catalog.getChildFragmentManager().findFragmentByTag(channel).getView().findViewById(R.id.rv_news);
        StubServerRule.waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listsACatalogsCoursesAndTheLiveCourses() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        CourseSecondFragment catalog = new CourseSecondFragment();
        Bundle args = new Bundle();
        args.putString("channelCodeList", "[{\"id\":\"cat2\",\"name\":\"营销技能\"},{\"id\":\"live\",\"name\":\"直播\"}]");
        catalog.setArguments(args);
        FragmentActivity host = Screens.host(catalog);
        RecyclerView list = courses(catalog, "cat2", 2);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("大客户销售实战", title.getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent course = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c3", course.getStringExtra("channelCode"));

        // The tab rows are laid out in a 200-pixel strip so that holder 1 exists for the click
        // that switches to the live tab.
        RecyclerView tabs = catalog.getView().findViewById(R.id.rv_comment);
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1080, 200);
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        list = courses(catalog, "live", 3);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent live = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), live.getComponent().getClassName());
        // Live rows pass their id as Live_Course rather than as channelCode.
        assertEquals("lc1", live.getStringExtra("Live_Course"));
    }
}
