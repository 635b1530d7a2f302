/*
 * Robolectric tests of the course detail screen. The course helper opens the audio-book home,
 * switches to courses, clicks a title and builds the detail activity from the started intent. It
 * waits until the lesson count shows. The tests then click lesson rows, drive the video player's
 * completion and pause, and follow the buy button to the pay page. They go back to the home to see
 * that nothing has been bought.
 */
package com.sk.weichat.ui.fandeng;

import android.view.View;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.study.view.VideoPlayerStandard;
import com.sk.weichat.train.TrainHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FanDengCourseDetailActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** A course lists its lessons; the free lesson plays, a paid one asks to buy the course, and its pay bar shows. */
    @Test
    public void freeLessonPlaysAndPaidLessonAsksToBuy() throws Exception {
        ActivityController<FanDengCourseDetailActivity> c = course(FanDengHome.open(TestUsers.PLAIN), "父母的语言");
        View root = c.get().getWindow().getDecorView();
        // The pay bar shows because a non-member has not bought this course.
        assertEquals(View.VISIBLE, root.findViewById(R.id.llPayBtn).getVisibility());
        View lessons = root.findViewById(R.id.rvList);
        TrainHome.click(lessons, "第2课 三个T原则");
        // A paid lesson does not play. It leaves a toast telling the user to buy the course first.
        assertEquals("当前为非试听小节，请购买课程后收听!", ShadowToast.getTextOfLatestToast());
        TrainHome.click(lessons, "第1课 为什么要多和孩子说话");
        VideoPlayerStandard player = root.findViewById(R.id.videoPlayer);
        // The free lesson loads its file into the player and starts it.
        assertEquals("https://edu.example/files/fdp401.mp4", player.jzDataSource.getCurrentUrl());
        assertTrue(player.isPlaying());
    }

    /** A lesson started again after one played to its end pauses when the screen is left. */
    @Test
    public void lessonStartedAfterAnEndPausesOnLeaving() throws Exception {
        ActivityController<FanDengCourseDetailActivity> c = course(FanDengHome.open(TestUsers.PLAIN), "父母的语言");
        View root = c.get().getWindow().getDecorView();
        VideoPlayerStandard player = root.findViewById(R.id.videoPlayer);
        TrainHome.click(root.findViewById(R.id.rvList), "第1课 为什么要多和孩子说话");
        // Simulates the first play reaching its end before the lesson is clicked again.
        player.onAutoCompletion();
        TrainHome.click(root.findViewById(R.id.rvList), "第1课 为什么要多和孩子说话");
        assertTrue(player.isPlaying());
        // Pausing the activity must stop the restarted lesson.
        c.pause();
        assertFalse(player.isPlaying());
    }

    /** Buying opens the pay page; the order stays unpaid, so the course stays locked and is not listed as bought. */
    @Test
    public void buyingOpensThePayPageAndTheCourseStaysLocked() throws Exception {
        View home = FanDengHome.open(TestUsers.PLAIN);
        ActivityController<FanDengCourseDetailActivity> c = course(home, "财务思维课");
        View root = c.get().getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.llPayBtn).getVisibility());
        root.findViewById(R.id.btnBuy).performClick();
        // Polls the application's queue of started activities because the pay page opens only
        // after the order request returns.
        StubServerRule.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Only the pay URL's prefix is checked.
        assertTrue(TrainHome.started(WebViewActivity.class).getStringExtra("url").startsWith("https://edu.example/pay/"));

        // Pausing and resuming makes the screen check the purchase again. The latest dialog is
        // taken as that check's progress dialog and waited on until it hides.
        c.pause().resume();
        StubServerRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The stub order stays unpaid, so the pay bar is still shown.
        assertEquals(View.VISIBLE, root.findViewById(R.id.llPayBtn).getVisibility());
        // Slot 2 is the "已购" tile on the home that is still open.
        FanDengHome.tile(home, 2);
        View bought = TrainHome.next(FanDengPurchaseActivity.class).getWindow().getDecorView();
        // The purchase list ends empty and shows its no-data text.
        StubServerRule.waitFor(() -> TrainHome.find(TrainHome.layout(bought), "暂无数据") != null);
    }

    /** Switches the home to its courses, clicks the course and waits for its lessons. */
    private static ActivityController<FanDengCourseDetailActivity> course(View home, String title) throws Exception {
        TrainHome.click(home, "课程");
        // Courses load asynchronously, so the title is polled for before the click.
        StubServerRule.waitFor(() -> TrainHome.find(TrainHome.layout(home), title) != null);
        TrainHome.click(home, title);
        ActivityController<FanDengCourseDetailActivity> c = Robolectric.buildActivity(FanDengCourseDetailActivity.class,
                TrainHome.started(FanDengCourseDetailActivity.class)).setup();
        View root = c.get().getWindow().getDecorView();
        // The lesson count text starting with "共" is taken as the sign that the lessons have
        // loaded.
        StubServerRule.waitFor(() -> ((TextView) root.findViewById(R.id.tvCourseNum)).getText().toString().startsWith("共"));
        // The detail screen shows the course title it was opened for.
        assertNotNull(TrainHome.find(TrainHome.layout(root), title));
        return c;
    }
}
