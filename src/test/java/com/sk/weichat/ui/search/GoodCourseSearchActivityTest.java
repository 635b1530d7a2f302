/*
 * Checks the 口碑好课 list opened from the training home. It covers sorting by options fetched from
 * the server, opening native and web course pages from rows, and narrowing the list through
 * CourseSearchActivity. Screens are chained through TrainHome helpers that return the Intent last
 * started for a class. The search result goes back to the existing list through the controller's
 * newIntent, matching the singleTask launch mode the test asserts.
 */
package com.sk.weichat.ui.search;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.study.activity.CourseInfoActivity;
import com.sk.weichat.train.TrainHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GoodCourseSearchActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The course name shown in row n. */
    private static String row(RecyclerView rv, int n) {
        // View holders exist only for laid-out positions, so the list is laid out first; n must be
        // a shown row or the holder lookup gives null.
        TrainHome.layout(rv);
        return ((TextView) rv.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.course_name)).getText().toString();
    }

    /** 口碑好课 sorts by the server's options; its search box narrows the list; rows open native or web course pages. */
    @Test
    public void sortsAndSearchesGoodCourses() throws Exception {
        TrainHome.click(TrainHome.open(TestUsers.PLAIN), "口碑好课");
        ActivityController<GoodCourseSearchActivity> c = Robolectric.buildActivity(GoodCourseSearchActivity.class,
                TrainHome.started(GoodCourseSearchActivity.class)).setup();
        View root = c.get().findViewById(android.R.id.content);
        RecyclerView rv = c.get().findViewById(R.id.rvContent);
        // The sort options and the six unsorted rows both load from the server, so the test waits
        // for both.
        StubServerRule.waitFor(() -> TrainHome.find(root, "价格") != null && rv.getAdapter().getItemCount() == 6);

        // Sorting by 最热 puts 时间管理的艺术 first and 新媒体营销入门 second.
        TrainHome.find(root, "最热").performClick();
        StubServerRule.waitFor(() -> "时间管理的艺术".equals(row(rv, 0)));
        assertEquals("新媒体营销入门", row(rv, 1));
        TrainHome.click(rv, "新媒体营销入门"); // not a native course: its web page
        // The web page's URL carries the course id with the user's work id and user id.
        assertEquals("https://edu.example/h5/courseDetail?id=c4&workId=w10002&userId=10002",
                TrainHome.started(WebViewActivity.class).getStringExtra("url"));

        // Sorting by 价格 puts 大客户销售实战 in the last of the six rows, index 5.
        TrainHome.find(root, "价格").performClick();
        StubServerRule.waitFor(() -> "大客户销售实战".equals(row(rv, 5)));

        // Tapping the search box opens a separate search screen rather than filtering in place.
        c.get().findViewById(R.id.etSearch).performClick();
        CourseSearchActivity search = TrainHome.next(CourseSearchActivity.class);
        EditText word = search.findViewById(R.id.etSearch);
        word.setText("管理");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent back = TrainHome.started(GoodCourseSearchActivity.class);
        ActivityInfo info = c.get().getPackageManager().getActivityInfo(back.getComponent(), 0);
        assertEquals("the list screen is brought back, not stacked again", ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // newIntent hands the search Intent to the same list activity, which reloads with the word
        // and shows three matches.
        c.newIntent(back);
        StubServerRule.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("领导力提升十讲", row(rv, 2));
        TrainHome.click(rv, "高效团队管理");
        // A native course opens CourseInfoActivity with its channel code.
        assertEquals("c1", TrainHome.started(CourseInfoActivity.class).getStringExtra("channelCode"));
        // A new CourseSearchActivity is built to show that the word was saved beyond the screen it
        // was typed in.
        View history = Robolectric.buildActivity(CourseSearchActivity.class).setup().get().findViewById(R.id.flow_list);
        StubServerRule.waitFor(() -> TrainHome.find(history, "管理") != null); // kept in this list's history
    }
}
