/*
 * A Robolectric test of the book categories screen behind the "樊登讲书" tile. The tile's intent
 * carries the product type. The activity built from it fills a ViewPager with one fragment per
 * category. page reads the current fragment's view, so the test can check which books the shown
 * tab lists before and after switching to the "管理" tab.
 */
package com.sk.weichat.ui.fandeng;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.train.TrainHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FanDengProductClassifyActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The "樊登讲书" tile lists the book categories; each tab shows only its category's books. */
    @Test
    public void tabsListTheBooksOfTheirCategory() throws Exception {
        // Slot 0 of the home's split tiles is "樊登讲书".
        FanDengHome.tile(FanDengHome.open(TestUsers.PLAIN), 0);
        Intent intent = TrainHome.started(FanDengProductClassifyActivity.class);
        assertEquals("樊登讲书", intent.getStringExtra("PRODUCT_TYPE"));
        View root = Robolectric.buildActivity(FanDengProductClassifyActivity.class, intent).setup().get().getWindow().getDecorView();
        ViewPager pager = root.findViewById(R.id.vp_shop_content);
        // The adapter is null until the categories arrive, so both the adapter and the first
        // page's book are polled for.
        StubServerRule.waitFor(() -> pager.getAdapter() != null
                && TrainHome.find(TrainHome.layout(page(pager)), "非暴力沟通") != null);
        // The category tabs are in the activity's layout, outside the pager.
        assertNotNull(TrainHome.find(TrainHome.layout(root), "心灵成长"));
        assertNotNull(TrainHome.find(TrainHome.layout(page(pager)), "刻意练习"));
        // A book from another category is not listed on this tab.
        assertNull(TrainHome.find(TrainHome.layout(page(pager)), "高效能人士的七个习惯"));

        TrainHome.click(root, "管理");
        // Clicking the tab changes the pager's current item, and the new page lists that
        // category's books.
        StubServerRule.waitFor(() -> TrainHome.find(TrainHome.layout(page(pager)), "高效能人士的七个习惯") != null);
        assertNull(TrainHome.find(TrainHome.layout(page(pager)), "非暴力沟通"));
    }

    /** The list of the page shown. */
    private static View page(ViewPager pager) {
        // Asks the adapter for the fragment at the current index and returns that fragment's view.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }
}
