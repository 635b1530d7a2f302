package com.sk.weichat;

import android.content.Intent;
import android.widget.EditText;

import com.sk.weichat.ui.MainActivity;
import com.sk.weichat.ui.account.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** The stand-in server's seeded users, and a login the way a user does it. */
public final class TestUsers {
    /** Can go live, audio-book VIP, has bought some courses. */
    public static final String ANCHOR = "13800000001";
    /** An ordinary user who has bought nothing. */
    public static final String PLAIN = "13800000002";
    public static final String PASSWORD = "test1234";

    private TestUsers() {
    }

    /** Logs in on LoginActivity (types, ticks the agreement, clicks); returns the MainActivity intent it starts. */
    public static Intent logIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_numer_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.ivAgree).performClick();
        login.findViewById(R.id.login_btn).performClick();
        final ShadowActivity shadow = shadowOf(login);
        StubServerRule.waitFor(() -> shadow.peekNextStartedActivity() != null
                && MainActivity.class.getName().equals(shadow.peekNextStartedActivity().getComponent().getClassName()));
        return shadow.getNextStartedActivity();
    }
}
