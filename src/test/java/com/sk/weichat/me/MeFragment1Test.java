/*
 * Robolectric tests of the me tab for two seeded users. The anchor sees their figures, the orders
 * red dot and the anchor centre, and the points and proceeds entries open their pages. The plain
 * user sees the tasks, wallet, anchor centre and red dot all hidden. A tool-link test checks the
 * url or activity that each entry starts. MeTab.open logs in and shows the tab, and MeTab.tap
 * returns the intent that a labelled entry started.
 */
package com.sk.weichat.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.Screens;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.ui.MainActivity;
import com.sk.weichat.ui.me.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sk.weichat.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Me tab: my page with the server's figures, and the tool links. */
@RunWith(RobolectricTestRunner.class)
public class MeFragment1Test {
    /**
     * JUnit creates a fresh instance for every test, so each test has its own rule.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void showsMyFiguresAndOpensPointsAndProceeds() throws Exception {
        MainActivity main = MeTab.open(TestUsers.ANCHOR, TestUsers.PASSWORD);
        TextView points = main.findViewById(R.id.pointsTv);
        // The points text is awaited as the sign that the server's figures have arrived. The name,
        // course award and proceeds are then read without waiting.
        waitFor(() -> "积分 320".equals(points.getText().toString()));
        assertEquals("张晓明", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals("45.50", ((TextView) main.findViewById(R.id.courseAwardTv)).getText().toString());
        assertEquals("1280.00", ((TextView) main.findViewById(R.id.tv_proceeds)).getText().toString());
        // The order entry is found by its label inside the shop list. Its parent row holds that
        // entry's red dot, which must turn visible for the anchor.
        View orders = (View) Screens.withText(main.findViewById(R.id.shopRy), "我的订单").getParent();
        waitFor(() -> orders.findViewById(R.id.redPoint).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llPusherCenter).getVisibility());

        // Points opens the web page with the points url, which carries the workId w10001.
        points.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://edu.example/h5/points?workId=w10001", web.getStringExtra("url"));

        // Proceeds starts its page only after an asynchronous step, so the test waits until an
        // activity has been started. The url has type=6, an empty entryId and the anchor's mobile
        // number.
        main.findViewById(R.id.ll_proceeds).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("https://edu.example/mall?type=6&entryId=&mobile=13800000001",
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void commonUserSeesNoTasksWalletRedDotOrAnchorCentre() throws Exception {
        MainActivity main = MeTab.open(TestUsers.PLAIN, TestUsers.PASSWORD);
        TextView points = main.findViewById(R.id.pointsTv);
        // For the plain user, once the points show 80, the test checks four things: tasks, wallet
        // and anchor centre are all GONE, and so is the orders red dot.
        waitFor(() -> "积分 80".equals(points.getText().toString()));
        assertEquals(View.GONE, main.findViewById(R.id.llTask).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llBag).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llPusherCenter).getVisibility());
        View orders = (View) Screens.withText(main.findViewById(R.id.shopRy), "我的订单").getParent();
        assertEquals(View.GONE, orders.findViewById(R.id.redPoint).getVisibility());
    }

    @Test
    public void toolLinksOpenTheirPages() throws Exception {
        MainActivity main = MeTab.open(TestUsers.PLAIN, TestUsers.PASSWORD);
        // Entries are matched by their exact label text. That is why "电子合同 " keeps its trailing
        // space and the settings label keeps its padding.
        assertEquals("http://chong.55.la/", MeTab.tap(main, "充值服务").getStringExtra("url"));
        assertEquals("https://lajifenleiapp.com/", MeTab.tap(main, "垃圾分类").getStringExtra("url"));
        assertEquals("https://edu.example/h5/applyContract", MeTab.tap(main, "讲师入驻").getStringExtra("url"));
        Intent contracts = MeTab.tap(main, "电子合同 ");
        assertEquals(WebViewActivity.class.getName(), contracts.getComponent().getClassName());
        assertEquals("https://edu.example/h5/contractList", contracts.getStringExtra("url"));
        assertEquals(SettingActivity.class.getName(), MeTab.tap(main, "    设置    ").getComponent().getClassName());
        // the service line shows only when the usage services are hidden
        assertNull(Screens.withText(main.findViewById(R.id.toolRy), "    客服    "));
    }
}
