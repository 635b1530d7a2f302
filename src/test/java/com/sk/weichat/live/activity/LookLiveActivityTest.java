/*
 * Robolectric tests that drive the viewer's live room against the stub server. Each test first
 * enters the same seeded room from the live feed as the plain user through openAnchorsRoom. It
 * then taps a room control and checks the dialogs, chat rows, toasts or started activities that
 * result. Server replies arrive asynchronously, so results are awaited with
 * StubServerRule.waitFor, and some wait conditions also advance the main looper's clock so timers
 * and countdowns can run. The lottery test depends on call order: it logs in with another number
 * and enables the room's lottery before the viewer opens the room.
 */
package com.sk.weichat.live.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.Screens;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.live.BelatedLotteryDialog;
import com.sk.weichat.live.GiftProviderBottomSheetDialog;
import com.sk.weichat.live.LiveLotteryCouponSheetDialog;
import com.sk.weichat.live.LivePlayBottomSheetDialog;
import com.sk.weichat.live.LivePusherSheetDialog;
import com.sk.weichat.live.LivePusherShopSheetDialog;
import com.sk.weichat.live.LiveViewerSheetDialog;
import com.sk.weichat.live.PullDownLotteryDialog;
import com.sk.weichat.live.SharePosterSheetDialog;
import com.sk.weichat.live.TextMsgInputDialog;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.view.LoadingDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LookLiveActivityTest {
    /**
     * JUnit builds a new test-class instance for every test method, so each test gets its own rule
     * instance.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** Opens 林老师's room (only these tests use it) from the live feed as the plain user. */
    private static LookLiveActivity openAnchorsRoom() throws Exception {
        // The room is picked by the title of its feed entry. The name check makes the test fail
        // here if that entry leads to a different anchor's room.
        LookLiveActivity room = LiveRooms.openRoom(LiveRooms.liveTab(TestUsers.PLAIN), "客户经营的秘诀");
        assertEquals("林老师", ((TextView) room.findViewById(R.id.tvLiveName)).getText().toString());
        return room;
    }

    @Test
    public void watchesARoomFromTheFeedAndChats() throws Exception {
        LookLiveActivity room = openAnchorsRoom();
        RecyclerView chat = room.findViewById(R.id.id_push_chat_list);
        // The chat list fills asynchronously, so the test polls until the seeded joining row
        // appears. The welcome row is then checked once without waiting. Rows read as "sender:
        // text", for example "李娜: 来了".
        StubServerRule.waitFor(() -> LiveRooms.rows(chat).contains("李娜: 来了"));
        assertTrue(LiveRooms.rows(chat).contains("欢迎来到直播间"));

        // The input field is found by searching the dialog's view tree, not by id, using findEdit.
        room.findViewById(R.id.rtmproom_chat_btn).performClick();
        Dialog input = LiveRooms.showing(TextMsgInputDialog.class);
        EditText text = findEdit(input.getWindow().getDecorView());
        // A whitespace-only message must be refused: after tapping send, the dialog is still
        // showing.
        text.setText("  ");
        Screens.withText(input.getWindow().getDecorView(), "发送").performClick();
        assertTrue(input.isShowing());
        // A real message is sent. The wait ends only when it shows in the chat as "李娜: 老师好", and
        // only then is the input dialog expected to be closed.
        text.setText("老师好");
        Screens.withText(input.getWindow().getDecorView(), "发送").performClick();
        StubServerRule.waitFor(() -> LiveRooms.rows(chat).contains("李娜: 老师好"));
        assertFalse(input.isShowing());

        // After two taps the count must read "2", so each tap counts once and this room starts the
        // count at zero.
        room.findViewById(R.id.id_live_like).performClick();
        room.findViewById(R.id.id_live_like).performClick();
        assertEquals("2", ((TextView) room.findViewById(R.id.tvLikeCount)).getText().toString());
    }

    @Test
    public void sendsAGiftAndSeesItInTheAudienceList() throws Exception {
        LookLiveActivity room = openAnchorsRoom();
        // The gift button is tapped again on every poll until the gift sheet shows. This way the
        // test does not depend on how many taps the room needs before it opens the sheet.
        StubServerRule.waitFor(() -> {
            room.findViewById(R.id.id_live_gift).performClick();
            return LiveRooms.showing(GiftProviderBottomSheetDialog.class) != null;
        });
        View sheet = LiveRooms.showing(GiftProviderBottomSheetDialog.class).getWindow().getDecorView();
        // A layout pass runs before view holders are looked up, and again after a gift is
        // selected, because a RecyclerView only binds holders for positions it has laid out.
        LiveRooms.layout(sheet);
        RecyclerView gifts = sheet.findViewById(R.id.rvGiftList);
        // The gift at adapter position 2, the third one, is selected first. Then the give-away
        // button in that same row is pressed.
        gifts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.gift_img).performClick();
        LiveRooms.layout(sheet);
        gifts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnGiveAway).performClick();
        // A real half-second pause and an always-true wait come before the sheet is dismissed,
        // giving the send request time to finish.
        Thread.sleep(500);
        StubServerRule.waitFor(() -> true);
        LiveRooms.showing(GiftProviderBottomSheetDialog.class).dismiss();

        room.findViewById(R.id.btnGetViewer).performClick();
        StubServerRule.waitFor(() -> LiveRooms.showing(LiveViewerSheetDialog.class) != null);
        String viewers = LiveRooms.rows(LiveRooms.showing(LiveViewerSheetDialog.class).findViewById(R.id.rvViewer));
        // After the gift, the audience list must contain the row "1 李娜 10". The list text is
        // passed as the assertion message, so a failure prints every row.
        assertTrue(viewers, viewers.contains("1 李娜 10"));
    }

    @Test
    public void showsTheRoomsProductsAndOpensOneInTheMall() throws Exception {
        LookLiveActivity room = openAnchorsRoom();
        room.findViewById(R.id.id_live_shop).performClick();
        // The product sheet opens only after its data loads, so the test waits for it. Its heading
        // must count two products.
        StubServerRule.waitFor(() -> LiveRooms.showing(LivePusherShopSheetDialog.class) != null);
        Dialog sheet = LiveRooms.showing(LivePusherShopSheetDialog.class);
        assertEquals("直播商品(2)", ((TextView) sheet.findViewById(R.id.tvLivingProduct)).getText().toString());
        RecyclerView list = sheet.findViewById(R.id.rl_livingProducts);
        assertTrue(LiveRooms.rows(list).contains("《高效能团队》"));
        LiveRooms.layout(sheet.getWindow().getDecorView());
        // Recommending the product at position 0 opens the mall page. Its url must carry both that
        // product's entryId g1 and the room id ROOM1004.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnRecommend).performClick();
        WebViewActivity web = (WebViewActivity) LiveRooms.startedBy(room, WebViewActivity.class);
        String url = web.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("mall?type=0&entryId=g1") && url.contains("roomId=ROOM1004"));
    }

    @Test
    public void drawsTheLotteryOnceAndClaimsTheLateCoupon() throws Exception {
        // the anchor opens the lottery of the room
        AtomicBoolean opened = new AtomicBoolean();
        // This login and the enable call run before the viewer enters, so the room already has an
        // open lottery when it loads. The subscriber only sets the flag and ignores errors, so a
        // failed call shows up as a wait that is never met.
        TestUsers.logIn("13800000032", TestUsers.PASSWORD);
        NetworkManager.getInstance().enableLottery("ROOM1004", null, new ResultSubscriber() {
            @Override
            public void onNext(Object o) {
                opened.set(true);
            }

            @Override
            protected void onError(ResultException e) {
            }
        });
        StubServerRule.waitFor(opened::get);

        LookLiveActivity room = openAnchorsRoom();
        View lottery = room.findViewById(R.id.id_lottery);
        // The lottery icon turns visible only once the room has loaded the open lottery, so it is
        // polled before being tapped.
        StubServerRule.waitFor(() -> lottery.getVisibility() == View.VISIBLE);
        lottery.performClick();
        StubServerRule.waitFor(() -> LiveRooms.showing(LiveLotteryCouponSheetDialog.class) != null);
        LiveRooms.showing(LiveLotteryCouponSheetDialog.class).findViewById(R.id.btnStart).performClick();
        // Each poll advances the main looper clock by one second, which lets the draw's delayed
        // steps run until the result dialog appears.
        StubServerRule.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return LiveRooms.showing(PullDownLotteryDialog.class) != null;
        });
        LiveRooms.showing(PullDownLotteryDialog.class).findViewById(R.id.btnGet).performClick();
        // A second tap after claiming must be refused with the already-drawn toast, which shows
        // one viewer gets one draw.
        lottery.performClick();
        StubServerRule.waitFor(() -> "本次已抽奖!".equals(ShadowToast.getTextOfLatestToast()));

        // the late-arrival coupon can be claimed once its countdown has run out
        TextView countdown = room.findViewById(R.id.tvCountDownForLottery);
        // While the late coupon is counting down, its label ends with "后领".
        assertTrue(countdown.getText().toString(), countdown.getText().toString().endsWith("后领"));
        // Each poll advances the clock by 30 seconds until the label switches to "立即领取".
        StubServerRule.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            return "立即领取".equals(countdown.getText().toString());
        });
        Thread.sleep(500);
        countdown.performClick();
        LiveRooms.showing(BelatedLotteryDialog.class).findViewById(R.id.btnGetBelated).performClick();
        // After the late coupon is claimed, the label must read "已领取" and the latest toast must be
        // "领取成功".
        StubServerRule.waitFor(() -> "已领取".equals(countdown.getText().toString()));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesThePosterAndCopiesTheLink() throws Exception {
        // Storage access is granted before the room opens so that saving the poster can succeed.
        // The poster test below runs without this grant and expects failure.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LookLiveActivity room = openAnchorsRoom();
        room.findViewById(R.id.id_live_share).performClick();
        Dialog share = LiveRooms.showing(LivePlayBottomSheetDialog.class);
        // Copying the link puts the room's replay page address, carrying roomId ROOM1004, on the
        // system clipboard.
        share.findViewById(R.id.id_push_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://edu.example/h5/liveRecords?roomId=ROOM1004",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The share sheet is opened a second time for the poster action.
        room.findViewById(R.id.id_live_share).performClick();
        LiveRooms.showing(LivePlayBottomSheetDialog.class).findViewById(R.id.id_push_poster).performClick();
        StubServerRule.waitFor(() -> LiveRooms.showing(SharePosterSheetDialog.class) != null);
        LiveRooms.showing(SharePosterSheetDialog.class).findViewById(R.id.btnLoad).performClick();
        // The save toast is read right after the tap, with no wait in between.
        assertEquals("图片已保存至相册!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePosterWithoutStorageAccessEndsItsWait() throws Exception {
        LookLiveActivity room = openAnchorsRoom();
        room.findViewById(R.id.id_live_share).performClick();
        LiveRooms.showing(LivePlayBottomSheetDialog.class).findViewById(R.id.id_push_poster).performClick();
        // Without storage access the poster fails. The wait needs both the failure toast and no
        // loading dialog, so a loading dialog left open after the failure makes the test time out.
        StubServerRule.waitFor(() -> "获取海报失败!".equals(ShadowToast.getTextOfLatestToast())
                && LiveRooms.showing(LoadingDialog.class) == null);
    }

    @Test
    public void opensTheAnchorsPageWithItsReplays() throws Exception {
        LookLiveActivity room = openAnchorsRoom();
        room.findViewById(R.id.anchor_iv_head_icon).performClick();
        // Tapping the anchor's avatar opens the anchor sheet, and its main-page link starts the
        // anchor's page activity.
        LiveRooms.showing(LivePusherSheetDialog.class).findViewById(R.id.tvJumpMainPage).performClick();
        PusherMainPageActivity page = (PusherMainPageActivity) LiveRooms.startedBy(room, PusherMainPageActivity.class);
        TextView name = page.findViewById(R.id.tvPuserName);
        // The anchor's name loads asynchronously, so the test waits for any text before comparing
        // it exactly.
        StubServerRule.waitFor(() -> name.getText().length() > 0);
        assertEquals("林老师", name.getText().toString());
        assertTrue(LiveRooms.rows(page.findViewById(R.id.rvLiveList)).contains("客户分层实战"));
    }

    /**
     * Searches the view tree depth-first in child order and returns the first EditText it finds.
     * It returns null when the tree has none, which makes the caller fail with a
     * NullPointerException on first use.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
