/*
 * Opens MyExamActivity twice from the same logged-in me tab, once through each cell, and checks
 * the title and the URL its WebView last loaded. The two URLs differ only in type: 0 for the exam
 * cell and 1 for the practice cell. Opened from the me tab rather than from a task, taskId is
 * empty.
 */
package com.sk.weichat.ui.me;

import android.webkit.WebView;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.me.MeTab;
import com.sk.weichat.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The me tab's exam and practice cells open the exam page of the right kind for this user. */
@RunWith(RobolectricTestRunner.class)
public class MyExamActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void examAndPracticeOpenTheirPages() throws Exception {
        MainActivity main = MeTab.open(TestUsers.ANCHOR, TestUsers.PASSWORD);
        MyExamActivity exam = Robolectric.buildActivity(MyExamActivity.class, MeTab.tap(main, "考试任务")).setup().get();
        assertEquals("考试任务", ((TextView) exam.findViewById(R.id.tv_title_center)).getText().toString());
        assertEquals("https://edu.example/h5/exam?type=0&taskId=&workId=w10001&userId=10001",
                shadowOf((WebView) exam.findViewById(R.id.wv_exam)).getLastLoadedUrl());

        // The same MainActivity serves the second tap, and each tap yields its own Intent.
        MyExamActivity practice = Robolectric.buildActivity(MyExamActivity.class, MeTab.tap(main, "练习任务")).setup().get();
        assertEquals("练习任务", ((TextView) practice.findViewById(R.id.tv_title_center)).getText().toString());
        assertEquals("https://edu.example/h5/exam?type=1&taskId=&workId=w10001&userId=10001",
                shadowOf((WebView) practice.findViewById(R.id.wv_exam)).getLastLoadedUrl());
    }
}
