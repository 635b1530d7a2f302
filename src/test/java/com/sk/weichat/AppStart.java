/*
 * Drives a cold start of the app. SplashActivity is built with the launcher intent while the main
 * looper is paused, queued work is run once, and the visible text of the front screen is printed
 * and drawn to a PNG. The StubServerRule field starts the server before the test and drains late
 * replies after it. print walks the view tree depth-first, so the output lists only text that a
 * user could see.
 */
package com.sk.weichat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sk.weichat.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (README: mvn -B test -Dtest=AppStart): MyApplication, then
 * SplashActivity from its MAIN/LAUNCHER intent, against the stand-in server; prints the screen the
 * app shows and saves it as target/app-start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.sk.weichat", SplashActivity.class.getName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The condition is already true, so this only idles the main looper once, running what
        // setup posted.
        StubServerRule.waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        print(root, "  ");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // a dialog in front is what the user sees
            root = dialog.getWindow().getDecorView();
            System.out.println("dialog in front:");
            print(root, "  ");
        }
        // A view that was never laid out has zero size. Clamping each side to at least 1 keeps
        // createBitmap from being asked for a 0 width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
        // Runs the work the start left queued before the rule's after() drains the rest.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void print(View v, String indent) {
        // An invisible or gone view hides its whole subtree, so the walk stops here without
        // visiting the children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
