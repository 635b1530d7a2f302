/*
 * Exercises the lesson list of a course page and the lesson screens it opens, with a logged-in
 * plain user and the stub server. lessons hosts an ArticleFragment with the course id, cover URL
 * and purchase flag as arguments, and waits for the expected lesson count. open clicks a row and
 * returns the started intent, which each test then uses to build the video, audio, picture or
 * article screen. The tests cover playback with a progress record, the three kinds of missing
 * lesson, picture full-screen behaviour and a course that was not bought.
 */
package com.sk.weichat.study.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.Screens;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.info.util.MyJZAudioPlayerStandard;
import com.sk.weichat.info.util.MyJZVideoPlayerStandard;
import com.sk.weichat.study.activity.ArticleActivity;
import com.sk.weichat.study.activity.AudioDetailActivity;
import com.sk.weichat.study.activity.PictureDetailActivity;
import com.sk.weichat.study.activity.VideoDetailActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The course's lesson list, as a course page hands it its course id, cover and purchase flag. */
    private static RecyclerView lessons(String courseId, boolean canWatch, int count) throws Exception {
        // The cover URL is built from the course id, so each course gets its own; passing
        // CAN_WATCH as false is what keeps rows from opening in the last test.
        ArticleFragment fragment = ArticleFragment.getInstance();
        Bundle args = new Bundle();
        args.putString("channelCode", courseId);
        args.putString(ArticleFragment.ITEM_IMG, "https://edu.example/files/course_" + courseId + ".png");
        args.putBoolean(ArticleFragment.CAN_WATCH, canWatch);
        fragment.setArguments(args);
        Screens.host(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // The adapter may be set only once the lessons arrive, hence the null check before
        // counting; count must equal the number of lessons the stub serves for that course, for
        // example 3 for c1 and 2 for c4, c5 and c2.
        StubServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Lays the list out so that view holders exist for the rows the tests read and click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Clicks a lesson; the screen it starts, if any. */
    private static Intent open(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The list's context is the host activity; getNextStartedActivity yields null when the
        // click started nothing, which the not-bought test relies on.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    /** The player kept as the current one would outlive this test. */
    @After
    public void releasePlayers() {
        Jzvd.releaseAllVideos();
    }

    @Test
    public void playsAVideoLessonAndRecordsHowFarItGot() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        RecyclerView list = lessons("c1", true, 3);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        TextView type = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemType);
        TextView length = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shichang);
        assertEquals("第一讲 明确团队目标", title.getText().toString());
        assertEquals("视频", type.getText().toString());
        assertEquals("时长：10:00", length.getText().toString());

        Intent intent = open(list, 0);
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        MyJZVideoPlayerStandard player = video.findViewById(R.id.video_player);
        // The test never presses play, so playback must start by itself once the screen has loaded
        // the lesson; hence the wait for the playing state.
        StubServerRule.waitFor(() -> player.state == Jzvd.STATE_PLAYING);
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("/files/i101.mp4"));

        // the user watches to 1:30 and pauses: the study record goes to the server
        player.seekTo(90_000);
        player.startButton.performClick();
        // The record is read back through the lesson detail query; 90 000 ms is 90 of the 600
        // seconds in the lesson's 10:00, and 90/600 matches the progress value 15 expected here.
        StubServerRule.waitFor(() -> Screens.get("https://study.example/xtedu/api/course/getItemDatail?itemId=i101&workId=w10002")
                .contains("\"progress\":\"15\""));
    }

    @Test
    public void opensPictureArticleAndAudioLessons() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        RecyclerView list = lessons("c4", true, 2);
        Intent intent = open(list, 0);
        assertEquals(PictureDetailActivity.class.getName(), intent.getComponent().getClassName());
        PictureDetailActivity pictures = Robolectric.buildActivity(PictureDetailActivity.class, intent).setup().get();
        ViewPager pages = pictures.findViewById(R.id.vp);
        StubServerRule.waitFor(() -> pages.getAdapter() != null);
        // Three is the number of pictures the stub serves for this lesson.
        assertEquals(3, pages.getAdapter().getCount());

        intent = open(list, 1);
        assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
        // the article asks the server for its lesson (the reply is only logged)
        Robolectric.buildActivity(ArticleActivity.class, intent).setup();
        // The screen shows nothing to assert on, so the test waits for any log line under the
        // ArticleActivity tag as proof that the request was answered.
        StubServerRule.waitFor(() -> !ShadowLog.getLogsForTag("ArticleActivity").isEmpty());

        // the purchase flag is the course page's to give: here it lets the user listen
        list = lessons("c5", true, 2);
        intent = open(list, 1);
        assertEquals(AudioDetailActivity.class.getName(), intent.getComponent().getClassName());
        AudioDetailActivity audio = Robolectric.buildActivity(AudioDetailActivity.class, intent).setup().get();
        MyJZAudioPlayerStandard player = audio.findViewById(R.id.video_player);
        StubServerRule.waitFor(() -> player.state == Jzvd.STATE_PLAYING);
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("/files/i502.mp3"));
    }

    /** Audio, picture and video lessons the server no longer has show an error instead of crashing. */
    @Test
    public void aLessonTheServerNoLongerHasShowsAnError() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        // Each call pairs a screen with an id the stub server lacks and with the type code passed
        // alongside it: 1 for audio, 2 for pictures, 0 for video.
        assertMissingLessonShowsAnError(AudioDetailActivity.class, "i599", "1");
        assertMissingLessonShowsAnError(PictureDetailActivity.class, "i499", "2");
        assertMissingLessonShowsAnError(VideoDetailActivity.class, "i199", "0");
    }

    /** The three screens read the same itemId and itemInfo extras. */
    private static void assertMissingLessonShowsAnError(Class<? extends Activity> screen, String id, String type)
            throws Exception {
        // Clears earlier toasts so the wait below can only be met by a toast this screen shows.
        ShadowToast.reset();
        // ITEM_INFO holds a one-element JSON array that names the same id as ITEM_ID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(AudioDetailActivity.ITEM_ID, id)
                .putExtra(AudioDetailActivity.ITEM_INFO, "[{\"id\":\"" + id + "\",\"name\":\"第三讲\",\"type\":\"" + type + "\"}]");
        Robolectric.buildActivity(screen, intent).setup();
        StubServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goingFullScreenWhileThePicturesReloadKeepsTheScreen() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        Intent intent = open(lessons("c4", true, 2), 0);
        PictureDetailActivity pictures = Robolectric.buildActivity(PictureDetailActivity.class, intent).setup().get();
        ViewPager pages = pictures.findViewById(R.id.vp);
        RecyclerView strip = pictures.findViewById(R.id.rv_comment);
        StubServerRule.waitFor(() -> pages.getAdapter() != null);
        // Keeps the first adapter so that a replacement can be detected once the reload finishes.
        PagerAdapter first = pages.getAdapter();
        // the user taps the picture lesson in the strip, then full screen before its pictures are back
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Full screen is requested while the reload started by the strip tap is still pending,
        // which is the race this test covers.
        pictures.findViewById(R.id.iv_title_right).performClick();
        // The new adapter must still arrive and hold all three pictures.
        StubServerRule.waitFor(() -> pages.getAdapter() != first);
        assertEquals(3, pages.getAdapter().getCount());
    }

    @Test
    public void aTapOnAPictureInFullScreenBringsBackItsBar() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        Intent intent = open(lessons("c4", true, 2), 0);
        PictureDetailActivity pictures = Robolectric.buildActivity(PictureDetailActivity.class, intent).setup().get();
        ViewPager pages = pictures.findViewById(R.id.vp);
        View bar = pictures.findViewById(R.id.fullRela);
        StubServerRule.waitFor(() -> pages.getAdapter() != null);
        pictures.findViewById(R.id.iv_title_right).performClick();
        // the bar fades out, and a tap on the picture fades it back in to stay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, bar.getVisibility());
        pages.getChildAt(0).performClick();
        // A second 3-second wait checks that the bar is still visible after the same delay, so the
        // tap does not just show it briefly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void lessonsOfACourseNotBoughtDontOpen() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        RecyclerView list = lessons("c2", false, 2);
        // With CAN_WATCH false, the click starts no screen and shows the no-permission toast
        // instead.
        assertNull(open(list, 0));
        assertEquals("暂无观看权限", ShadowToast.getTextOfLatestToast());
    }
}
