/*
 * Checks the course search screen against the stub server. open waits for the three hot labels to
 * load. One test searches by tapping a hot label and opens the single result. The other types a
 * keyword, then reopens the screen to see the keyword kept in the history until the clear button
 * removes it. That test relies on history surviving between screen instances, so its three open()
 * calls must stay in that order.
 */
package com.sk.weichat.study.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sk.weichat.R;
import com.sk.weichat.Screens;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /**
     * Every caller waits here for the hot labels, so a test never taps before they exist; the
     * count 3 must match what the stub server returns.
     */
    private static SearchActivity open() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = search.findViewById(R.id.hot_course);
        StubServerRule.waitFor(() -> hot.getChildCount() == 3);
        return search;
    }

    @Test
    public void aHotLabelFindsCoursesThatOpen() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        SearchActivity search = open();
        Screens.withText(search.findViewById(R.id.hot_course), "销售").performClick();
        RecyclerView results = search.findViewById(R.id.rv_search);
        // The search panel must already be hidden right after the tap, before any results arrive.
        assertEquals(View.GONE, search.findViewById(R.id.ll_search).getVisibility());
        StubServerRule.waitFor(() -> ((BaseQuickAdapter) results.getAdapter()).getData().size() == 1);
        // RecyclerView creates no rows until it is measured and laid out, so without these two
        // calls findViewHolderForAdapterPosition would return null; 1080 by 1920 leaves room for
        // the row.
        results.measure(0, 0);
        results.layout(0, 0, 1080, 1920);
        View row = results.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("大客户销售实战", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("299.0", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());

        row.performClick();
        Intent course = shadowOf(search).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
        // The course id c3 travels as the channelCode extra.
        assertEquals("c3", course.getStringExtra("channelCode"));
    }

    @Test
    public void remembersTypedSearchesUntilCleared() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        SearchActivity search = open();
        // nothing typed: nothing searched
        search.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search).getVisibility());

        ((EditText) search.findViewById(R.id.keyword_edit)).setText("财务");
        search.findViewById(R.id.iv_search).performClick();
        RecyclerView results = search.findViewById(R.id.rv_search);
        StubServerRule.waitFor(() -> ((BaseQuickAdapter) results.getAdapter()).getData().size() == 1);

        // A fresh screen must show the keyword saved by the search above.
        search = open();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_history).getVisibility());
        assertNotNull(Screens.withText(search.findViewById(R.id.search_course_history), "财务"));
        search.findViewById(R.id.clear_history).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history).getVisibility());
        // Reopening once more proves that clearing removed the stored history, not just the
        // visible list.
        search = open();
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history).getVisibility());
    }
}
