/*
 * Checks the school home reached from the training screen's "环球网校" tile. The first category tab
 * shows "一级建造师精品班" with its lesson count and price. A class of another category stays absent until
 * the "会计" tab is tapped, and that tap replaces the list.
 */
package com.sk.weichat.ui.huanqiuwangxiao;

import android.view.View;

import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.train.TrainHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HuanQiuWangXiaoActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The "环球网校" tile opens the school home; each category tab lists its classes. */
    @Test
    public void categoryTabsListTheirClasses() throws Exception {
        TrainHome.click(TrainHome.open(TestUsers.PLAIN), "环球网校");
        View root = TrainHome.next(HuanQiuWangXiaoActivity.class).getWindow().getDecorView();
        StubServerRule.waitFor(() -> TrainHome.find(TrainHome.layout(root), "一级建造师精品班") != null);
        assertNotNull(TrainHome.find(TrainHome.layout(root), "共4次课"));
        assertNotNull(TrainHome.find(TrainHome.layout(root), "¥980.00"));
        // Its absence shows the list holds only the selected tab's classes, not every class.
        assertNull(TrainHome.find(TrainHome.layout(root), "初级会计通关班"));

        TrainHome.click(root, "会计");
        StubServerRule.waitFor(() -> TrainHome.find(TrainHome.layout(root), "初级会计通关班") != null);
        // After the tab switch the first category's class must be gone, not kept above the new
        // ones.
        assertNull(TrainHome.find(TrainHome.layout(root), "一级建造师精品班"));
    }
}
