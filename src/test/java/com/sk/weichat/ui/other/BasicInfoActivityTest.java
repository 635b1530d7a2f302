/*
 * Runs the avatar change from the me tab's person page. A picker dialog starts either the album or
 * the camera, the chosen photo goes through a crop step, and the result is uploaded. The first
 * test writes a small JPEG as the album's pick and feeds each started activity its result through
 * the shadow, then saves. It then logs in again to fetch the avatar URL and compares the served
 * bytes with the written ones. The second test turns on StrictMode's file Uri check, so the
 * camera-to-crop handoff fails if it passes a file Uri.
 */
package com.sk.weichat.ui.other;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.content.Intent;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.me.MeTab;
import com.sk.weichat.ui.MainActivity;
import com.sk.weichat.ui.base.CoreManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.sk.weichat.StubServerRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new avatar from the album is uploaded, saved on the server and comes back at the next login. */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void newAvatarIsUploadedAndKept() throws Exception {
        String phone = "13800012002";
        MainActivity main = MeTab.open(phone, TestUsers.PASSWORD);
        main.findViewById(R.id.rl_person_page).performClick();
        // The controller is kept so the activity can be destroyed at the end of the test.
        ActivityController<BasicInfoActivity> controller = Robolectric.buildActivity(BasicInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        BasicInfoActivity info = controller.get();
        assertEquals("吴头像", ((TextView) info.findViewById(R.id.name_tv)).getText().toString());
        // The view with id birthday_tv shows the user's phone number.
        assertEquals(phone, ((TextView) info.findViewById(R.id.birthday_tv)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        info.findViewById(R.id.avatar_img).performClick();
        // Item 1 of the picker dialog is the album, which starts an ACTION_PICK for a result.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // the user picks a photo from the album
        Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // A 16 by 16 magenta bitmap compressed at quality 90 gives the bytes that the server must
        // later return unchanged.
        photo.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The file goes into the activity's cache dir and is handed back as a file Uri in the pick
        // result's data.
        File picked = new File(info.getCacheDir(), "picked.jpg");
        try (FileOutputStream f = new FileOutputStream(picked)) {
            f.write(jpeg.toByteArray());
        }
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The pick result makes the screen start a crop for a result; the crop's result carries no
        // data.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Returning from the crop starts the upload behind a dialog; the test waits for the dialog
        // to close.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> !uploading.isShowing());

        // Saving sends the profile update; success shows 更新成功 and finishes the screen.
        info.findViewById(R.id.next_step_btn).performClick();
        waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(info.isFinishing());

        // the server keeps the picture: the next login brings its address, which serves the same bytes
        while (shadowOf(info).getNextStartedActivity() != null) {
            // the album and crop screens were started too
        }
        // Once the queue of started activities is drained, a fresh login fetches the user again,
        // and the head URL must lie under the server's upload path.
        TestUsers.logIn(phone, TestUsers.PASSWORD);
        String head = CoreManager.getSelf(info).getHeadUrl();
        assertTrue(head, head.startsWith("https://edu.example/upload/"));
        // A plain OkHttp call fetches that URL, and the body must equal the JPEG written earlier,
        // byte for byte.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(head).build()).execute().body().bytes();
        assertArrayEquals(jpeg.toByteArray(), served);
        // Destroying the screen must leave the picked album file in place.
        controller.destroy();
        assertTrue("the picked album photo stays on the device", picked.exists());
    }

    @Test
    public void aCameraPhotoReachesTheCropWithoutAFileUri() throws Exception {
        // as on a device for an app targeting Android 7 or later: a file:// Uri handed to another app throws
        StrictMode.enableDeathOnFileUriExposure();
        try {
            MainActivity main = MeTab.open("13800012002", TestUsers.PASSWORD);
            main.findViewById(R.id.rl_person_page).performClick();
            BasicInfoActivity info = Robolectric.buildActivity(BasicInfoActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            info.findViewById(R.id.avatar_img).performClick();
            // Item 0 is the camera, which starts a capture for a result whose EXTRA_OUTPUT names
            // where the photo is to be written.
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
            ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
            // The camera result carries no data, since the photo is expected at the EXTRA_OUTPUT
            // Uri.
            shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
            // the crop reads and rewrites the photo the camera was told to write
            ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
            // The crop must get that same Uri as its data; with death on file Uri exposure on, a
            // file Uri would already have thrown when the intent was started.
            assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getData());
        } finally {
            // Turned off in finally so the throwing check does not stay on for later tests in the
            // same process.
            StrictMode.disableDeathOnFileUriExposure();
        }
    }
}
