/*
 * Walks the training home's search. SearchActivity loads hot words, refuses an empty search with a
 * toast, and starts SearchResultActivity with the typed word in the SEARCH extra. The result list
 * is checked, and its row opens CourseInfoActivity. The search screen is then cycled through stop
 * and restart, as when the user returns to it, to show the word in its history. Finally the
 * history is cleared through a confirm dialog.
 */
package com.sk.weichat.ui.search;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.study.activity.CourseInfoActivity;
import com.sk.weichat.train.TrainHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** Hot words show; an empty word is refused; a search lists matches and is kept in the history, which can be cleared. */
    @Test
    public void searchesAndKeepsHistory() throws Exception {
        TrainHome.open(TestUsers.ANCHOR).findViewById(R.id.ivSearch).performClick();
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, TrainHome.started(SearchActivity.class)).setup();
        SearchActivity search = c.get();
        View hot = search.findViewById(R.id.flow_list_Hot);
        // Hot words arrive from the server, so the test waits for one of them to appear.
        StubServerRule.waitFor(() -> TrainHome.find(hot, "领导力") != null);

        EditText word = search.findViewById(R.id.etSearch);
        // With the box still empty, the search action is refused with a toast.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空!", ShadowToast.getTextOfLatestToast());

        word.setText("报表");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = TrainHome.started(SearchResultActivity.class);
        assertEquals("报表", intent.getStringExtra("SEARCH"));
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView rv = result.findViewById(R.id.rv_info);
        // The result list fills after a server load; after that, a layout pass makes the rows
        // findable, and exactly one match is expected.
        StubServerRule.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        TrainHome.layout(rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertNotNull(TrainHome.find(rv, "讲师: 王建国  观看次数: 410"));
        TrainHome.click(rv, "财务报表精读");
        Intent course = TrainHome.started(CourseInfoActivity.class);
        // The row's course id reaches CourseInfoActivity as channelCode.
        assertEquals("c5", course.getStringExtra("channelCode"));
        assertTrue("not bought: the course page opens on its pay step", course.getBooleanExtra("NEEDBUY", false));

        c.pause().stop().restart().start().resume(); // back on the search screen
        View history = search.findViewById(R.id.flow_list);
        // The search kept the word in the history list, which shows once the screen is back in
        // front.
        StubServerRule.waitFor(() -> TrainHome.find(history, "报表") != null);

        // Clearing asks for confirmation; OK empties the history and hides its whole section.
        search.findViewById(R.id.ivClear).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.id_choose_dialog_ok).performClick();
        StubServerRule.waitFor(() -> search.findViewById(R.id.llHistory).getVisibility() == View.GONE);
    }
}
