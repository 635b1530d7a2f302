/*
 * Drives the attendance voucher screens from the me tab's "考勤券" entry. row finds a voucher's list
 * row by its code, and look taps that row's tvLook view and builds the detail screen from the
 * started intent. In the first test an unused voucher gets a note in the use dialog and is sent,
 * and its button is disabled. After the list resumes, both list and detail read "审核中", with the
 * note among the records. The second test checks that used and expired vouchers show their states
 * and keep the button disabled.
 */
package com.sk.weichat.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.Screens;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.me.MeTab;
import com.sk.weichat.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.sk.weichat.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendance vouchers from the me tab's tools, their details, and using an unused one. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceVoucherActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The voucher row showing that code, once the list shows it. */
    private static View row(Activity a, String code) throws Exception {
        View root = a.getWindow().getDecorView();
        waitFor(() -> Screens.withText(root, code) != null);
        View v = Screens.withText(root, code);
        // Climbs until the parent is the RecyclerView, so the returned view is the whole row and
        // its other fields can be found by id. A text outside any list would climb to the root,
        // where the cast fails.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static AttendanceVoucherDetailActivity look(Activity list, View row) throws Exception {
        // The click starts the detail screen through the list activity, so the intent is taken
        // from the list's shadow.
        row.findViewById(R.id.tvLook).performClick();
        AttendanceVoucherDetailActivity detail = Robolectric.buildActivity(AttendanceVoucherDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TextView status = detail.findViewById(R.id.tvStatus);
        // An empty status means the voucher's details have not arrived yet; callers read the
        // detail only after this.
        waitFor(() -> status.getText().length() > 0);
        return detail;
    }

    @Test
    public void usingAnUnusedVoucherSendsItForReview() throws Exception {
        // This user holds the unused voucher "AT12001X", while the anchor user's vouchers in the
        // second test are used or expired.
        MainActivity main = MeTab.open("13800012003", TestUsers.PASSWORD);
        ActivityController<AttendanceVoucherActivity> controller = Robolectric.buildActivity(AttendanceVoucherActivity.class,
                MeTab.tap(main, "考勤券")).setup();
        AttendanceVoucherActivity list = controller.get();
        View row = row(list, "AT12001X");
        assertEquals("迟到券", text(row, R.id.tvTicketName));
        assertEquals("未使用", text(row, R.id.tvStatusOfUse));

        // The list is paused while the detail screen is in front, so resuming it later acts as
        // returning to it.
        controller.pause();
        AttendanceVoucherDetailActivity detail = look(list, row);
        assertEquals("未使用", text(detail, R.id.tvStatus));
        assertEquals("考勤券编码: AT12001X", text(detail, R.id.tvCouponCode));
        detail.findViewById(R.id.btnUseCoupon).performClick();
        Dialog use = ShadowDialog.getLatestDialog();
        ((EditText) use.findViewById(R.id.etNotes)).setText("地铁晚点");
        use.findViewById(R.id.id_choose_dialog_ok).performClick();
        // The use dialog closes on OK. The latest dialog after that is the one shown while
        // sending, and its closing marks the reply.
        assertFalse(use.isShowing());
        Dialog sending = ShadowDialog.getLatestDialog();
        waitFor(() -> !sending.isShowing());
        assertFalse("a voucher sent for review cannot be sent again", detail.findViewById(R.id.btnUseCoupon).isEnabled());

        // back on the list, it reloads what the server now holds
        detail.finish();
        controller.resume();
        // Rows are looked up again after the reload instead of reusing the old row view.
        waitFor(() -> "审核中".equals(text(row(list, "AT12001X"), R.id.tvStatusOfUse)));
        AttendanceVoucherDetailActivity again = look(list, row(list, "AT12001X"));
        assertEquals("审核中", text(again, R.id.tvStatus));
        assertFalse(again.findViewById(R.id.btnUseCoupon).isEnabled());
        LinearLayout records = again.findViewById(R.id.ll);
        // The note shows in the records only after they load, so the test waits for it rather than
        // asserting at once.
        waitFor(() -> Screens.withText(records, "使用备注: 地铁晚点") != null);
    }

    @Test
    public void usedAndExpiredVouchersCannotBeUsed() throws Exception {
        MainActivity main = MeTab.open(TestUsers.ANCHOR, TestUsers.PASSWORD);
        AttendanceVoucherActivity list = Robolectric.buildActivity(AttendanceVoucherActivity.class, MeTab.tap(main, "考勤券"))
                .setup().get();
        assertEquals("已使用", text(row(list, "AT2X9"), R.id.tvStatusOfUse));
        View expired = row(list, "AT3X9");
        assertEquals("已过期", text(expired, R.id.tvStatusOfUse));

        AttendanceVoucherDetailActivity detail = look(list, row(list, "AT2X9"));
        assertEquals("已使用", text(detail, R.id.tvStatus));
        assertFalse(detail.findViewById(R.id.btnUseCoupon).isEnabled());
        // A used voucher's records include the review note.
        assertTrue(Screens.withText(detail.findViewById(R.id.ll), "审核备注: 同意") != null);

        // The expired row found earlier is reused, since this test never reloads the list.
        detail = look(list, expired);
        assertEquals("已过期", text(detail, R.id.tvStatus));
        assertFalse(detail.findViewById(R.id.btnUseCoupon).isEnabled());
    }
}
