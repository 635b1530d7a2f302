package com.sk.weichat.ui.account;

import android.content.Intent;

import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.ui.base.CoreManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        Intent main = TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        assertNotNull(main);
        assertEquals(TestUsers.PLAIN, CoreManager.getSelf(RuntimeEnvironment.getApplication()).getTelephone());
    }
}
