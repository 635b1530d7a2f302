package com.sk.weichat.info.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Training area: a course's detail page in the web container. The container's own jobs are in WebViewActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityCourseTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The course page opens without the title bar, shows the server's page for the course and reloads on return. */
    @Test
    public void coursePageOpensAndReloadsOnReturn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD)).setup().get();
        String url = String.format(ServerAddress.course_detial_url, "c2", "w10002", "10002");
        IntentUtils.jumpWeb(main, url);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebView webView = c.get().findViewById(R.id.wv_content);
        assertEquals(View.GONE, c.get().findViewById(R.id.global_toobar).getVisibility());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // the page the WebView shows: a paid course this user has not bought
        try (InputStream in = new URL(url).openStream()) {
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html, html.contains("领导力提升十讲") && html.contains("199.00") && html.contains("未购买"));
        }

        int reloads = shadowOf(webView).getReloadInvocations();
        c.pause().resume(); // back from paying: the page is loaded again
        assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());
    }
}
