/*
 * Drives the course payment screen for a logged-in plain user. payPage builds the screen from a
 * course JSON. One test picks the first pay option and checks that the declined payment leaves an
 * unpaid order and no purchase on the server, then builds the success screen and checks that its
 * confirm button closes both screens. The other test checks the two refusals that come before any
 * payment starts.
 */
package com.sk.weichat.study.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.Screens;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayCourseActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /**
     * Course JSON passed as the course-info extra to both screens, so the name and the price of
     * 199.0 asserted on each come from here.
     */
    private static final String COURSE = "{\"id\":\"c2\",\"name\":\"领导力提升十讲\",\"price\":199.0}";

    /**
     * Logs in before building, so the screen starts up for a logged-in user; setup() takes the
     * activity through create, start and resume so its views are filled before the test reads
     * them.
     */
    private static PayCourseActivity payPage() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCourseActivity.class)
                .putExtra(PayCourseActivity.CourseInfo, COURSE);
        return Robolectric.buildActivity(PayCourseActivity.class, intent).setup().get();
    }

    @Test
    public void alipayOrdersTheCourseAndTheReceiptClosesThePayPage() throws Exception {
        PayCourseActivity pay = payPage();
        assertEquals("领导力提升十讲", ((TextView) pay.findViewById(R.id.course_name)).getText().toString());
        assertEquals("需要支付:199.0", ((TextView) pay.findViewById(R.id.course_query)).getText().toString());

        // A pay option must be chosen first; without one the screen only shows a toast, as the
        // second test checks.
        pay.findViewById(R.id.rb_tab_1).performClick();
        pay.findViewById(R.id.query_pay).performClick();
        // the billing stand-in answers unpaid: the order stays open and the course locked
        StubServerRule.waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        String orders = Screens.get("https://edu-host.example/app/api/courseOrder/list?workId=w10002&orderState=0");
        assertTrue(orders, orders.contains("\"courseId\":\"c2\""));
        // The course must not be in the bought list, since the order was left unpaid.
        String bought = Screens.get("https://api-prod.example/xtedu/api/courseOrder/getHasBuyCourse?workId=w10002");
        assertTrue(bought, !bought.contains("\"id\":\"c2\""));

        // what WXPayEntryActivity opens once WeChat reports the payment done
        Intent receipt = new Intent(pay, PaySuccessActivity.class).putExtra("payType", 2).putExtra("courseInfo", COURSE);
        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, receipt).setup().get();
        assertEquals("微信支付", ((TextView) done.findViewById(R.id.pay_type)).getText().toString());
        assertEquals("领导力提升十讲", ((TextView) done.findViewById(R.id.course_name)).getText().toString());
        assertEquals("199.0", ((TextView) done.findViewById(R.id.course_price)).getText().toString());
        assertEquals(View.GONE, done.findViewById(R.id.rl_trade).getVisibility());
        done.findViewById(R.id.course_complete).performClick();
        // The test never finished the pay page itself, so its finishing after the confirm click
        // shows that the receipt closes it as well.
        StubServerRule.waitFor(() -> pay.isFinishing());
        assertTrue(done.isFinishing());
    }

    @Test
    public void asksForAPayMethodAndNeedsWeChatInstalled() throws Exception {
        PayCourseActivity pay = payPage();
        pay.findViewById(R.id.query_pay).performClick();
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());

        // Under Robolectric no other app is installed, so choosing the second option stops at a
        // toast instead of starting a payment.
        pay.findViewById(R.id.rb_tab_2).performClick();
        pay.findViewById(R.id.query_pay).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
