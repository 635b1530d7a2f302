/*
 * Checks under Robolectric that the application object is the same one MyApplication.getInstance
 * returns, that it has built its netService, and that the app_name resource resolves to the
 * expected title.
 */
package com.sk.weichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsTheAppWithItsNetServiceAndResources() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertNotNull(app.netService);
        assertEquals("商学院", app.getString(R.string.app_name));
    }
}
