/*
 * Checks the course order lists reached from the me tab for a user who holds one unpaid and one
 * paid order. MeTab logs in and taps a cell, and the Intent that cell started is used to build a
 * fresh OrderListActivity, so each list reflects the server's state at that moment. The test
 * checks the unpaid row's fields and countdown and taps its pay button. It then reopens the list
 * under the all-orders and paid cells to see that opening the pay page changed nothing.
 */
package com.sk.weichat.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sk.weichat.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My course orders from the me tab, and paying the unpaid one. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** Opens the order list behind that me-tab cell and waits for its rows. */
    private static RecyclerView open(MainActivity main, String cell, int rows) throws Exception {
        // Building from the tapped cell's Intent means the list gets whatever extras the me tab
        // put there, such as its title.
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, MeTab.tap(main, cell)).setup().get();
        // The title must equal the cell's label, so a cell wired to the wrong list fails here
        // before any row is read.
        assertEquals(cell, ((TextView) list.findViewById(R.id.tv_title_center)).getText().toString());
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Both counts must match: the adapter count shows the reply has arrived, and the child
        // count shows the rows are laid out, so getChildAt(0) returns a real row.
        waitFor(() -> rv.getAdapter().getItemCount() == rows && rv.getChildCount() == rows);
        return rv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidOrderShowsItsCountdownAndOpensItsPayPage() throws Exception {
        MainActivity main = MeTab.open("13800012003", TestUsers.PASSWORD);
        RecyclerView unpaid = open(main, "待支付", 1);
        View row = unpaid.getChildAt(0);
        assertEquals("订单编号：T20210402002", text(row, R.id.tradeNo));
        assertEquals("财务报表精读", text(row, R.id.courseName));
        assertEquals("99.00", text(row, R.id.money));
        assertEquals("待支付", text(row, R.id.paystatus));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_colse_order).getVisibility());
        // The countdown text is filled in after the row is bound, so it is awaited rather than
        // asserted at once.
        waitFor(() -> text(row, R.id.orderCloseTipTv).startsWith("距离订单关闭还有"));

        row.findViewById(R.id.payTv).performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("https://edu.example/pay/co12002", pay.getStringExtra("url"));

        // The all-orders list must hold both orders, with the unpaid one first and the paid one
        // second.
        RecyclerView all = open(main, "全部订单", 2);
        assertEquals("待支付", text(all.getChildAt(0), R.id.paystatus));
        assertEquals("已支付", text(all.getChildAt(1), R.id.paystatus));
        assertEquals(View.GONE, all.getChildAt(1).findViewById(R.id.rl_colse_order).getVisibility());
        // opening the pay page pays nothing: the order is still unpaid
        assertEquals("订单编号：T20210401001", text(open(main, "已支付", 1).getChildAt(0), R.id.tradeNo));
    }
}
