/*
 * Drives the study-task screens end to end under StubServerRule. The user logs in through MeTab
 * and opens the task list from the me tab, then a task's course list. From there a course row's
 * button leads to the course page, or, for a finished course, to the exam page. Each next screen
 * is built by Robolectric from the Intent the previous one started, read back with
 * shadowOf(...).getNextStartedActivity(), so the click must come before that read. The second test
 * steps the year back to reach a year with no tasks.
 */
package com.sk.weichat.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.sk.weichat.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Study tasks of the year, a task's courses, and from them a course or its exam. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The list row (RecyclerView child) showing that text, once it shows. */
    private static View row(Activity a, String text) throws Exception {
        // The wait comes first because the text may not be shown yet when the activity is set up;
        // calling Screens.withText too early would give null and the parent walk below would fail.
        View root = a.getWindow().getDecorView();
        waitFor(() -> Screens.withText(root, text) != null);
        View v = Screens.withText(root, text);
        // Climbs from the matching view to the direct child of the RecyclerView, so callers can
        // click the row itself and find its other views by id; a text outside any RecyclerView
        // makes the walk fail.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * The view with that id must exist in the row and be a TextView, or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void taskOpensItsCoursesAndTheExamOfAFinishedOne() throws Exception {
        MainActivity main = MeTab.open("13800012003", TestUsers.PASSWORD);
        MyCourseActivity tasks = Robolectric.buildActivity(MyCourseActivity.class, MeTab.tap(main, "学习任务")).setup().get();
        // The label is compared with the device clock's year, so the list opens on the current
        // year: in a run during year Y the label reads Y followed by 年.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertEquals(year + "年", ((TextView) tasks.findViewById(R.id.tv_year)).getText().toString());
        View task = row(tasks, "新员工必修课");
        assertEquals("去学习", text(task, R.id.course_button)); // one of its two courses is done
        // Exactly one task is listed for this user in the current year.
        assertEquals(1, ((RecyclerView) tasks.findViewById(R.id.rv_my_course)).getAdapter().getItemCount());

        // Clicking the row starts TaskCourseActivity; the started Intent is taken once from the
        // shadow and used to build that screen.
        task.performClick();
        TaskCourseActivity courses = Robolectric.buildActivity(TaskCourseActivity.class, shadowOf(tasks).getNextStartedActivity())
                .setup().get();
        assertEquals("新员工必修课", ((TextView) courses.findViewById(R.id.tv_title_center)).getText().toString());
        View todo = row(courses, "高效团队管理");
        View done = row(courses, "时间管理的艺术");
        // A course not yet studied shows 0% and a finished one 100%; their buttons differ
        // accordingly below.
        assertEquals("已完成0%", text(todo, R.id.task_course_progress));
        assertEquals("已完成100%", text(done, R.id.task_course_progress));

        // The unfinished course's button opens the native course page, passing the course's
        // channel code.
        todo.findViewById(R.id.course_button).performClick();
        Intent course = shadowOf(courses).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c1", course.getStringExtra("channelCode"));

        // The finished course's button reads 去考试 and leads to the exam page instead.
        assertEquals("去考试", text(done, R.id.course_button));
        done.findViewById(R.id.course_button).performClick();
        MyExamActivity exam = Robolectric.buildActivity(MyExamActivity.class, shadowOf(courses).getNextStartedActivity())
                .setup().get();
        assertEquals("考试任务", ((TextView) exam.findViewById(R.id.tv_title_center)).getText().toString());
        // The exam page's URL carries type=0 for an exam, the task's id, and the user's work id
        // and user id.
        assertEquals("https://edu.example/h5/exam?type=0&taskId=task1&workId=w12003&userId=12003",
                shadowOf((WebView) exam.findViewById(R.id.wv_exam)).getLastLoadedUrl());
    }

    @Test
    public void aYearWithoutTasksShowsTheEmptyNote() throws Exception {
        MainActivity main = MeTab.open(TestUsers.ANCHOR, TestUsers.PASSWORD);
        MyCourseActivity tasks = Robolectric.buildActivity(MyCourseActivity.class, MeTab.tap(main, "学习任务")).setup().get();
        // Makes sure the current year's list has loaded before the year is changed.
        row(tasks, "销售部季度任务"); // assigned to this user only
        // back, a year at a time, to the year before the tasks began
        for (int y = Calendar.getInstance().get(Calendar.YEAR); y > 2020; y--) {
            tasks.findViewById(R.id.tv_prev_year).performClick();
            // Each tap shows a loading dialog; waiting for it to close lets each year's load
            // finish before the next tap.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> !loading.isShowing());
        }
        assertEquals("2020年", ((TextView) tasks.findViewById(R.id.tv_year)).getText().toString());
        // 2020 has no tasks for this user, so the empty note shows and the adapter holds no rows.
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(0, ((RecyclerView) tasks.findViewById(R.id.rv_my_course)).getAdapter().getItemCount());
    }
}
