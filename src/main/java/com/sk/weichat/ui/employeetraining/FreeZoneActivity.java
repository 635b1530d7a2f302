/*
 * Only sets its content view from a fixed layout and holds no other state or logic.
 */
package com.sk.weichat.ui.employeetraining;

import android.os.Bundle;

import com.sk.weichat.R;
import com.sk.weichat.ui.base.StackActivity;

public class FreeZoneActivity extends StackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_zone);
    }
}
