/*
 * Covers the settings screen reached from the me tab: changing the password and logging out. The
 * change goes through a dialog with local checks, and the server checks the old password.
 * openSettings logs in and opens the screen; changePassword fills and submits the dialog and hands
 * it back, so a test can read field errors or see whether it still shows. Success is judged by
 * what follows: a toast and a LoginActivity start, then a login that passes with the new password
 * and fails with the old one.
 */
package com.sk.weichat.ui.me;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.me.MeTab;
import com.sk.weichat.ui.MainActivity;
import com.sk.weichat.ui.account.LoginActivity;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sk.weichat.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings from the me tab: change the password, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    private SettingActivity openSettings(String phone) throws Exception {
        // Logs in with the given phone and the shared test password, then builds the settings
        // screen from the Intent that the me tab's settings cell starts.
        MainActivity main = MeTab.open(phone, TestUsers.PASSWORD);
        return Robolectric.buildActivity(SettingActivity.class, MeTab.tap(main, "    设置    ")).setup().get();
    }

    /** Opens the change-password dialog, types the three fields and taps OK; returns the dialog. */
    private static AlertDialog changePassword(SettingActivity settings, String old, String pw, String confirm) {
        // Each call opens a fresh dialog and takes the latest one shown, so repeated calls in one
        // test act on the newest dialog.
        settings.findViewById(R.id.tv_change_password).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) dialog.findViewById(R.id.et_new_password)).setText(pw);
        ((EditText) dialog.findViewById(R.id.et_confirm_password)).setText(confirm);
        // The positive button runs the checks; on a local error the dialog stays open with the
        // error set on the offending field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void changedPasswordWorksAtTheNextLogin() throws Exception {
        String phone = "13800012001";
        SettingActivity settings = openSettings(phone);
        changePassword(settings, TestUsers.PASSWORD, "newpass99", "newpass99");
        // The login screen starts only after the server accepts the change, so the test waits for
        // that start before reading the toast.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Logging in with the new password must succeed and make this phone the current user.
        TestUsers.logIn(phone, "newpass99");
        assertEquals(phone, CoreManager.getSelf(RuntimeEnvironment.getApplication()).getTelephone());
        // The login screen with the old password must then fail: the error toast shows and no next
        // screen starts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_numer_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.password_edit)).setText(TestUsers.PASSWORD);
        login.findViewById(R.id.ivAgree).performClick();
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void refusesBadInputAndAWrongOldPassword() throws Exception {
        SettingActivity settings = openSettings(TestUsers.PLAIN);
        // An empty old password is flagged on that field and the dialog stays open.
        AlertDialog dialog = changePassword(settings, "", "newpass99", "newpass99");
        assertEquals("请输入原密码", ((EditText) dialog.findViewById(R.id.et_old_password)).getError().toString());
        assertTrue(dialog.isShowing());
        // A new password under six characters, such as ab12 with four, is flagged on the
        // new-password field.
        dialog = changePassword(settings, TestUsers.PASSWORD, "ab12", "ab12");
        assertEquals("密码至少6位", ((EditText) dialog.findViewById(R.id.et_new_password)).getError().toString());
        // Eight digits pass the length check but are refused for holding no letter.
        dialog = changePassword(settings, TestUsers.PASSWORD, "12345678", "12345678");
        assertEquals("请使用数字和字母组合", ((EditText) dialog.findViewById(R.id.et_new_password)).getError().toString());
        // A confirmation that differs only in its last character is flagged on the confirm field.
        dialog = changePassword(settings, TestUsers.PASSWORD, "newpass99", "newpass98");
        assertEquals("两次输入的密码不一致", ((EditText) dialog.findViewById(R.id.et_confirm_password)).getError().toString());

        // Input that passes every local check goes to the server, which rejects the wrong old
        // password with a toast and starts no login screen; logging in with the old password
        // afterwards shows it was kept.
        dialog = changePassword(settings, "wrong123", "newpass99", "newpass99");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(settings).getNextStartedActivity());
        // the password is unchanged
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
    }

    @Test
    public void logOutReturnsToLoginAndForgetsTheToken() throws Exception {
        SettingActivity settings = openSettings(TestUsers.PLAIN);
        // Before logout the college-token preference holds a non-empty value.
        assertTrue(!PreferenceUtils.getString(settings, "college-token").isEmpty());
        settings.findViewById(R.id.btn_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog leads to the login screen; the test waits for that start before
        // reading it.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout clears the token to an empty string and the current user's id to null, and the
        // settings screen finishes.
        assertEquals("", PreferenceUtils.getString(settings, "college-token"));
        assertNull(CoreManager.getSelf(settings).getUserId());
        assertTrue(settings.isFinishing());
    }
}
