/*
 * A Robolectric test that the "已购" tile opens a purchase list showing only what a member bought.
 */
package com.sk.weichat.ui.fandeng;

import android.view.View;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.train.TrainHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FanDengPurchaseActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The "已购" tile lists what the user bought, and nothing else. */
    @Test
    public void listsTheBoughtBooks() throws Exception {
        // The member account has a purchase; slot 2 is the "已购" tile.
        FanDengHome.tile(FanDengHome.open(TestUsers.ANCHOR), 2);
        View root = TrainHome.next(FanDengPurchaseActivity.class).getWindow().getDecorView();
        StubServerRule.waitFor(() -> TrainHome.find(TrainHome.layout(root), "非暴力沟通") != null);
        // A book that was not bought is absent.
        assertNull(TrainHome.find(TrainHome.layout(root), "刻意练习"));
        // The tip view stays hidden when the list has entries.
        assertEquals(View.GONE, root.findViewById(R.id.tvTip).getVisibility());
    }
}
