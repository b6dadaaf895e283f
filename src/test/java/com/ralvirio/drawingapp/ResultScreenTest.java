/*
 * Saves a PNG, stores its path in the theme preferences, registers Picasso's content provider, and
 * then builds drawingResultShow. The first test waits for the image to load, then checks the share
 * and wallpaper choosers, the toast for a missing app, and accepting the rating dialog on back.
 * The second test checks that declining the rating finishes the screen, and that a stored rating
 * flag skips the dialog entirely.
 */
package com.ralvirio.drawingapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Job 14: the result screen shows the saved drawing, shares it, and asks for a rating. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    private drawingResultShow screen;

    @Before
    public void openWithSavedDrawing() throws Exception {
        // External storage is rooted at the public storage root, so paths from both Environment
        // calls resolve under one tree.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Drawing App");
        dir.mkdirs();
        File saved = new File(dir, "123.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            // A blank 20 x 10 PNG is enough for Picasso to decode into a drawable.
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the path is stored before the activity reads it during
        // setup.
        app.getSharedPreferences("theme", Context.MODE_PRIVATE).edit().putString("themevalue", saved.toString()).commit();
        // Picasso takes its context from this provider, registered under the application id plus
        // the provider suffix.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ralvirio.drawingapp.com.squareup.picasso");
        screen = Robolectric.buildActivity(drawingResultShow.class).setup().get();
    }

    @Test
    public void showsSharesAndRates() throws InterruptedException {
        ImageView shown = screen.findViewById(R.id.imgshare);
        // Picasso decodes the file on its own thread, so the wait is in real time.
        for (int i = 0; i < 200 && shown.getDrawable() == null; i++) {
            Thread.sleep(50);
            // Advancing the main looper runs the due callbacks, which is how Picasso's decoded
            // result reaches the view.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(shown.getDrawable());

        screen.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file must be exposed through the app's FileProvider authority rather than as
        // a plain file path.
        assertEquals("com.ralvirio.drawingapp.provider", shared.getAuthority());

        screen.findViewById(R.id.wallpaper).performClick();
        Intent useAs = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("android.intent.action.ATTACH_DATA", useAs.getAction());

        // No app with that package is installed, so the share ends in a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.whatsapp).performClick();
        assertEquals("التطبيق غير موجود علي جهازك", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        screen.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Accepting stores rate value 1 and starts a VIEW intent, while the screen stays open.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, screen.getSharedPreferences("saverate", Context.MODE_PRIVATE).getInt("ratevalue", 0));
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void leavingFollowsTheRateFlag() {
        // The button handler ignores its view argument, so null is enough to trigger leaving.
        screen.finishshowimage(null);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining finishes the screen and leaves the stored rating at its default of 0.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(0, screen.getSharedPreferences("saverate", Context.MODE_PRIVATE).getInt("ratevalue", 0));

        drawingResultShow rated = Robolectric.buildActivity(drawingResultShow.class).setup().get();
        // The preference is shared across activities, so setting it here affects the back press
        // below.
        rated.getSharedPreferences("saverate", Context.MODE_PRIVATE).edit().putInt("ratevalue", 1).commit();
        // Resetting clears the latest dialog, so a null result proves the rated screen showed
        // none.
        ShadowDialog.reset();
        rated.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(rated.isFinishing());
    }
}
