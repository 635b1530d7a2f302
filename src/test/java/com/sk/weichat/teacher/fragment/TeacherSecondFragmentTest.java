/*
 * Checks the teacher catalog fragment and the teacher page it leads to. The fragment gets two
 * teacher types as a channelCodeList JSON argument. teachers waits for the child fragment tagged
 * with a type id and for its list to reach the expected size, and text reads a TextView in a row
 * that is already laid out. The first test switches types, opens a teacher, waits for the page to
 * load the name and three courses, and opens one course. The second test checks the error toast
 * for a teacher id the server lacks.
 */
package com.sk.weichat.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sk.weichat.R;
import com.sk.weichat.Screens;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.study.activity.CourseInfoActivity;
import com.sk.weichat.teacher.activity.TeacherInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherSecondFragmentTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    private static RecyclerView teachers(TeacherSecondFragment types, String typeId, int count) throws Exception {
        // Each type's list lives in a child fragment tagged with the type id, which exists only
        // once that type is shown.
        StubServerRule.waitFor(() -> types.getChildFragmentManager().findFragmentByTag(typeId) != null);
        RecyclerView list = types.getChildFragmentManager().findFragmentByTag(typeId).getView().findViewById(R.id.rv_news);
        StubServerRule.waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * The list must already be laid out; otherwise findViewHolderForAdapterPosition returns null
     * and this line throws a NullPointerException.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTeachersOfEachTypeAndOpensATeachersPage() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        TeacherSecondFragment types = new TeacherSecondFragment();
        Bundle args = new Bundle();
        args.putString("channelCodeList", "[{\"id\":\"tt1\",\"name\":\"管理讲师\"},{\"id\":\"tt2\",\"name\":\"营销讲师\"}]");
        types.setArguments(args);
        FragmentActivity host = Screens.host(types);
        RecyclerView list = teachers(types, "tt1", 2);
        assertEquals("王建国", text(list, 0, R.id.teacherName));
        assertEquals("一级建造师讲师", text(list, 1, R.id.teacherTitle));

        // The tab strip is laid out 200 pixels high so that its second holder exists.
        RecyclerView tabs = types.getView().findViewById(R.id.rv_comment);
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1080, 200);
        assertEquals("营销讲师", text(tabs, 1, R.id.itemName));
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        list = teachers(types, "tt2", 1);
        assertEquals("陈静", text(list, 0, R.id.teacherName));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The row hands only the teacher id t2 to the page, which loads the rest itself.
        assertEquals("t2", intent.getStringExtra("teacherId"));
        TeacherInfoActivity page = Robolectric.buildActivity(TeacherInfoActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.teacherName);
        // The page fills in the name once the server replies, so an empty name means the page has
        // not loaded yet.
        StubServerRule.waitFor(() -> name.getText().length() > 0);
        assertEquals("陈静", name.getText().toString());
        assertEquals("3", ((TextView) page.findViewById(R.id.course_count)).getText().toString());
        RecyclerView courses = page.findViewById(R.id.rv_course);
        // The count of 3 comes with the teacher details, while the course list may fill later, so
        // the list is waited for separately.
        StubServerRule.waitFor(() -> courses.getAdapter() != null && ((BaseQuickAdapter) courses.getAdapter()).getData().size() == 3);
        courses.measure(0, 0);
        courses.layout(0, 0, 1080, 1920);
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent course = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c3", course.getStringExtra("channelCode"));
    }

    @Test
    public void aTeacherTheServerNoLongerHasShowsAnError() throws Exception {
        TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherInfoActivity.class);
        intent.putExtra("teacherId", "t99");
        // t99 is an id the stub server does not have, so the page shows the network-error toast
        // instead of data.
        Robolectric.buildActivity(TeacherInfoActivity.class, intent).setup();
        StubServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
