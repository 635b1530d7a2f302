/*
 * Checks the course list that a catalogue tile on the training home opens. TrainHome opens the
 * home as the plain user, taps a tile and takes the CourseListActivity it started. The test then
 * checks that the list holds only that catalogue's courses, with their prices. Tapping a course
 * must start WebViewActivity with a detail link and a flag to hide the toolbar.
 */
package com.sk.weichat.study.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.train.TrainHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** A catalogue tile lists that catalogue's courses; a course opens its detail page. */
    @Test
    public void catalogueTileListsItsCourses() throws Exception {
        TrainHome.click(TrainHome.open(TestUsers.PLAIN), "管理提升");
        CourseListActivity list = TrainHome.next(CourseListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The test waits for any rows and lays out the list, then checks the exact count.
        StubServerRule.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        TrainHome.layout(rv);
        // The catalogue holds two courses, one free and one priced at 199.0, and a course from
        // another catalogue must not appear.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertNotNull(TrainHome.find(rv, "免费"));
        assertNotNull(TrainHome.find(rv, "199.0元"));
        assertNull(TrainHome.find(rv, "大客户销售实战"));

        TrainHome.click(rv, "高效团队管理");
        Intent web = TrainHome.started(WebViewActivity.class);
        // The detail link carries the course id, the work id and the logged-in user's id.
        assertEquals("https://edu.example/h5/courseDetail?id=c1&workId=w10002&userId=10002", web.getStringExtra("url"));
        // The detail page is asked to hide its toolbar through this extra, whose name is kept as
        // spelled.
        assertTrue(web.getBooleanExtra("is_hide_toobar", false));
    }
}
