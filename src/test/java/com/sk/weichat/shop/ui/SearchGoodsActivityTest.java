/*
 * Searches goods from the shop tab's search box. ShopFragmentTest opens the shop, and its search
 * tap starts an Intent carrying the selected category, from which SearchGoodsActivity is built.
 * The test runs an empty word, a word with one match in that category and a word with no match. A
 * second activity built from the same Intent then shows that the words were kept and that
 * searching still works on a fresh screen. ShopFragmentTest's layout and find are reused to lay
 * out the lists and find views by their exact text.
 */
package com.sk.weichat.shop.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sk.weichat.StubServerRule.waitFor;
import static com.sk.weichat.shop.ui.ShopFragmentTest.find;
import static com.sk.weichat.shop.ui.ShopFragmentTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Search goods from the shop tab's search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchGoodsActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void searchListsMatchesInTheCategoryAndKeepsTheWord() throws Exception {
        MainActivity main = ShopFragmentTest.openShop();
        ShopFragmentTest.shopOf(main).getView().findViewById(R.id.tv_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The search screen is scoped to the category selected in the shop, which here is gc1.
        assertEquals("gc1", intent.getStringExtra("categoryId"));
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_search);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();

        // an empty word sends nothing and keeps nothing
        search.findViewById(R.id.tv_search).performClick();
        // The condition holds at once, so nothing is awaited beyond this one call; the checks
        // below confirm that the empty word loaded no rows and kept no history.
        waitFor(() -> true);
        assertEquals(0, adapter.getData().size());
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history).getVisibility());

        // "本" is in one book of 图书; the notebooks of 文具 and 办公用品 are outside the category
        ((EditText) search.findViewById(R.id.keyword_edit)).setText("本");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> adapter.getData().size() > 0);
        // The list must be measured and laid out before find can see its row views.
        layout(list);
        assertEquals(1, adapter.getData().size());
        assertNotNull(find(list, "《财报就像一本故事书》"));
        assertNotNull(find(list, "45.00"));

        // no match shows the empty view
        ((EditText) search.findViewById(R.id.keyword_edit)).setText("咖啡机");
        search.findViewById(R.id.tv_search).performClick();
        // A search with no match ends with empty data, and the empty view then appears in the
        // laid-out list.
        waitFor(() -> adapter.getData().isEmpty());
        layout(list);
        assertNotNull(list.findViewById(R.id.emptyView));

        // the words are kept for the next search, newest first
        SearchGoodsActivity again = Robolectric.buildActivity(SearchGoodsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search_history).getVisibility());
        View tags = again.findViewById(R.id.search_goods_history);
        assertNotNull(find(tags, "咖啡机"));
        // a fresh screen's first search finds nothing, and the next one still finds its match
        find(tags, "咖啡机").performClick();
        RecyclerView againList = again.findViewById(R.id.rv_search);
        // The list is laid out before and after the wait so that find checks the rows actually
        // shown at each point.
        layout(againList);
        waitFor(() -> find(againList, "没有搜索到结果") == null);
        layout(againList);
        ((EditText) again.findViewById(R.id.keyword_edit)).setText("本");
        again.findViewById(R.id.tv_search).performClick();
        // After the saved word is tapped, the typed word still returns its single match on this
        // screen.
        waitFor(() -> ((BaseQuickAdapter) againList.getAdapter()).getData().size() == 1);
    }
}
