/*
 * Robolectric tests of password reset through an SMS code. The screen's ViewFlipper has two steps:
 * child 0 takes the phone and code, child 1 the new password. requestCode clicks send, waits until
 * the send button turns disabled, then reads the code from the system property "stub.sms." plus
 * the phone. PHONE has its own account because the first test changes its password and proves the
 * change by logging in with the new one.
 */
package com.sk.weichat.ui.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPassWordActivityTest {
    /** Seeded only for this test: its password changes here. */
    private static final String PHONE = "13800000003";

    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void resetsThePasswordBySmsCode() throws Exception {
        FindPassWordActivity find = openFromLogin();
        // The code is the one the stub server sent for PHONE.
        String code = requestCode(find);
        ((EditText) find.findViewById(R.id.auth_code_edit)).setText(code);
        find.findViewById(R.id.login_btn).performClick();
        // A correct code moves the flipper to the password step.
        assertEquals(1, ((ViewFlipper) find.findViewById(R.id.vfView)).getDisplayedChild());
        ((EditText) find.findViewById(R.id.passWord)).setText("new5678a");
        ((EditText) find.findViewById(R.id.passWordConfirm)).setText("new5678a");
        find.findViewById(R.id.sure_btn).performClick();

        ShadowActivity shadow = shadowOf(find);
        StubServerRule.waitFor(() -> shadow.peekNextStartedActivity() != null);
        // A successful reset returns to the login screen.
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        LoginActivityTest.assertToast("密码修改成功");
        // logIn gives an intent only when the new password is accepted.
        assertNotNull(TestUsers.logIn(PHONE, "new5678a"));
    }

    @Test
    public void wrongCodeOrWeakPasswordChangesNothing() throws Exception {
        FindPassWordActivity find = openFromLogin();
        String code = requestCode(find);
        EditText codeEdit = find.findViewById(R.id.auth_code_edit);
        // Picks a code that surely differs from the real one: "1111" when the real code is "0000",
        // otherwise "0000".
        codeEdit.setText(code.equals("0000") ? "1111" : "0000");
        find.findViewById(R.id.login_btn).performClick();
        LoginActivityTest.assertToast("请输入正确的验证码");
        ViewFlipper steps = find.findViewById(R.id.vfView);
        // A wrong code keeps the flipper on step 0.
        assertEquals(0, steps.getDisplayedChild());

        codeEdit.setText(code);
        find.findViewById(R.id.login_btn).performClick();
        assertEquals(1, steps.getDisplayedChild());
        EditText confirm = find.findViewById(R.id.passWordConfirm);
        ((EditText) find.findViewById(R.id.passWord)).setText("12345678");
        confirm.setText("12345678");
        find.findViewById(R.id.sure_btn).performClick();
        assertNotNull(confirm.getError());
        assertNull(shadowOf(find).getNextStartedActivity());
    }

    @Test
    public void foreignNumberReachesThePasswordStep() throws Exception {
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
        find.findViewById(R.id.tv_prefix).performClick();
        // Feeds the prefix picker's answer back as if 852 had been chosen.
        shadowOf(find).receiveResult(shadowOf(find).getNextStartedActivity(), SelectPrefixActivity.RESULT_PREFIX,
                new Intent().putExtra("MOBILE_PREFIX", 852));
        String phone = "91234567";
        ((EditText) find.findViewById(R.id.phone_numer_edit)).setText(phone);
        find.findViewById(R.id.send_again_btn).performClick();
        StubServerRule.waitFor(() -> !find.findViewById(R.id.send_again_btn).isEnabled());
        ((EditText) find.findViewById(R.id.auth_code_edit)).setText(System.getProperty("stub.sms.+852" + phone));
        // The next-step button is enabled once a code is entered.
        assertTrue(find.findViewById(R.id.login_btn).isEnabled());
        find.findViewById(R.id.login_btn).performClick();
        assertEquals(1, ((ViewFlipper) find.findViewById(R.id.vfView)).getDisplayedChild());
    }

    /** Login's "forgot password" button with the phone typed in. */
    private static FindPassWordActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_numer_edit)).setText(PHONE);
        login.findViewById(R.id.forget_password_btn).performClick();
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // The phone typed on login carries over to the reset screen.
        assertEquals(PHONE, ((EditText) find.findViewById(R.id.phone_numer_edit)).getText().toString());
        return find;
    }

    private static String requestCode(FindPassWordActivity find) throws Exception {
        find.findViewById(R.id.send_again_btn).performClick();
        // The send button turning disabled is the sign the request went out, so the code can be
        // read after it.
        StubServerRule.waitFor(() -> !find.findViewById(R.id.send_again_btn).isEnabled());
        return System.getProperty("stub.sms." + PHONE);
    }
}
