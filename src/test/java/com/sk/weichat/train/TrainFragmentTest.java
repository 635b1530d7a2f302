/*
 * Robolectric tests of the training tab. Each test logs in through the TrainHome helpers, which
 * open the main screen's second tab and wait until the stub server's home data fills the list. The
 * tests then search the shown view tree for texts and click them like a finger would. They check
 * the catalogue texts, a live row's teacher, row widths after a 1080-pixel layout, and the URL
 * each click hands to WebViewActivity.
 */
package com.sk.weichat.train;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.info.activity.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class TrainFragmentTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The training tab shows the server's catalogue, columns, teachers, live courses and certificates; a banner opens its link. */
    @Test
    public void showsTheTrainingHome() throws Exception {
        // open alone does not lay the view out. The 1080-wide layout with unspecified height is
        // what gives every row a real width, which the width check below needs.
        View home = TrainHome.layout(TrainHome.open(TestUsers.PLAIN));
        for (String s : new String[]{"管理提升", "营销技能", "口碑好课", "内训课程", "好课推荐", "管理者成长专栏",
                "王建国", "直播好课", "季度管理复盘直播", "专业证书", "三级人力资源管理师"}) {
            assertNotNull("not shown: " + s, TrainHome.find(home, s));
        }
        // a live course row shows its teacher beside the course name
        assertEquals("王建国", ((TextView) ((View) TrainHome.find(home, "季度管理复盘直播").getParent())
                .findViewById(R.id.teacherName)).getText().toString());
        // the banner and the catalogue rows keep their layouts' full width
        for (View v : new View[]{home.findViewById(R.id.ivImageView), TrainHome.find(home, "管理提升")}) {
            // Climbs from the found view to the direct child of the list, which is the whole row,
            // so its width is the one compared.
            while (v.getParent() != home.findViewById(R.id.rv_home)) {
                v = (View) v.getParent();
            }
            // 1080 is the exact width that TrainHome.layout imposed on the root, so a row at this
            // width spans the full list.
            assertEquals(1080, v.getWidth());
        }
        home.findViewById(R.id.ivImageView).performClick();
        // started drains every started intent and keeps only the last one. It also checks that its
        // class is WebViewActivity and that the manifest declares it.
        Intent web = TrainHome.started(WebViewActivity.class);
        assertEquals("https://edu.example/h5/courseDetail?id=c2", web.getStringExtra("url"));
    }

    /** A teacher, a certificate and the certificates' "more" open their pages. */
    @Test
    public void teacherAndCertificateOpenTheirPages() throws Exception {
        View home = TrainHome.open(TestUsers.PLAIN);
        // started keeps only the last intent. The URL checked next therefore comes from the
        // description click on the following line, and any screen this click started is drained
        // with it.
        TrainHome.click(home, "营销讲师");
        TrainHome.click(home, "服务过百余家企业的销售团队训练。");
        assertEquals("https://edu.example/h5/teacherDetail?id=t2&userId=10002&workId=w10002",
                TrainHome.started(WebViewActivity.class).getStringExtra("url"));
        TrainHome.click(home, "初级会计职称");
        assertEquals("https://edu.example/h5/certDetail?id=cert2&userId=10002&workId=w10002",
                TrainHome.started(WebViewActivity.class).getStringExtra("url"));
        ((View) TrainHome.find(home, "专业证书").getParent()).findViewById(R.id.more).performClick();
        // The "more" button is looked up beside the section title, in the title's parent, so it
        // belongs to the certificates section and not to another section's more.
        assertEquals("https://edu.example/h5/certList?tagId=tag1&userId=10002&workId=w10002",
                TrainHome.started(WebViewActivity.class).getStringExtra("url"));
    }
}
