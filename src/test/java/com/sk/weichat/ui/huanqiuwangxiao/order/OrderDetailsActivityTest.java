/*
 * Covers the online-school order life cycle against the stub server. Buying from the class details
 * means picking a sub-class in a list dialog, which starts OrderToPayActivity. Submitting there
 * starts OrderDetailsActivity for a new unpaid order. The pay button only opens a web page, so
 * after coming back the order still reads "待付款" on the details screen and in the list. Cancelling
 * through a confirm dialog sets it to "已取消" and moves it from the "待付款" tab to "全部". A second test
 * checks that choosing a class already bought shows a toast and starts nothing.
 */
package com.sk.weichat.ui.huanqiuwangxiao.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.train.TrainHome;
import com.sk.weichat.ui.huanqiuwangxiao.ClassDetailsActivity;
import com.sk.weichat.ui.huanqiuwangxiao.SchoolHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** Buying a class creates an unpaid order; the pay page leaves it unpaid; cancelling moves it out of "待付款". */
    @Test
    public void buyingCreatesAnUnpaidOrderThatCanBeCancelled() throws Exception {
        TrainHome.click(SchoolHome.open(TestUsers.PLAIN), "一级建造师精品班");
        TrainHome.next(ClassDetailsActivity.class).findViewById(R.id.btnBuy).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the single-subject class whose name and price the confirm screen must show.
        // The second test picks item 1, which the anchor user already owns.
        shadowOf(choose).clickOnItem(0);
        Intent toPay = TrainHome.started(OrderToPayActivity.class);
        // The date range is carried in the intent rather than fetched again by the confirm screen.
        assertEquals("2021-05-01-2030-12-31", toPay.getStringExtra("DATE"));
        OrderToPayActivity confirm = Robolectric.buildActivity(OrderToPayActivity.class, toPay).setup().get();
        assertEquals("一建经济单科班", text(confirm.getWindow().getDecorView(), R.id.tvClassName));
        assertEquals("¥980.00", text(confirm.getWindow().getDecorView(), R.id.tvSubmitPrice));
        confirm.findViewById(R.id.btnSubmitOrder).performClick();
        // Submitting starts the details screen only after the server reply, so the test waits for
        // a queued intent; peek leaves it for the next line.
        StubServerRule.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        ActivityController<OrderDetailsActivity> details = Robolectric.buildActivity(OrderDetailsActivity.class,
                TrainHome.started(OrderDetailsActivity.class)).setup();
        View root = details.get().getWindow().getDecorView();
        assertEquals("待付款", text(root, R.id.tvOrderStatus));
        assertEquals("需支付980.00元", text(root, R.id.tvPriceForPay));
        root.findViewById(R.id.btnToPay).performClick();
        assertTrue(TrainHome.started(WebViewActivity.class).getStringExtra("url").startsWith("https://edu.example/pay/"));
        // Pausing and resuming mimics coming back from the pay page; the status must still read
        // "待付款" since nothing was paid.
        details.pause().resume();
        // Orders.open builds a fresh list screen each time, so this reads what the server holds,
        // not anything held by the details screen.
        assertNotNull(TrainHome.find(Orders.tab(Orders.open(), "待付款"), "一建经济单科班"));
        assertEquals("待付款", text(root, R.id.tvOrderStatus));

        root.findViewById(R.id.btnCancel).performClick();
        TrainHome.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The cancel reply arrives later, so the status text is polled until it changes.
        StubServerRule.waitFor(() -> "已取消".equals(text(root, R.id.tvOrderStatus)));
        // After cancelling, the order leaves the "待付款" tab; the next lines check that it stays
        // under "全部" with its new state.
        assertNull(TrainHome.find(Orders.tab(Orders.open(), "待付款"), "一建经济单科班"));
        View all = Orders.tab(Orders.open(), "全部");
        assertNotNull(TrainHome.find(TrainHome.layout(all), "一建经济单科班"));
        assertNotNull(TrainHome.find(TrainHome.layout(all), "已取消"));
    }

    /** A class the user has bought is not ordered again. */
    @Test
    public void boughtClassIsNotOrderedAgain() throws Exception {
        TrainHome.click(SchoolHome.open(TestUsers.ANCHOR), "一级建造师精品班");
        TrainHome.next(ClassDetailsActivity.class).findViewById(R.id.btnBuy).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("已购买该课程", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the started-activity queue must be empty: no pay screen opens for a
        // class already owned.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Reads a TextView's current text by id; a missing view or one of another type makes the call
     * throw.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
