/*
 * Follows one class from the school home through its details, the full schedule and a lesson. The
 * details screen must show modules, the date range with lesson count, and the teacher. "查看全部"
 * opens AllClassScheduleActivity, where picking another class replaces the listed modules. There a
 * paid lesson starts nothing, and a free one opens HUanQiuCourseDetailActivity. Its web view loads
 * the lesson video, and its lecture button hands the PDF address to PDFDatabaseActivity.
 */
package com.sk.weichat.ui.huanqiuwangxiao;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.study.activity.PDFDatabaseActivity;
import com.sk.weichat.train.TrainHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassDetailsActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** A class shows its schedule and teacher; the full schedule switches classes; a free lesson opens with its notes, a paid one doesn't. */
    @Test
    public void classShowsItsScheduleAndAFreeLessonOpens() throws Exception {
        TrainHome.click(SchoolHome.open(TestUsers.PLAIN), "一级建造师精品班");
        View root = TrainHome.next(ClassDetailsActivity.class).getWindow().getDecorView();
        // The modules arrive from the server after the screen is built, so the other texts are
        // looked up only once this title shows.
        StubServerRule.waitFor(() -> TrainHome.find(TrainHome.layout(root), "技术方案经济效果评价") != null);
        assertNotNull(TrainHome.find(TrainHome.layout(root), "资金的时间价值"));
        assertNotNull(TrainHome.find(TrainHome.layout(root), "2021-05-01-2030-12-31 | 4次课"));
        assertNotNull(TrainHome.find(TrainHome.layout(root), "刘洋"));

        TrainHome.click(root, "查看全部");
        View all = TrainHome.next(AllClassScheduleActivity.class).getWindow().getDecorView();
        StubServerRule.waitFor(() -> TrainHome.find(TrainHome.layout(all), "技术方案经济效果评价") != null);
        TrainHome.click(all, "一建全科班");
        StubServerRule.waitFor(() -> TrainHome.find(TrainHome.layout(all), "施工组织设计") != null);
        // Switching to "一建全科班" must drop the first class's modules rather than add the new ones
        // below them.
        assertNull(TrainHome.find(TrainHome.layout(all), "技术方案经济效果评价"));

        TrainHome.click(all, "施工组织设计");
        // getNextStartedActivity removes what it returns, so an empty queue right after the tap
        // shows that the paid lesson opened no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TrainHome.click(all, "资金的时间价值");
        HUanQiuCourseDetailActivity lesson = TrainHome.next(HUanQiuCourseDetailActivity.class);
        WebView web = lesson.findViewById(R.id.webView);
        StubServerRule.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://edu.example/files/lesson_5003.mp4", shadowOf(web).getLastLoadedUrl());

        lesson.findViewById(R.id.btnLecture).performClick();
        // peek leaves the intent queued, so the next line can still take it.
        StubServerRule.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pdf = TrainHome.started(PDFDatabaseActivity.class);
        assertEquals("https://edu.example/files/lesson_5003.pdf", pdf.getStringExtra("PDF"));
        // The PDF screen is built from the very intent the lecture button sent. The pager count of
        // 1 is the number of pages shown for the lesson's notes.
        PDFDatabaseActivity notes = Robolectric.buildActivity(PDFDatabaseActivity.class, pdf).setup().get();
        StubServerRule.waitFor(() -> notes.findViewById(R.id.pdfViewPager) != null);
        assertEquals(1, ((ViewPager) notes.findViewById(R.id.pdfViewPager)).getAdapter().getCount());
    }
}
