/*
 * Tests the study centre reached through slot 1 of the school home's split tiles. For the anchor
 * user a bought class is listed there, and tapping it starts ClassScheduleActivity. Its modules
 * open HUanQiuCourseDetailActivity with the lesson video loaded in the web view. Rebuilding the
 * schedule from the same intent then marks the opened module "正在学". For the plain user, who has
 * bought nothing, the list is empty.
 */
package com.sk.weichat.ui.huanqiuwangxiao.study;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.train.TrainHome;
import com.sk.weichat.ui.huanqiuwangxiao.HUanQiuCourseDetailActivity;
import com.sk.weichat.ui.huanqiuwangxiao.SchoolHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyCenterActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The study centre lists a bought class; its schedule opens a lesson, which then counts as being studied. */
    @Test
    public void boughtClassIsStudiedLessonByLesson() throws Exception {
        SchoolHome.tile(SchoolHome.open(TestUsers.ANCHOR), 1);
        View center = TrainHome.next(StudyCenterActivity.class).getWindow().getDecorView();
        StubServerRule.waitFor(() -> TrainHome.find(TrainHome.layout(center), "一建全科班") != null);
        TrainHome.click(center, "一建全科班");
        Intent schedule = TrainHome.started(ClassScheduleActivity.class);
        // The schedule intent is kept so the same schedule can be rebuilt after the lesson has
        // been opened.
        View modules = open(schedule);
        assertNotNull(TrainHome.find(TrainHome.layout(modules), "工程经济"));

        TrainHome.click(modules, "项目管理");
        HUanQiuCourseDetailActivity lesson = TrainHome.next(HUanQiuCourseDetailActivity.class);
        // The lesson screen lists the chosen module's lessons; "进度控制" belongs to "项目管理".
        assertNotNull(TrainHome.find(TrainHome.layout(lesson.getWindow().getDecorView()), "进度控制"));
        WebView web = lesson.findViewById(R.id.webView);
        StubServerRule.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://edu.example/files/lesson_5005.mp4", shadowOf(web).getLastLoadedUrl());

        // A fresh build loads progress again, so the "正在学" mark shows that opening the lesson
        // changed what the schedule loads.
        View again = open(schedule);
        // The status sits in the same row as the module title, so the search is limited to the
        // title's parent.
        View row = (View) TrainHome.find(TrainHome.layout(again), "项目管理").getParent();
        assertNotNull(TrainHome.find(TrainHome.layout(row), "正在学"));
    }

    /** Nothing is listed before a purchase. */
    @Test
    public void emptyBeforeAPurchase() throws Exception {
        SchoolHome.tile(SchoolHome.open(TestUsers.PLAIN), 1);
        StudyCenterActivity center = TrainHome.next(StudyCenterActivity.class);
        // There is no row text to wait for, so the test waits until the latest dialog has been
        // dismissed before reading the adapter.
        StubServerRule.waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.support.v7.widget.RecyclerView list = center.findViewById(R.id.rvCourses);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Used before and after the lesson; the wait on "项目管理" makes sure the modules have arrived
     * before any lookup.
     */
    private static View open(Intent schedule) throws Exception {
        View root = Robolectric.buildActivity(ClassScheduleActivity.class, schedule).setup().get().getWindow().getDecorView();
        StubServerRule.waitFor(() -> TrainHome.find(TrainHome.layout(root), "项目管理") != null);
        return root;
    }
}
