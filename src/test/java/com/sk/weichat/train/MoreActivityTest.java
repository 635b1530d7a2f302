/*
 * Opens the training home for a plain user, follows the more link of one block and checks where
 * two of its tiles lead. The tile helper, which other training tests also use, taps the picture
 * next to a label by going through the label's parent.
 */
package com.sk.weichat.train;

import android.content.Intent;
import android.view.View;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.ui.me.MyExamActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** "More" on an internal-training block shows its tiles; a course tile opens the course page, an exam tile the exams. */
    @Test
    public void internalTrainingTilesOpenTheirTargets() throws Exception {
        View home = TrainHome.layout(TrainHome.open(TestUsers.PLAIN));
        ((View) TrainHome.find(home, "内训课程").getParent()).findViewById(R.id.more).performClick();
        MoreActivity more = TrainHome.next(MoreActivity.class);
        View root = TrainHome.layout(more.findViewById(android.R.id.content));
        assertEquals("内训课程", ((android.widget.TextView) more.findViewById(R.id.tvTitle)).getText().toString());
        // An entry that is only a banner is not shown as a tile, so its label must not be found.
        assertNull("the first entry is the banner only", TrainHome.find(root, "学习任务"));

        tile(root, "领导力提升");
        Intent web = TrainHome.started(WebViewActivity.class);
        assertEquals("https://edu.example/h5/courseDetail?id=c2&workId=w10002&userId=10002", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("is_hide_toobar", false));

        tile(root, "考试任务");
        // Exam tiles pass exam_type as the string "0".
        assertEquals("0", TrainHome.started(MyExamActivity.class).getStringExtra("exam_type"));
    }

    /** Taps the picture of the tile with this label. */
    static void tile(View root, String label) {
        ((View) TrainHome.find(root, label).getParent()).findViewById(R.id.image).performClick();
    }
}
