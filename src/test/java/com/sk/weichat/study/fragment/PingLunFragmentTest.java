/*
 * Tests the comments tab of the course page, reached by opening course c1 through
 * CourseInfoActivityTest.open and tapping the tab by its label. One test reads the listed
 * comments, then uses the comment dialog, found under the fragment tag comment, to try an empty
 * post and then a real one. The other test recreates the activity while the dialog is open.
 */
package com.sk.weichat.study.fragment;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.study.activity.CourseInfoActivity;
import com.sk.weichat.study.activity.CourseInfoActivityTest;
import com.sk.weichat.train.TrainHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PingLunFragmentTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The comments tab lists the course's comments; an empty comment is refused, a posted one is listed. */
    @Test
    public void readsAndPostsComments() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        CourseInfoActivity course = CourseInfoActivityTest.open("c1").get();
        View root = course.findViewById(android.R.id.content);
        TrainHome.find(root, "评论").performClick();
        // The tab's content loads after the tap, so the test waits for a known comment text from
        // the stub server.
        StubServerRule.waitFor(() -> TrainHome.find(root, "讲得很实用，复盘那一讲尤其好。") != null);

        course.findViewById(R.id.ll_pinglun).performClick();
        StubServerRule.waitFor(() -> course.getSupportFragmentManager().findFragmentByTag("comment") != null);
        View dialog = ((DialogFragment) course.getSupportFragmentManager().findFragmentByTag("comment")).getView();
        dialog.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        // The nanoTime suffix makes the text unique, so finding it proves that the new post is
        // listed rather than an older one with the same words.
        String text = "第三讲的复盘模板很好用 " + System.nanoTime();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
        StubServerRule.waitFor(() -> TrainHome.find(root, text) != null);
        // A successful post also dismisses the dialog and removes its fragment.
        assertNull(course.getSupportFragmentManager().findFragmentByTag("comment"));
    }

    @Test
    public void openCommentBoxClosesOnRotation() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        ActivityController<CourseInfoActivity> c = CourseInfoActivityTest.open("c1");
        TrainHome.find(c.get().findViewById(android.R.id.content), "评论").performClick();
        c.get().findViewById(R.id.ll_pinglun).performClick();
        StubServerRule.waitFor(() -> c.get().getSupportFragmentManager().findFragmentByTag("comment") != null);
        // recreate() destroys and rebuilds the activity as a configuration change does; idle()
        // then runs the main-thread work that queues, after which no dialog fragment may have been
        // restored.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("comment"));
    }
}
