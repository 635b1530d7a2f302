/*
 * Checks the order list opened from slot 2 of the school home's split tiles, for the anchor user,
 * whose "一建全科班" order is paid. The order appears with "已付款" under "全部", appears under "已付款", and
 * is absent under "待付款".
 */
package com.sk.weichat.ui.huanqiuwangxiao.order;

import android.view.View;

import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.train.TrainHome;
import com.sk.weichat.ui.huanqiuwangxiao.SchoolHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The order tile lists the user's orders by state: a paid order under "全部" and "已付款", not under "待付款". */
    @Test
    public void ordersAreListedByState() throws Exception {
        SchoolHome.tile(SchoolHome.open(TestUsers.ANCHOR), 2);
        View root = TrainHome.next(OrderListActivity.class).getWindow().getDecorView();
        // Orders.tab clicks the tab and waits until its page shows either rows or the empty tip,
        // so each lookup below reads a loaded page.
        View all = Orders.tab(root, "全部");
        assertNotNull(TrainHome.find(TrainHome.layout(all), "一建全科班"));
        assertNotNull(TrainHome.find(TrainHome.layout(all), "已付款"));
        assertNotNull(TrainHome.find(Orders.tab(root, "已付款"), "一建全科班"));
        // A null here means the "待付款" tab loaded and did not list the paid order, since tab
        // returns only once the page has content or its tip.
        assertNull(TrainHome.find(Orders.tab(root, "待付款"), "一建全科班"));
    }
}
