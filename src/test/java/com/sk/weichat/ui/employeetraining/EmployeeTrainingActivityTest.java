/*
 * A Robolectric test of internal training, opened from the me tab by a logged-in user. shown polls
 * the activity's window for a view with some text and returns it. The test uses it to follow the
 * screen as it chooses its first category, child and grandchild on its own. It then switches the
 * second and top levels and checks which courses appear or disappear. Finally it clicks a course
 * row and checks the started CourseInfoActivity intent.
 */
package com.sk.weichat.ui.employeetraining;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sk.weichat.R;
import com.sk.weichat.Screens;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.me.MeTab;
import com.sk.weichat.study.activity.CourseInfoActivity;
import com.sk.weichat.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sk.weichat.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Internal training from the me tab: three levels of categories, each leaf listing its courses. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeTrainingActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /**
     * Polls until the text appears, then searches again and returns that match.
     */
    private static View shown(EmployeeTrainingActivity a, String text) throws Exception {
        View root = a.getWindow().getDecorView();
        waitFor(() -> Screens.withText(root, text) != null);
        return Screens.withText(root, text);
    }

    @Test
    public void categoriesListTheirCourses() throws Exception {
        MainActivity main = MeTab.open(TestUsers.ANCHOR, TestUsers.PASSWORD);
        // The training screen is built from the intent that tapping "员工内训" on the me tab started.
        EmployeeTrainingActivity training = Robolectric.buildActivity(EmployeeTrainingActivity.class,
                MeTab.tap(main, "员工内训")).setup().get();
        View root = training.getWindow().getDecorView();
        // first category, its first child and grandchild are chosen at once
        shown(training, "认证培训");
        shown(training, "人力资源");
        shown(training, "三级人力资源管理师");
        shown(training, "领导力提升十讲");
        shown(training, "高效团队管理");

        shown(training, "二级人力资源管理师").performClick();
        shown(training, "时间管理的艺术");
        // Choosing another leaf replaces the course list, so the old course disappears.
        waitFor(() -> Screens.withText(root, "高效团队管理") == null);

        // Clicks the top-level category, which selects its own first child and grandchild.
        shown(training, "员工内训").performClick();
        shown(training, "新员工");
        shown(training, "入职培训");
        View row = shown(training, "高效团队管理");
        assertNull(Screens.withText(root, "领导力提升十讲"));
        // Climbs to the direct child of the RecyclerView, so the click lands on the list item and
        // not on a text view inside it.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent course = shadowOf(training).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
        // The course intent carries the course's channelCode extra.
        assertEquals("c1", course.getStringExtra("channelCode"));
    }
}
