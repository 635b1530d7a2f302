/*
 * Follows the more link of one training-home block to the column list. It checks that the three
 * columns and a lesson count from the stub server are shown, then checks the page URL that a
 * column opens with.
 */
package com.sk.weichat.train;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.info.activity.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SpecialColumnActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** "More" on 好课推荐 lists the server's columns; a column opens its page. */
    @Test
    public void listsColumnsAndOpensOne() throws Exception {
        View home = TrainHome.open(TestUsers.PLAIN);
        TrainHome.layout(home);
        View more = ((View) TrainHome.find(home, "好课推荐").getParent()).findViewById(R.id.more);
        more.performClick();
        SpecialColumnActivity columns = TrainHome.next(SpecialColumnActivity.class);
        RecyclerView rv = columns.findViewById(R.id.recyclerView);
        // The adapter is used without a null check, so it must already be set, but it fills only
        // after the request; the count is therefore awaited, and the layout after it lets the rows
        // be found by text.
        StubServerRule.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        TrainHome.layout(rv);
        for (String s : new String[]{"管理者成长专栏", "销售精英训练营", "职场效率小课", "共2节课"}) {
            assertNotNull("not shown: " + s, TrainHome.find(rv, s));
        }
        TrainHome.click(rv, "销售精英训练营");
        // The URL carries the column id, the user id and the work id of the logged-in user.
        assertEquals("https://edu.example/h5/columnList?id=p2&userId=10002&workId=w10002",
                TrainHome.started(WebViewActivity.class).getStringExtra("url"));
    }
}
