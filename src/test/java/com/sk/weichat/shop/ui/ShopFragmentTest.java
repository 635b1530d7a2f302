/*
 * Drives the shop tab of MainActivity against the server that StubServerRule runs. openShop logs
 * in, taps the shop tab and waits for its five category tabs. shopOf finds the fragment by its
 * tag, and the test then picks categories from the tab strip or the category popup. currentPage
 * takes the pager's current page, waits until its goods grid has items and lays it out, so find
 * can search its rows. openShop, shopOf, layout and find are package-visible and also used by
 * SearchGoodsActivityTest.
 */
package com.sk.weichat.shop.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sk.weichat.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop tab (goods by category, a product / the cart in the partner mall) from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /**
     * The main and shop fields are set at the start of each test, and the helpers openCategory and
     * currentPage read shop.
     */
    private MainActivity main;
    private ShopFragment shop;

    /** Logs in, taps the shop tab and waits for the category tabs from mail/findCategory. */
    static MainActivity openShop() throws Exception {
        Intent intent = TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View tab = main.findViewById(R.id.rb_tab_3);
        // The shop tab must be visible before it is tapped; a hidden tab fails here and not in a
        // later wait.
        assertEquals(View.VISIBLE, tab.getVisibility());
        tab.performClick();
        waitFor(() -> shopOf(main) != null && shopOf(main).getView() != null);
        ViewPager pager = shopOf(main).getView().findViewById(R.id.vp_shop_content);
        // The test waits for five categories, which is the number of pages the category reply
        // yields.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        return main;
    }

    static ShopFragment shopOf(MainActivity main) {
        // The fragment is looked up by a tag equal to the shop tab's id written as a string.
        return (ShopFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_tab_3));
    }

    /** Taps the category tab with that name; returns the goods grid of its page once its reply is shown. */
    private RecyclerView openCategory(String name) throws Exception {
        // The category name is looked up under the tab strip alone, so a page or grid cell with
        // the same text is not hit.
        find(shop.getView().findViewById(R.id.tab_shop_sort), name).performClick();
        return currentPage();
    }

    private RecyclerView currentPage() throws Exception {
        ViewPager pager = shop.getView().findViewById(R.id.vp_shop_content);
        // The page is fetched through the adapter at the pager's current position, which is the
        // one the last tap selected.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        waitFor(() -> page.getView() != null
                && ((RecyclerView) page.getView().findViewById(R.id.rv_goods)).getAdapter().getItemCount() > 0);
        RecyclerView rv = page.getView().findViewById(R.id.rv_goods);
        layout(rv);
        return rv;
    }

    static void layout(View v) {
        // The size is fixed at 720 by 1280 pixels and measured exactly; without a measure and
        // layout, a RecyclerView has no child rows for find to reach.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    /** The view showing exactly that text, or null. */
    static View find(View v, String text) {
        // Only the full text counts, so "49.00" would not match "￥ 49.00". The search is
        // depth-first and returns the first match in child order.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void categoryListsItsGoodsPagingLoadsMoreAndAnEmptyOneShowsEmpty() throws Exception {
        main = openShop();
        shop = shopOf(main);
        RecyclerView books = openCategory("图书");
        assertEquals(3, books.getAdapter().getItemCount());
        assertNotNull(find(books, "《高效能团队》"));
        assertNotNull(find(books, "￥ 49.00"));

        // 31 goods: the first page holds 30, pulling up at the bottom loads the rest
        RecyclerView office = openCategory("办公用品");
        // The office category holds 31 goods, but the first page shows only 30.
        assertEquals(30, office.getAdapter().getItemCount());
        // Scrolling to position 29 puts the last loaded row at the bottom, where pulling up can
        // load the next page.
        office.scrollToPosition(29);
        layout(office);
        // Touches go to the grid's parent, which handles the pull-up gesture.
        View refresh = (View) office.getParent();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 1000, moves up through 700 to 400 over 150 ms and lifts, which
        // is a 600-pixel upward drag.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 1000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 700, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 300, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 300, 400, 0));
        // The second page adds the one remaining item, for 31 in all, and the last one is brought
        // into view to check its name.
        waitFor(() -> office.getAdapter().getItemCount() == 31);
        office.scrollToPosition(30);
        layout(office);
        assertNotNull(find(office, "笔筒"));

        // the category grid picks a category too; one with no goods shows the empty view
        shop.getView().findViewById(R.id.ll_sort).performClick();
        // The popup opened by the sort button is read as the latest popup window of the
        // application.
        PopupWindow grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(grid.isShowing());
        layout(grid.getContentView());
        find(grid.getContentView(), "文创礼品").performClick();
        // Choosing a category closes the popup, and the pager moves to that category's page, which
        // currentPage then reads.
        assertFalse(grid.isShowing());
        RecyclerView gifts = currentPage();
        // The gifts category has no goods, so its data is empty, and the only thing shown is the
        // empty view.
        assertEquals(0, ((BaseQuickAdapter) gifts.getAdapter()).getData().size());
        assertNotNull(gifts.findViewById(R.id.emptyView));
    }

    @Test
    public void productAndCartOpenThePagesTheServerNames() throws Exception {
        main = openShop();
        shop = shopOf(main);
        RecyclerView books = openCategory("图书");
        books.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The product page starts only after some later step, so the test peeks without taking the
        // Intent until one is there.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), product.getComponent().getClassName());
        // The product link carries type 0, the goods id g1 and the logged-in phone number.
        assertEquals("https://edu.example/mall?type=0&entryId=g1&mobile=" + TestUsers.PLAIN, product.getStringExtra("url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, product).setup().get();
        // The WebView must load exactly the url passed in the Intent.
        assertEquals(product.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());

        shop.getView().findViewById(R.id.iv_shop_car).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The cart uses type 2 with an empty entryId, since it belongs to no single product.
        assertEquals("https://edu.example/mall?type=2&entryId=&mobile=" + TestUsers.PLAIN,
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }
}
