package com.sk.weichat.study.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aliyun.player.AliPlayer;
import com.sk.weichat.R;
import com.sk.weichat.Screens;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.alivideo.widget.AliyunVodPlayerView;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.me.OrderListActivity;
import com.sk.weichat.train.TrainHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseInfoActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** Opens the course page the way the lists do (extra channelCode) and waits until the course is shown. */
    public static ActivityController<CourseInfoActivity> open(String courseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class).putExtra("channelCode", courseId);
        ActivityController<CourseInfoActivity> c = Robolectric.buildActivity(CourseInfoActivity.class, intent).setup();
        StubServerRule.waitFor(() -> c.get().findViewById(R.id.course_name) != null);
        return c;
    }

    /** A free lesson plays; what was watched reaches the server and shows when the course is opened again. */
    @Test
    public void freeLessonPlaysAndReportsProgress() throws Exception {
        TestUsers.logIn(TestUsers.ANCHOR, TestUsers.PASSWORD);
        ActivityController<CourseInfoActivity> c = open("c6");
        AliyunVodPlayerView player = c.get().findViewById(R.id.aliVideo);
        assertEquals("https://edu.example/files/i601.mp4", player.getmAliyunLocalSource().getUri());
        assertEquals(View.GONE, c.get().findViewById(R.id.re_course_pay).getVisibility());

        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS); // watches one minute of the 8-minute lesson
        c.pause().stop(); // leaving the lesson also reports where it was left
        String item = "https://study.example/xtedu/api/course/getItemDatail?itemId=i601&workId=w10001";
        StubServerRule.waitFor(() -> advance(Screens.get(item)) >= 58); // the leave report has arrived

        CourseInfoActivity again = open("c6").get();
        StubServerRule.waitFor(() -> again.findViewById(R.id.item_progress) != null
                && ((TextView) again.findViewById(R.id.item_progress)).getText().length() > 0);
        String shown = ((TextView) again.findViewById(R.id.item_progress)).getText().toString(); // "已观看12%": 60 s of 480 s
        assertTrue(shown, Integer.parseInt(shown.replaceAll("\\D", "")) >= 12);
    }

    /** Background play is off: leaving the page pauses the lesson, coming back plays it on. */
    @Test
    public void lessonPausesWhileThePageIsAway() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        ActivityController<CourseInfoActivity> c = open("c6");
        AliPlayer media = ReflectionHelpers.getField(c.get().findViewById(R.id.aliVideo), "mAliyunVodPlayer");
        StubServerRule.waitFor(media::isPlaying);
        c.pause().stop();
        assertFalse(media.isPlaying());
        c.restart().resume();
        assertTrue(media.isPlaying());
    }

    /** Another lesson tapped: its progress starts from its own position, not where the last one was left. */
    @Test
    public void switchedLessonReportsItsOwnProgress() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        CourseInfoActivity a = open("c1").get();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS); // one minute of the first lesson
        TrainHome.click(a.getWindow().getDecorView(), "第二讲 合理分工");
        AliyunVodPlayerView player = a.findViewById(R.id.aliVideo);
        StubServerRule.waitFor(() -> player.getmAliyunLocalSource().getUri().endsWith("/i102.mp4"));
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        String url = "https://study.example/xtedu/api/course/getItemDatail?itemId=i102&workId=w10002";
        StubServerRule.waitFor(() -> advance(Screens.get(url)) > 0);
        assertTrue(Screens.get(url), advance(Screens.get(url)) < 30);
    }

    private static long advance(String item) {
        return JSON.parseObject(item).getJSONObject("data").getLongValue("advance");
    }

    /** A paid lesson not bought: buy prompt, no source, the pay bar shows. */
    @Test
    public void paidLessonDoesNotPlay() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        CourseInfoActivity a = open("c2").get();
        assertEquals("请先购买课程!", ShadowToast.getTextOfLatestToast());
        assertNull(((AliyunVodPlayerView) a.findViewById(R.id.aliVideo)).getmAliyunLocalSource());
        assertEquals(View.VISIBLE, a.findViewById(R.id.re_course_pay).getVisibility());
    }

    /** Pay opens the order's pay page; the order is stored unpaid and the course stays locked. */
    @Test
    public void payOpensThePayPageAndCourseStaysLocked() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        open("c3").get().findViewById(R.id.course_pay).performClick();
        StubServerRule.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(TrainHome.started(WebViewActivity.class).getStringExtra("url").startsWith("https://edu.example/pay/co"));

        Intent unpaid = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra("orderStatus", "0").putExtra("title", "待支付");
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, unpaid).setup().get();
        View list = orders.findViewById(R.id.recyclerView);
        StubServerRule.waitFor(() -> TrainHome.find(TrainHome.layout(list), "大客户销售实战") != null);

        assertEquals(View.VISIBLE, open("c3").get().findViewById(R.id.re_course_pay).getVisibility());
    }

    /** Like and save toggle on and off; the server keeps the state the next open shows. */
    @Test
    public void likeAndSaveToggle() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        CourseInfoActivity a = open("c5").get();
        a.findViewById(R.id.ll_thumb).performClick();
        StubServerRule.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.ll_thumb).performClick();
        StubServerRule.waitFor(() -> "取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.thumb, shadowOf(((ImageView) a.findViewById(R.id.course_thumb)).getDrawable()).getCreatedFromResId());

        a.findViewById(R.id.ll_collect).performClick();
        StubServerRule.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        CourseInfoActivity again = open("c5").get();
        assertEquals(R.mipmap.collect_full, shadowOf(((ImageView) again.findViewById(R.id.course_collect)).getDrawable()).getCreatedFromResId());
        again.findViewById(R.id.ll_collect).performClick();
        StubServerRule.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
    }
}
