/*
 * Robolectric tests of registration, reached through the register button on the login screen.
 * openRegister builds RegisterActivity from the intent that button started. requestCode types a
 * phone, asks for the SMS code and reads the code back from a system property keyed by that phone.
 * The main test registers, follows the intent back to a login screen that is already filled in,
 * logs in and checks the new user's zero balances. The others check that a wrong code or an
 * unticked agreement is refused, and that a six-character password enables the button.
 */
package com.sk.weichat.ui.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.me.MeTab;
import com.sk.weichat.ui.MainActivity;
import com.sk.weichat.ui.base.CoreManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void registersWithSmsCodeThenLogsIn() throws Exception {
        // The number is "139" plus nanoTime modulo 10^8, zero-padded to 8 digits. A remainder of
        // 4567 gives "13900004567", an 11-digit number that changes between runs.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        RegisterActivity register = openRegister();
        String code = requestCode(register, phone);
        ((EditText) register.findViewById(R.id.auth_code_edit)).setText(code);
        ((EditText) register.findViewById(R.id.passWord)).setText("abc12345");
        register.findViewById(R.id.ivAgree).performClick();
        register.findViewById(R.id.btnRegister).performClick();

        ShadowActivity shadow = shadowOf(register);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it on the next line.
        StubServerRule.waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
        // back on the login screen with the new account filled in; it asks for the agreement again
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadow.getNextStartedActivity()).setup().get();
        assertEquals(phone, ((EditText) login.findViewById(R.id.phone_numer_edit)).getText().toString());
        // The login screen that registration opens asks for the agreement again straight away.
        LoginActivityTest.assertToast("必须同意用户协议及隐私政策");
        login.findViewById(R.id.ivAgree).performClick();
        login.findViewById(R.id.login_btn).performClick();
        ShadowActivity loginShadow = shadowOf(login);
        StubServerRule.waitFor(() -> loginShadow.peekNextStartedActivity() != null);
        // A successful login starts MainActivity, and the current user becomes the new phone.
        assertEquals(MainActivity.class.getName(), loginShadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, CoreManager.getSelf(RuntimeEnvironment.getApplication()).getTelephone());
        // the new user's me page starts at zero
        MainActivity main = MeTab.open(phone, "abc12345");
        // The points text is polled because it fills in after the me page's request returns.
        StubServerRule.waitFor(() -> "积分 0".equals(((TextView) main.findViewById(R.id.pointsTv)).getText().toString()));
        assertEquals("0.00", ((TextView) main.findViewById(R.id.tv_proceeds)).getText().toString());
    }

    @Test
    public void wrongCodeOrNoAgreementRegistersNothing() throws Exception {
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
        RegisterActivity register = openRegister();
        String code = requestCode(register, phone);
        EditText codeEdit = register.findViewById(R.id.auth_code_edit);
        // Picks a code that cannot match: "1111" if the real code is "0000", otherwise "0000".
        codeEdit.setText(code.equals("0000") ? "1111" : "0000");
        ((EditText) register.findViewById(R.id.passWord)).setText("abc12345");
        register.findViewById(R.id.ivAgree).performClick();
        register.findViewById(R.id.btnRegister).performClick();
        LoginActivityTest.assertToast(register.getString(R.string.auth_code_error));

        codeEdit.setText(code);
        // The box was ticked above, so this second click unticks it. The right code is then
        // refused only for the agreement.
        register.findViewById(R.id.ivAgree).performClick();
        register.findViewById(R.id.btnRegister).performClick();
        LoginActivityTest.assertToast("请同意用户协议及隐私政策");
        // Neither refused attempt started another screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void sixCharacterPasswordEnablesRegister() throws Exception {
        RegisterActivity register = openRegister();
        ((EditText) register.findViewById(R.id.passWord)).setText("abc123");
        // Six characters are enough to enable the register button, even with the phone and code
        // still empty.
        assertTrue(register.findViewById(R.id.btnRegister).isEnabled());
    }

    /** Login's "register" button opens this screen. */
    private static RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_account_btn).performClick();
        // The register screen is built from the intent the login button started, so it gets
        // whatever extras that intent carries.
        Intent intent = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** Types the phone, asks for the SMS code and returns the code the phone received. */
    private static String requestCode(RegisterActivity register, String phone) throws Exception {
        ((EditText) register.findViewById(R.id.phoneNumber)).setText(phone);
        register.findViewById(R.id.send_again_btn).performClick();
        // The send button turning disabled is taken as the sign that the code request was handled.
        StubServerRule.waitFor(() -> !register.findViewById(R.id.send_again_btn).isEnabled());
        // Returns null if no code was stored for this phone.
        return System.getProperty("stub.sms." + phone);
    }
}
