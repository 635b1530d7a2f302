/*
 * A Robolectric test of the audio-book home opened from the training tile. It waits for the
 * server's books and the non-member banner, switches to the courses tab, and clicks the banner.
 * The view helpers come from TrainHome.
 */
package com.sk.weichat.ui.fandeng;

import android.view.View;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.train.TrainHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FanDengActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The "樊登读书" tile opens the home: the server's books, then its courses, and the year-card banner for a non-member. */
    @Test
    public void homeShowsTheServersBooksAndCourses() throws Exception {
        // Opens the training home as a non-member and clicks its "樊登读书" tile.
        TrainHome.click(TrainHome.open(TestUsers.PLAIN), "樊登读书");
        View root = TrainHome.next(FanDengActivity.class).getWindow().getDecorView();
        // The book list loads asynchronously, so the first book is polled for.
        StubServerRule.waitFor(() -> TrainHome.find(TrainHome.layout(root), "非暴力沟通") != null);
        assertNotNull(TrainHome.find(TrainHome.layout(root), "高效能人士的七个习惯"));
        assertNotNull(TrainHome.find(TrainHome.layout(root), "刻意练习"));
        assertTrue(((TextView) root.findViewById(R.id.tvBannerMsg)).getText().toString().contains("开通樊登讲书VIP会员畅听"));

        TrainHome.click(root, "课程");
        StubServerRule.waitFor(() -> TrainHome.find(TrainHome.layout(root), "父母的语言") != null);
        assertNotNull(TrainHome.find(TrainHome.layout(root), "职场写作课"));
        // The courses tab replaces the book list, so the book is gone.
        assertNull(TrainHome.find(TrainHome.layout(root), "非暴力沟通"));

        ((View) root.findViewById(R.id.tvBannerMsg).getParent()).performClick();
        // The banner leads to the year-card web page.
        assertEquals("https://edu.example/h5/fandeng/yearcard", TrainHome.started(WebViewActivity.class).getStringExtra("url"));
    }
}
