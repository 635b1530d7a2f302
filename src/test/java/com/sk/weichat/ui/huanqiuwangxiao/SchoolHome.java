package com.sk.weichat.ui.huanqiuwangxiao;

import android.content.Intent;
import android.view.View;

import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.train.TrainHome;
import com.sk.weichat.ui.fandeng.FanDengHome;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the online-school tests: the home the "环球网校" tile opens, and its split tiles. */
public final class SchoolHome {
    private SchoolHome() {
    }

    /** Logs in and opens the home the way the training tile does; waits for the first category's classes. */
    public static View open(String phone) throws Exception {
        TestUsers.logIn(phone, TestUsers.PASSWORD);
        HuanQiuWangXiaoActivity home = Robolectric.buildActivity(HuanQiuWangXiaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuanQiuWangXiaoActivity.class)).setup().get();
        View root = home.getWindow().getDecorView();
        StubServerRule.waitFor(() -> TrainHome.find(TrainHome.layout(root), "一级建造师精品班") != null);
        return root;
    }

    /** Clicks the split tile in this slot (0 certificates, 1 study centre, 2 orders). */
    public static void tile(View root, int slot) {
        FanDengHome.tile(root, slot);
    }
}
