/*
 * Tests the "我的课程" screen reached from the me tab, whose three tab titles carry counts. For a user
 * with purchases, rows under "课程", "专栏" and "收藏" start a web screen. Its "url" extra carries the
 * item id with the user's work id and user id. Edit mode then selects a favourite and deletes it,
 * and a freshly opened screen counts one favourite left. For the plain user the courses and
 * favourites pages show their empty views.
 */
package com.sk.weichat.ui.me;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sk.weichat.R;
import com.sk.weichat.Screens;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.index.adapter.TabAdapter;
import com.sk.weichat.me.MeTab;
import com.sk.weichat.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sk.weichat.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My bought courses, columns and favourites from the me tab's "我的课程". */
@RunWith(RobolectricTestRunner.class)
public class CollectCourseActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /**
     * This account's ids, 12003 and w12003, appear in each url the first test expects.
     */
    private static final String PHONE = "13800012003";

    /**
     * Waits for the first tab title with its count, since the counts arrive only after the screen
     * is built.
     */
    private CollectCourseActivity open(MainActivity main, String firstTab) throws Exception {
        CollectCourseActivity courses = Robolectric.buildActivity(CollectCourseActivity.class, MeTab.tap(main, "我的课程"))
                .setup().get();
        shown(courses, firstTab);
        return courses;
    }

    /** Waits until the text shows on the screen; returns its view. */
    private static View shown(CollectCourseActivity a, String text) throws Exception {
        View root = a.getWindow().getDecorView();
        waitFor(() -> Screens.withText(root, text) != null);
        return Screens.withText(root, text);
    }

    /** Taps the list row showing that text; returns the screen it starts. */
    private static Intent tapRow(CollectCourseActivity a, String text) throws Exception {
        View v = shown(a, text);
        // Climbs to the RecyclerView's direct child, so the whole row is clicked, not just the
        // text view.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Only the most recent started intent is returned; when the tap starts nothing, this is
        // null.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void listsBoughtCoursesColumnsAndFavourites() throws Exception {
        MainActivity main = MeTab.open(PHONE, TestUsers.PASSWORD);
        CollectCourseActivity courses = open(main, "课程（1）");
        assertEquals("https://edu.example/h5/courseDetail?id=c3&workId=w12003&userId=12003",
                tapRow(courses, "大客户销售实战").getStringExtra("url"));

        shown(courses, "专栏（1）").performClick();
        assertEquals("https://edu.example/h5/columnList?id=p2&userId=12003&workId=w12003",
                tapRow(courses, "销售精英训练营").getStringExtra("url"));

        shown(courses, "收藏（2）").performClick();
        shown(courses, "时间管理的艺术");
        assertEquals("https://edu.example/h5/courseDetail?id=c1&workId=w12003&userId=12003",
                tapRow(courses, "高效团队管理").getStringExtra("url"));

        // edit mode: pick one favourite and delete it; the server forgets it
        courses.findViewById(R.id.tv_title_right).performClick();
        // Here the tap's return value is ignored; in edit mode it marks the row for deletion.
        tapRow(courses, "高效团队管理");
        courses.findViewById(R.id.btn_delete).performClick();
        View root = courses.getWindow().getDecorView();
        // Waits until the deleted title is gone from the current screen.
        waitFor(() -> Screens.withText(root, "高效团队管理") == null);
        assertFalse("nothing is selected any more", courses.findViewById(R.id.btn_delete).isEnabled());
        // A newly built screen shows the deletion was kept by the server, not only removed from
        // the old list.
        CollectCourseActivity again = open(main, "课程（1）");
        shown(again, "收藏（0）").performClick(); // counted once its page loads
        // The count becomes 1, down from 2 before the deletion.
        shown(again, "收藏（1）");
        shown(again, "时间管理的艺术");
        assertNull(Screens.withText(again.getWindow().getDecorView(), "高效团队管理"));
    }

    @Test
    public void nothingBoughtShowsTheEmptyPages() throws Exception {
        CollectCourseActivity courses = open(MeTab.open(TestUsers.PLAIN, TestUsers.PASSWORD), "课程（0）");
        shown(courses, "专栏（0）");
        ViewPager pager = courses.findViewById(R.id.viewPager);
        TabAdapter pages = (TabAdapter) pager.getAdapter();
        // The courses page is item 0 and has loaded once "课程（0）" shows. The favourites page, item
        // 2, has no view until its tab is chosen, so the wait checks for a view first.
        assertEquals(View.VISIBLE, pages.getItem(0).getView().findViewById(R.id.ll_empty).getVisibility());
        shown(courses, "收藏（0）").performClick();
        waitFor(() -> pages.getItem(2).getView() != null
                && pages.getItem(2).getView().findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }
}
