/*
 * Robolectric tests of the audio-book player screen. Before each test a real MusicPlayerService is
 * created and registered as the binder any bind to that service gets, and the shadow media player
 * is set up so every track lasts 3 s. The book helper clicks a title on the home, builds the
 * player activity and waits until the player is bound. The tests then advance the main looper past
 * a track's end to check what follows: the next play-list track for a member, a buy prompt for a
 * non-member. They also check the speed sheet, the floating player, the member-only mind map and
 * transcript, and a tap made while the book loads.
 */
package com.sk.weichat.ui.fandeng;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.train.TrainHome;
import com.sk.weichat.ui.fandeng.audio.MusicPlayerService;
import com.lzf.easyfloat.EasyFloat;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FanDengRadioDetailActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /**
     * Created in device and destroyed in stopService, so each test gets its own service.
     */
    private ServiceController<MusicPlayerService> service;

    /** The device: every stream is a 3 s track, and the music service binds the way the system binds it. */
    @Before
    public void device() {
        // Every data source reports a 3000 ms duration and a zero preparation delay, so a track
        // prepares at once and ends after 3 s of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        service = Robolectric.buildService(MusicPlayerService.class).create();
        // The service's own onBind binder is registered for its component, so the activity's
        // bindService reaches this instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicPlayerService.class), service.get().onBind(new Intent()));
    }

    @After
    public void stopService() {
        service.destroy();
    }

    /** A member's track plays through the service and the next one in the play list follows; speed sheet; floating player on leaving. */
    @Test
    public void memberHearsTheNextTrackWhenOneEnds() throws Exception {
        View home = FanDengHome.open(TestUsers.ANCHOR);
        // Opens the first book, which lists it in the play list.
        ActivityController<FanDengRadioDetailActivity> first = book(home, "非暴力沟通");
        listed(first.get(), "非暴力沟通");
        // Closes the first screen fully before the second book is opened.
        first.pause().stop().destroy();
        FanDengRadioDetailActivity player = book(home, "刻意练习").get();
        // The cover view has a drawable once the album loads.
        assertNotNull(((ImageView) player.findViewById(R.id.ivCover)).getDrawable()); // the album's picture
        // The second book joins the list while the first stays in it, so the list holds both
        // titles.
        listed(player, "刻意练习", "非暴力沟通");

        View play = player.findViewById(R.id.act_audio_player_button_playId);
        play.performClick();
        // The play button becomes selected when playback starts.
        StubServerRule.waitFor(play::isSelected);
        // Four seconds of main looper time passes the 3 s track, so the track completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After the end, the next track in the list loads and keeps playing.
        StubServerRule.waitFor(() -> "非暴力沟通".equals(text(player, R.id.tvTitle)) && play.isSelected());

        player.findViewById(R.id.audio_speed).performClick();
        View speeds = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        speeds.findViewById(R.id.rb150).performClick();
        speeds.findViewById(R.id.btnSure).performClick();
        // Choosing 1.5 and confirming sets the speed button's label.
        assertEquals("1.5\u2169", text(player, R.id.btnSpeed));

        // Overlay permission is granted so that leaving the screen can show the floating player.
        ShadowSettings.setCanDrawOverlays(true);
        player.onBackPressed();
        assertTrue(player.isFinishing());
        // The floating window is looked up by the activity's FLOAT_TAG. Clicking its cover reopens
        // the player for the album that was playing.
        EasyFloat.getAppFloatView(FanDengRadioDetailActivity.FLOAT_TAG).findViewById(R.id.ivCover_float).performClick();
        assertEquals("fdb2", TrainHome.started(FanDengRadioDetailActivity.class).getStringExtra("albumThrid"));
    }

    /** The gates: no mind map or transcript without membership, and a buy prompt when the trial ends. */
    @Test
    public void nonMemberGetsTheBuyPromptWhenTheTrialEnds() throws Exception {
        // A non-member opens the book.
        FanDengRadioDetailActivity player = book(FanDengHome.open(TestUsers.PLAIN), "非暴力沟通").get();
        // A non-member gets the mind map and transcript buttons disabled.
        assertFalse(player.findViewById(R.id.ivXmind).isEnabled());
        assertFalse(player.findViewById(R.id.ivText).isEnabled());

        View play = player.findViewById(R.id.act_audio_player_button_playId);
        play.performClick();
        StubServerRule.waitFor(play::isSelected);
        // Passing the 3 s track ends the trial for a non-member.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The prompt is in a popup window, so it is found through the window roots rather than the
        // activity.
        StubServerRule.waitFor(() -> popup("试听结束购买樊登读书年卡会员即可畅听此书") != null);
        TrainHome.click(popup("试听结束购买樊登读书年卡会员即可畅听此书"), "立即购买");
        assertEquals("https://edu.example/h5/fandeng/yearcard", TrainHome.started(WebViewActivity.class).getStringExtra("url"));
        // The trial's end also stops playback.
        assertFalse(play.isSelected());
    }

    /** A member opens the book's mind map and transcript. */
    @Test
    public void memberOpensTheMindMapAndTranscript() throws Exception {
        FanDengRadioDetailActivity player = book(FanDengHome.open(TestUsers.ANCHOR), "非暴力沟通").get();
        player.findViewById(R.id.ivXmind).performClick();
        // The mind map opens only after a request returns, so the started activity is polled for.
        StubServerRule.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent map = TrainHome.started(WebViewActivity.class);
        assertEquals("思维导图", map.getStringExtra("title"));
        assertEquals("https://edu.example/files/fdp201_mind.png", map.getStringExtra("url"));

        player.findViewById(R.id.ivText).performClick();
        StubServerRule.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent text = TrainHome.started(WebViewActivity.class);
        assertEquals("文字稿", text.getStringExtra("title"));
        // The transcript is passed as HTML in the intent rather than as a URL.
        assertTrue(text.getStringExtra("htmlData").contains("<h2>非暴力沟通</h2>"));
    }

    /** A member who taps the mind map while the book is still loading stays on the book's screen. */
    @Test
    public void mindMapTappedWhileTheBookLoads() throws Exception {
        // The screen is built right after the click, before the book has loaded, so the mind map
        // tap below comes early.
        TrainHome.click(FanDengHome.open(TestUsers.ANCHOR), "非暴力沟通");
        FanDengRadioDetailActivity player = Robolectric.buildActivity(FanDengRadioDetailActivity.class,
                TrainHome.started(FanDengRadioDetailActivity.class)).setup().get();
        player.findViewById(R.id.ivXmind).performClick();
        StubServerRule.waitFor(() -> "非暴力沟通".equals(text(player, R.id.tvTitle)));
        // The early tap must not close the screen.
        assertFalse(player.isFinishing());
    }

    /** Clicks the book on the home and waits until its screen shows it with the player bound. */
    private static ActivityController<FanDengRadioDetailActivity> book(View home, String name) throws Exception {
        TrainHome.click(home, name);
        ActivityController<FanDengRadioDetailActivity> c = Robolectric.buildActivity(FanDengRadioDetailActivity.class,
                TrainHome.started(FanDengRadioDetailActivity.class)).setup();
        // The speed label moving off its "倍速" placeholder is what marks the player as bound here.
        StubServerRule.waitFor(() -> name.equals(text(c.get(), R.id.tvTitle)) && !"倍速".equals(text(c.get(), R.id.btnSpeed)));
        return c;
    }

    /** Opens the play list (which adds the book to its top) and waits until it shows these names; closes it. */
    private static void listed(FanDengRadioDetailActivity player, String... names) throws Exception {
        player.findViewById(R.id.act_audio_player_audion_listId).performClick();
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each name must be present; their order is not checked.
        StubServerRule.waitFor(() -> {
            for (String n : names) {
                if (TrainHome.find(TrainHome.layout(list), n) == null) {
                    return false;
                }
            }
            return true;
        });
        // Closes the sheet so later clicks reach the player screen.
        list.findViewById(R.id.ivClose).performClick();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown window (a popup included) with this text, or null. */
    private static View popup(String text) {
        // Reads WindowManagerGlobal's private "mViews" list by reflection to reach every window
        // root, including popups that are not under the activity's decor view.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        // Returns the first root in list order that contains the text.
        for (View v : roots) {
            if (TrainHome.find(v, text) != null) {
                return v;
            }
        }
        return null;
    }
}
