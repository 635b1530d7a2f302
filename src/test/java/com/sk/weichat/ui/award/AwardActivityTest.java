/*
 * A Robolectric test of the monthly awards screen. A logged-in user first sees the current month
 * with no entries. The test then picks May 2021 in the date dialog and reads the ranked rows. The
 * dialog's wheels are found by walking its view tree with pickers. turn sets each wheel and
 * reports the change to the wheel's listener, as a real scroll would. Confirming the dialog
 * updates the date label and reloads the rows.
 */
package com.sk.weichat.ui.award;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.Screens;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AwardActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void pickingAMonthShowsThatMonthsAwards() throws Exception {
        // The awards screen needs a logged-in user.
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        AwardActivity award = Robolectric.buildActivity(AwardActivity.class).setup().get();
        TextView name1 = award.findViewById(R.id.user_name1);
        // this month has no awards yet
        StubServerRule.waitFor(() -> "无信息".contentEquals(name1.getText()));

        award.findViewById(R.id.award_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Collects the dialog's wheels in depth-first view order. The test takes index 0 as year
        // and index 1 as month.
        pickers(picker.getWindow().getDecorView(), wheels);
        turn(wheels.get(0), 2021);
        turn(wheels.get(1), 4); // May, months count from 0
        // Screens.withText finds the confirm button by its text.
        Screens.withText(picker.getWindow().getDecorView(), "确定").performClick();

        // The label shows the month as a 1-based number: wheel value 4 becomes "05".
        assertEquals("2021-05", ((TextView) award.findViewById(R.id.award_time)).getText().toString());
        StubServerRule.waitFor(() -> "张晓明".contentEquals(name1.getText()));
        assertEquals("¥500", ((TextView) award.findViewById(R.id.user_award1)).getText().toString());
        assertEquals("李娜", ((TextView) award.findViewById(R.id.user_name2)).getText().toString());
        assertEquals("无信息", ((TextView) award.findViewById(R.id.user_name3)).getText().toString());
        // An empty rank shows the placeholder name and hides its amount.
        assertEquals(View.GONE, award.findViewById(R.id.user_award3).getVisibility());
    }

    /** What a user's scroll of the wheel does: a new value, reported to the listener. */
    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        // setValue alone does not notify the listener, so the listener is called by hand with the
        // old and new values.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    private static void pickers(View v, List<NumberPicker> out) {
        // NumberPicker is itself a ViewGroup. Matching it first stops the walk from descending
        // into its inner views.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pickers(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
