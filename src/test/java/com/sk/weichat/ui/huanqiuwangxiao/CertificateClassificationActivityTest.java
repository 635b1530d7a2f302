/*
 * Exercises the certificate split tile against the stub server. It opens the school home as the
 * plain user and taps slot 0. It waits for the classification screen to list "初级会计通关班" beside the
 * "会计" category. It then taps the class and checks that the details screen is started with that
 * class's ProductClassBean as the "DATA" extra.
 */
package com.sk.weichat.ui.huanqiuwangxiao;

import android.view.View;

import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.bean.ProductClassBean;
import com.sk.weichat.train.TrainHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CertificateClassificationActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The certificate tile lists categories and their classes; a class opens its details. */
    @Test
    public void classOfACategoryOpensItsDetails() throws Exception {
        SchoolHome.tile(SchoolHome.open(TestUsers.PLAIN), 0);
        View root = TrainHome.next(CertificateClassificationActivity.class).getWindow().getDecorView();
        // The list fills only after a server reply, so the test waits on the class title first;
        // "会计" is checked only once that has appeared.
        StubServerRule.waitFor(() -> TrainHome.find(TrainHome.layout(root), "初级会计通关班") != null);
        assertNotNull(TrainHome.find(TrainHome.layout(root), "会计"));

        TrainHome.click(root, "初级会计通关班");
        // Only the started intent is read and the details screen is never built, so this checks
        // what is handed over, down to the first course id "3003".
        ProductClassBean data = (ProductClassBean) TrainHome.started(ClassDetailsActivity.class).getSerializableExtra("DATA");
        assertEquals("初级会计通关班", data.title);
        assertEquals("3003", data.courseCategoryLists.get(0).courseId);
    }
}
