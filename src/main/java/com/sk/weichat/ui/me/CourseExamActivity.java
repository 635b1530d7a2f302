/*
 * Shows the course exam screen by inflating its layout, with no logic beyond StackActivity's.
 */
package com.sk.weichat.ui.me;

import android.os.Bundle;

import com.sk.weichat.R;
import com.sk.weichat.ui.base.StackActivity;

public class CourseExamActivity extends StackActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam);
    }
}
