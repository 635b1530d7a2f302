/*
 * Robolectric tests of the login screen, run against the stub server rule. One test logs in
 * through the shared helper. The others type into the phone and password fields, toggle the
 * agreement box and click the login button, then check which refusal toast appears. The refusals
 * come in a fixed order: agreement first, then phone, then password. The last test covers the
 * WeChat button and the WeChat bind screen. Every toast check goes through assertToast, which
 * polls rather than reading the toast once.
 */
package com.sk.weichat.ui.account;

import android.content.Intent;
import android.widget.EditText;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.bean.WXUploadResult;
import com.sk.weichat.ui.base.CoreManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        // The helper logs in and returns an intent. It must be non-null, and CoreManager's current
        // user must then carry the phone that was used.
        Intent main = TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        assertNotNull(main);
        assertEquals(TestUsers.PLAIN, CoreManager.getSelf(RuntimeEnvironment.getApplication()).getTelephone());
    }

    @Test
    public void refusesToLogInUntilAgreedAndFilledIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.phone_numer_edit);
        EditText password = login.findViewById(R.id.password_edit);
        phone.setText(TestUsers.PLAIN);
        password.setText(TestUsers.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // Both fields are filled but the box is unticked, so the agreement check is shown to run
        // before any field check.
        assertToast("必须同意用户协议及隐私政策");

        // Ticks the agreement box and empties the phone, so the phone check is the one reached.
        login.findViewById(R.id.ivAgree).performClick();
        phone.setText("");
        login.findViewById(R.id.login_btn).performClick();
        assertToast("请输入手机号");

        phone.setText(TestUsers.PLAIN);
        password.setText("");
        login.findViewById(R.id.login_btn).performClick();
        assertToast("请输入密码");
        // None of the three refused clicks may have started another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_numer_edit)).setText(TestUsers.PLAIN);
        ((EditText) login.findViewById(R.id.password_edit)).setText("wrong1234");
        // The box is ticked and both fields are filled, so this request reaches the server, which
        // rejects the password.
        login.findViewById(R.id.ivAgree).performClick();
        login.findViewById(R.id.login_btn).performClick();
        assertToast("用户名或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void weChatLoginNeedsWeChat() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wx_login_btn).performClick();
        assertToast("请安装微信!");

        // binding the WeChat account: only phone and password, and the agreement is asked for at once
        LoginActivity.bindThird(login, new WXUploadResult());
        // Builds the bind screen from the intent that bindThird started. That screen shows the
        // agreement toast as soon as it opens.
        LoginActivity bind = Robolectric.buildActivity(LoginActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
        assertToast("必须同意用户协议及隐私政策");
        // The bind screen offers only phone and password, so the WeChat and register buttons are
        // hidden.
        assertTrue(bind.findViewById(R.id.wx_login_btn).getVisibility() != android.view.View.VISIBLE);
        assertTrue(bind.findViewById(R.id.register_account_btn).getVisibility() != android.view.View.VISIBLE);
    }

    /**
     * Hands a condition to StubServerRule.waitFor that compares the latest toast with the text, so
     * a toast that appears after a later reply still passes. RegisterActivityTest uses this method
     * too.
     */
    public static void assertToast(String text) throws Exception {
        StubServerRule.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
