/*
 * Robolectric test that takes an anchor from the live tab into PushActivity, opens the
 * create-preview form and publishes a preview. Publishing is first refused for a missing title and
 * then for a missing cover. The test picks a time, serves the album pick and the crop with fake
 * activity results through answer(), and publishes once the cover upload has finished. It then
 * replays the form's result to the broadcast screen, sees the new row, opens its preview page and
 * deletes it again. Toasts are read from Robolectric's global ShadowToast, so the order of clicks
 * and resets decides which toast a check sees.
 */
package com.sk.weichat.live.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.live.LiveCoverSheetDialog;
import com.sk.weichat.live.LivePreviewItemActionSheetDialog;
import com.sk.weichat.live.PickTimeSheetDialog;
import com.sk.weichat.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateALivePreviewActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void createsAPreviewWithAnUploadedCoverAndDeletesIt() throws Exception {
        // With both permissions granted, starting the live screen does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = LiveRooms.liveTab(TestUsers.ANCHOR);
        PushActivityTest.startLive(main);
        PushActivity push = (PushActivity) LiveRooms.startedBy(main, PushActivity.class);
        RecyclerView previews = push.findViewById(R.id.rvPreviewList);
        // One preview exists before the test starts, so the new one is expected at position 1 and
        // the count at 2.
        StubServerRule.waitFor(() -> previews.getAdapter().getItemCount() == 1);
        push.findViewById(R.id.tvLivePreview).performClick();
        push.findViewById(R.id.btnCreateTrailer).performClick();
        CreateALivePreviewActivity form = (CreateALivePreviewActivity) LiveRooms.startedBy(push, CreateALivePreviewActivity.class);

        // The empty form is checked for its title first; the cover is only asked for once a title
        // is set.
        form.findViewById(R.id.btnPublication).performClick();
        assertEquals("直播标题不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etLiveTitle)).setText("下周三：客户复盘");
        ((EditText) form.findViewById(R.id.etLivePreviewIntroduce)).setText("带上你的客户名单");
        // tomorrow, 19:00
        form.findViewById(R.id.tvChooseLiveTime).performClick();
        // showing returns null if no PickTimeSheetDialog is open, so the click on the time field
        // must have opened one.
        Dialog time = LiveRooms.showing(PickTimeSheetDialog.class);
        ((NumberPicker) time.findViewById(R.id.lvDay)).setValue(1);
        // Only the day picker is changed, so the check that the time ends in 19:00 depends on the
        // starting values of the other pickers.
        time.findViewById(R.id.tvOK).performClick();
        String when = ((TextView) form.findViewById(R.id.tvChooseLiveTime)).getText().toString();
        assertTrue(when, when.endsWith("19:00"));
        form.findViewById(R.id.btnPublication).performClick();
        assertEquals("请上传封面图!", ShadowToast.getTextOfLatestToast());

        // a cover from the album, cropped, then uploaded
        form.findViewById(R.id.ivLiveCover).performClick();
        Dialog cover = LiveRooms.showing(LiveCoverSheetDialog.class);
        cover.findViewById(R.id.btnPhotoAlbum).performClick();
        // The album result has to point at a real, decodable image, so an 8x8 PNG is written to
        // external storage.
        File picture = new File(Environment.getExternalStorageDirectory(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first request is the album, answered with the file's Uri, and the second is the
        // crop, answered OK with no data.
        answer(form, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        answer(form, Activity.RESULT_OK, null);
        StubServerRule.waitFor(() -> !cover.isShowing());
        // publishes once the upload has given the cover (until then the form asks for one)
        StubServerRule.waitFor(() -> {
            ShadowToast.reset();
            form.findViewById(R.id.btnPublication).performClick();
            return !"请上传封面图!".equals(ShadowToast.getTextOfLatestToast());
        });
        // The form closes itself after a successful publish.
        StubServerRule.waitFor(form::isFinishing);

        // back on the broadcast screen the list shows the new preview
        ShadowActivity.IntentForResult created = shadowOf(push).getNextStartedActivityForResult();
        shadowOf(push).receiveResult(created.intent, CreateALivePreviewActivity.SUCCESS, null);
        StubServerRule.waitFor(() -> previews.getAdapter().getItemCount() == 2);
        // rows binds every adapter item, so the title is found even if its row is off screen.
        assertTrue(LiveRooms.rows(previews).contains("下周三：客户复盘"));

        // its 预告 opens its page, then it is deleted again
        LiveRooms.layout(push.getWindow().getDecorView());
        View row = previews.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.ViewTrailer).performClick();
        // The preview page's url carries the new preview's id, which begins with pv.
        assertTrue(LiveRooms.next(push, WebViewActivity.class).getStringExtra("url").startsWith("https://edu.example/h5/livePreview?id=pv"));
        row.findViewById(R.id.moreActoin).performClick();
        // The more button reveals the delete control, so the rows are laid out again before it is
        // clicked.
        LiveRooms.layout(push.getWindow().getDecorView());
        previews.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlDeleteTrailer).performClick();
        Dialog action = LiveRooms.showing(LivePreviewItemActionSheetDialog.class);
        // Tapping the sheet's btnPhotoAlbum button removes the preview, as the count falling back
        // to 1 shows.
        action.findViewById(R.id.btnPhotoAlbum).performClick();
        StubServerRule.waitFor(() -> previews.getAdapter().getItemCount() == 1);
        assertFalse(LiveRooms.rows(previews).contains("下周三：客户复盘"));
    }

    /** Answers the next activity the screen started for a result (the album, then the crop). */
    private static void answer(Activity activity, int resultCode, Intent data) throws Exception {
        // peek leaves the request queued until the screen has started it, and the following get
        // then takes that same request.
        StubServerRule.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        // The condition is already true, so this call is only there for whatever waitFor does
        // while waiting, before the next answer is given.
        StubServerRule.waitFor(() -> true);
    }
}
