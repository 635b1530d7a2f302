/*
 * Robolectric tests of the anchor's broadcast screen against the stub server. They cover the
 * server refusing a user, the title rule, the end-of-live summary, the replay that is filed,
 * storage access and a viewer in the same room. startLive opens the live tab's start panel and
 * taps the start entry. goLive builds on it: it grants camera and microphone, goes live as
 * NEW_ANCHOR with the prefilled title, and waits until the push layout shows. Going live also
 * starts a permission request activity; later tests either answer it or clear it before they read
 * other started activities.
 */
package com.sk.weichat.live.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.live.LiveBottomSheetDialog;
import com.sk.weichat.live.SharePosterSheetDialog;
import com.sk.weichat.live.bean.RecordDataBean;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own rule.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** An anchor of the seed data whose room exists only once it goes live here. */
    static final String NEW_ANCHOR = "13800000031";

    /** Opens the start-live panel of the live tab and taps 开始直播. */
    static void startLive(MainActivity main) throws Exception {
        // The panel is opened first. The always-true wait sits between the two taps, so the start
        // entry is tapped only after the panel tap's work has been handled.
        main.findViewById(R.id.ivStartLive).performClick();
        StubServerRule.waitFor(() -> true);
        main.findViewById(R.id.tvStartLive).performClick();
    }

    @Test
    public void broadcastsARoomAndEndsOnItsSummary() throws Exception {
        // Camera and microphone are granted first so that only the server decides. The plain user
        // must be refused with the no-permission toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // a user the server does not let go live
        startLive(LiveRooms.liveTab(TestUsers.PLAIN));
        assertEquals("您还没有直播的权限!", ShadowToast.getTextOfLatestToast());

        MainActivity main = LiveRooms.liveTab(NEW_ANCHOR);
        startLive(main);
        PushActivity push = (PushActivity) LiveRooms.startedBy(main, PushActivity.class);
        EditText title = push.findViewById(R.id.room_title);
        // The title field is prefilled for the anchor. Clearing it and tapping start must give the
        // enter-a-title toast, which shows an empty title is refused.
        assertEquals("陈主播的直播间", title.getText().toString());
        title.setText("");
        push.findViewById(R.id.id_to_push).performClick();
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        StubServerRule.waitFor(() -> true);

        title.setText("新品发布会");
        push.findViewById(R.id.id_to_push).performClick();
        // The push layout turns visible once the room is live, and the header then names the
        // anchor.
        StubServerRule.waitFor(() -> push.findViewById(R.id.id_push_layout).getVisibility() == View.VISIBLE);
        assertEquals("主播： 陈主播", ((TextView) push.findViewById(R.id.id_push_username)).getText().toString());
        // Advancing the main looper clock by 12 seconds lets the broadcast run long enough to have
        // a duration for the summary to show.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        StubServerRule.waitFor(() -> true);

        push.findViewById(R.id.id_push_close).performClick();
        StubServerRule.waitFor(() -> true);
        // Closing asks for confirmation in a popup window. The test takes it as the application's
        // latest popup and confirms with its OK button.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.id_choose_dialog_ok).performClick();
        // Confirming starts the summary screen. It must show the anchor's name and the duration
        // "00:00:11", and the push screen must be finishing.
        LiveFinishActivity finish = (LiveFinishActivity) LiveRooms.startedBy(push, LiveFinishActivity.class);
        assertEquals("陈主播", ((TextView) finish.findViewById(R.id.tvLivePusherName)).getText().toString());
        assertEquals("00:00:11\n直播时长", ((TextView) finish.findViewById(R.id.tvLiveRoomTime)).getText().toString());
        assertTrue(push.isFinishing());

        // the broadcast is filed as a replay of the room, under the title given
        AtomicReference<RecordDataBean> records = new AtomicReference<>();
        // Page 1 of the room's records, 10 per page, is fetched using the room id the push screen
        // was started with. The first record must carry the typed title, not the prefilled one.
        NetworkManager.getInstance().getRecordData(push.getIntent().getStringExtra("roomId"), 1, 10, null,
                new ResultSubscriber<RecordDataBean>() {
                    @Override
                    public void onNext(RecordDataBean bean) {
                        records.set(bean);
                    }

                    @Override
                    protected void onError(ResultException e) {
                    }
                });
        StubServerRule.waitFor(() -> records.get() != null);
        assertEquals("新品发布会", records.get().data.get(0).title);
    }

    @Test
    public void storageGrantedWhenGoingLiveGetsThePosterShared() throws Exception {
        PushActivity push = goLive();
        // the anchor allows the storage access going live asked for
        ShadowActivity.IntentForResult ask = shadowOf(push).getNextStartedActivityForResult();
        String[] names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        shadowOf(push).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));

        // With storage allowed, the poster entry of the anchor's share sheet must open the poster
        // sheet.
        push.findViewById(R.id.id_live_share).performClick();
        LiveRooms.showing(LiveBottomSheetDialog.class).findViewById(R.id.id_push_poster).performClick();
        StubServerRule.waitFor(() -> LiveRooms.showing(SharePosterSheetDialog.class) != null);
    }

    @Test
    public void aViewersChatReachesTheAnchorAndTheEndReachesTheViewer() throws Exception {
        PushActivity push = goLive();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(12)); // the room shows in the feed
        shadowOf(push).clearNextStartedActivities(); // the permission request going live made

        // The plain user enters the new room by its feed entry. The joining line must then reach
        // the anchor's chat list as "李娜: 来了".
        LookLiveActivity room = LiveRooms.openRoom(LiveRooms.liveTab(TestUsers.PLAIN), "@陈主播");
        RecyclerView chat = push.findViewById(R.id.id_push_chat_list);
        StubServerRule.waitFor(() -> LiveRooms.rows(chat).contains("李娜: 来了"));

        push.findViewById(R.id.id_push_close).performClick();
        StubServerRule.waitFor(() -> true);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_choose_dialog_ok).performClick();
        // both the anchor's screen and the viewer's room end on the summary
        LiveRooms.next(push, LiveFinishActivity.class);
        LiveRooms.next(room, LiveFinishActivity.class);
        assertTrue(room.isFinishing());
    }

    /** The new anchor goes live with camera and microphone allowed, under the room's own title. */
    private static PushActivity goLive() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = LiveRooms.liveTab(NEW_ANCHOR);
        startLive(main);
        PushActivity push = (PushActivity) LiveRooms.startedBy(main, PushActivity.class);
        push.findViewById(R.id.id_to_push).performClick();
        StubServerRule.waitFor(() -> push.findViewById(R.id.id_push_layout).getVisibility() == View.VISIBLE);
        return push;
    }
}
