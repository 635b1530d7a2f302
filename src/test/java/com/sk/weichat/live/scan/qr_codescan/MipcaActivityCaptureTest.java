/*
 * A Robolectric test of opening a room by its code from the live tab. Codes are typed into the
 * scanner's text field and confirmed, not read by the camera. scan() opens the scanner, submits a
 * code and checks that the scanner returned RESULT_OK. It then hands that result to MainActivity
 * by calling receiveResult on the pending request, because Robolectric does not pass results
 * between activities by itself. The home page then acts on the code: it shows a toast for a code
 * that is not a room's, and opens the room for a room link.
 */
package com.sk.weichat.live.scan.qr_codescan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.live.activity.LiveRooms;
import com.sk.weichat.live.activity.LookLiveActivity;
import com.sk.weichat.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {
    /**
     * JUnit gives each test method its own instance, and so its own rule.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void scansARoomsCodeAndOpensTheRoom() throws Exception {
        // Camera and microphone are granted before the scanner opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = LiveRooms.liveTab(TestUsers.PLAIN);

        // a code that is not a room's
        scan(main, "https://example.com/hello");
        // A link without room parameters is refused with a toast.
        assertEquals("扫描失败，请扫描正确的播放二维码", ShadowToast.getTextOfLatestToast());

        MipcaActivityCapture capture = scanner(main);
        // Confirming with the field empty must show the prompt toast, and the scanner must stay
        // open.
        capture.findViewById(R.id.btn_capture_ok).performClick();
        assertEquals("请输入二维码内容", ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isFinishing());

        // The room link carries userid, roomid and isHorizontalScreen. The opened room must
        // receive roomId "ROOM1002" and isHorizontalScreen 1 as intent extras, and it must show
        // that room's anchor.
        scan(main, "https://live.example/room?userid=CC20001&roomid=ROOM1002&isHorizontalScreen=1");
        LookLiveActivity room = LiveRooms.lookLive(main);
        assertEquals("ROOM1002", room.getIntent().getStringExtra("roomId"));
        assertEquals(1, room.getIntent().getIntExtra("isHorizontalScreen", 0));
        assertEquals("周老师", ((TextView) room.findViewById(R.id.tvLiveName)).getText().toString());
    }

    /** Opens the scanner from the live tab's start-live panel. */
    private static MipcaActivityCapture scanner(MainActivity main) throws Exception {
        // This uses the same start-live panel as going live. The always-true wait comes between
        // opening the panel and tapping its scan entry.
        main.findViewById(R.id.ivStartLive).performClick();
        StubServerRule.waitFor(() -> true);
        main.findViewById(R.id.tvScan).performClick();
        return (MipcaActivityCapture) LiveRooms.startedBy(main, MipcaActivityCapture.class);
    }

    /** Scans the code and hands the scanner's result back to the home page. */
    private static void scan(MainActivity main, String code) throws Exception {
        MipcaActivityCapture capture = scanner(main);
        ((EditText) capture.findViewById(R.id.et_capture_code)).setText(code);
        capture.findViewById(R.id.btn_capture_ok).performClick();
        ShadowActivity result = shadowOf(capture);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // Peeking leaves the request in place. The scanner's result code and data are sent back
        // against the same intent the home page started the scanner with.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, result.getResultCode(), result.getResultIntent());
        StubServerRule.waitFor(() -> true);
    }
}
