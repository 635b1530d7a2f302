/*
 * Walks from a training-home tile through the certification category tree to a course list and
 * into one course. Both category levels are checked by label. Clicking a first-level category and
 * then a second-level one opens the course list, whose single entry shows its progress and opens
 * the course page with its id.
 */
package com.sk.weichat.train;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.study.activity.CourseInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class TrainCertificateClassificationActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The 认证培训 tile shows the category tree; a second-level category lists its courses with progress; a course opens. */
    @Test
    public void browsesCategoriesToACourse() throws Exception {
        MoreActivityTest.tile(TrainHome.layout(TrainHome.open(TestUsers.PLAIN)), "认证培训");
        TrainCertificateClassificationActivity tree = TrainHome.next(TrainCertificateClassificationActivity.class);
        RecyclerView second = tree.findViewById(R.id.rvSecondName);
        // The second-level list fills only after the server answers, so the wait comes before any
        // label lookup.
        StubServerRule.waitFor(() -> second.getAdapter().getItemCount() > 0);
        View root = TrainHome.layout(tree.findViewById(android.R.id.content));
        assertNotNull(TrainHome.find(root, "人力资源"));
        assertNotNull(TrainHome.find(root, "三级人力资源管理师"));

        TrainHome.click(root, "财务");
        TrainHome.click(root, "初级会计");
        TrainingActivity courses = TrainHome.next(TrainingActivity.class);
        RecyclerView rv = courses.findViewById(R.id.rvCurriculumSchedule);
        StubServerRule.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        TrainHome.layout(rv);
        // The wait above only ensures at least one row; this checks that there is exactly one.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertNotNull(TrainHome.find(rv, "学习进度: 0%"));

        TrainHome.click(rv, "财务报表精读");
        assertEquals("c5", TrainHome.started(CourseInfoActivity.class).getStringExtra("channelCode"));
    }
}
