package com.sk.weichat.ui.huanqiuwangxiao.order;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.train.TrainHome;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The school's order list, as the home's order tile opens it, one tab at a time. */
final class Orders {
    private Orders() {
    }

    /** Opens the order list the way the home's tile does. */
    static View open() {
        return Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)).setup().get().getWindow().getDecorView();
    }

    /** Clicks the tab with this title and returns its page once the server's reply is shown. */
    static View tab(View root, String title) throws Exception {
        TrainHome.click(root, title);
        ViewPager pager = root.findViewById(R.id.vp_shop_content);
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        StubServerRule.waitFor(() -> TrainHome.layout(page).findViewById(R.id.tvTip).getVisibility() == View.VISIBLE
                || ((RecyclerView) page.findViewById(R.id.rv_info)).getChildCount() > 0);
        return TrainHome.layout(page);
    }
}
