/*
 * Hosts a list of courses in a screen whose back button closes it. It adds one
 * AlreadyBoughtFragment to flContainer under the tag "F".
 */
package com.sk.weichat.ui.me;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sk.weichat.R;
import com.sk.weichat.alreadybought.AlreadyBoughtFragment;
import com.sk.weichat.ui.base.BaseLoginActivity;

public class CollectCourseActivity extends BaseLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_course);

        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The tag check keeps a recreated activity from stacking a second copy on top of the one
        // the fragment manager restores.
        if (manager.findFragmentByTag("F") == null) {
            transaction.add(R.id.flContainer, new AlreadyBoughtFragment(), "F");
        }
        transaction.commit();

    }
}
