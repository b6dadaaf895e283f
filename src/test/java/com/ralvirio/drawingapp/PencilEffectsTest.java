/*
 * Exercises the converttopencil activity end to end and checks the SketchImage output it relies
 * on. AsyncTask work is held on a paused executor that each test runs on demand, so the screen can
 * be inspected before and after thumbnails render or a save completes. The override is set before
 * and cleared after every test. The first test follows one photo through thumbnails, tapping an
 * effect, the amount slider, reset, a failed and then a successful save, and the back prompt. The
 * others cover having no image and two rules about effect types and amounts.
 */
package com.ralvirio.drawingapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.devs.sketchimage.SketchImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Job 15: the pencil-effects screen, and the effect rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class PencilEffectsTest {

    /**
     * Seven effect types are looped over by both rule tests; type 8 at amount 95 is also what
     * thumbnail 7 must equal.
     */
    private static final int[] USED_TYPES = {0, 1, 2, 3, 6, 8, 9};
    /**
     * This toast is expected both when the output folder is blocked and when there is no image at
     * all.
     */
    private static final String FAILED = "تعذر حفظ الصوره";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Tasks submitted here do not run until runAll is called, which lets a test look at the screen
     * while work is still pending.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void holdBackgroundTasks() {
        // The override only affects tasks executed after it is set, so it must come before any
        // activity is built.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void releaseBackgroundTasks() {
        // The override is cleared before the executor shuts down, so a later test cannot post to a
        // shut-down executor.
        ShadowPausedAsyncTask.overrideExecutor(null);
        background.shutdown();
    }

    @Test
    public void pickedPhotoGetsThumbnailsEffectsSliderResetSaveAndRatePrompt() throws Exception {
        // Under the default graphics mode the picker's photo decodes blank, at the size hinted here.
        File png = tmp.newFile("photo.png");
        // A real PNG file gives the URI something to open, even though its pixels are blank.
        ImageIO.write(new BufferedImage(512, 384, BufferedImage.TYPE_INT_ARGB), "png", png);
        Uri photo = Uri.fromFile(png);
        // These hints fix the size that the shadow BitmapFactory reports when it decodes this URI.
        ShadowBitmapFactory.provideWidthAndHeightHints(photo, 512, 384);
        Intent start = new Intent(context, converttopencil.class)
                .putExtra("imageUri", photo.toString());
        converttopencil screen = Robolectric.buildActivity(converttopencil.class, start).setup().get();

        Bitmap original = shown(screen, R.id.imgtopencil);
        // The scaled photo gets content before the thumbnails are drawn from it.
        original.setPixels(pixels(pattern(1024, 768)), 0, 1024, 0, 0, 1024, 768);
        View row = screen.findViewById(R.id.layout_effects);
        View progress = screen.findViewById(R.id.progress_before_appearing_effect);
        // Before the executor runs, the effects row stays hidden and the progress view is shown in
        // its place.
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());

        // The screen lays out while the thumbnails render.
        shadowOf(getMainLooper()).idle();
        background.runAll();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        for (int id : new int[] {R.id.effect1, R.id.effect2, R.id.effect3, R.id.effect4,
                R.id.effect5, R.id.effect6, R.id.effect7, R.id.effect8}) {
            // Every thumbnail keeps the full 768-pixel height of the shown bitmap instead of being
            // shrunk.
            assertEquals(768, shown(screen, id).getHeight());
        }
        // Thumbnail 7 shows what tapping effect 7 gives, not thumbnail 6's style.
        assertArrayEquals(pixels(effect(original, 8, 95)), pixels(shown(screen, R.id.effect7)));
        assertFalse(Arrays.equals(pixels(shown(screen, R.id.effect6)), pixels(shown(screen, R.id.effect7))));

        screen.findViewById(R.id.effect7).performClick();
        Bitmap tapped = shown(screen, R.id.imgtopencil);
        // The tapped result must be identical to its thumbnail.
        assertArrayEquals(pixels(shown(screen, R.id.effect7)), pixels(tapped));
        assertFalse(Arrays.equals(pixels(original), pixels(tapped)));

        View sliderRow = screen.findViewById(R.id.layoutofseekeffects);
        assertEquals(View.GONE, sliderRow.getVisibility());
        // The settings item toggles the slider row, and the second click below hides it again.
        shadowOf(screen).clickMenuItem(R.id.settings);
        assertEquals(View.VISIBLE, sliderRow.getVisibility());
        ((SeekBar) screen.findViewById(R.id.seek_effect_volume)).setProgress(40);
        // The new image equals type 8 at amount 40 applied to original, so the slider re-renders
        // from the source and not from the tapped image.
        assertArrayEquals(pixels(effect(original, 8, 40)), pixels(shown(screen, R.id.imgtopencil)));
        shadowOf(screen).clickMenuItem(R.id.settings);
        assertEquals(View.GONE, sliderRow.getVisibility());

        shadowOf(screen).clickMenuItem(R.id.reset);
        // Reset must restore the very same Bitmap object, not a copy of it.
        assertSame(original, shown(screen, R.id.imgtopencil));

        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Drawing App Effects");
        // A file standing where the folder goes makes the write fail, and the user is told so.
        folder.getParentFile().mkdirs();
        // A plain file at the folder path makes creating the folder and writing into it fail.
        assertTrue(folder.createNewFile());
        save(screen);
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        // Removing the blocking file lets the second save create the folder.
        assertTrue(folder.delete());
        save(screen);
        assertEquals("تم حفظ الصوره في المعرض", ShadowToast.getTextOfLatestToast());
        File[] saved = folder.listFiles();
        // Exactly one file shows that the failed attempt left nothing behind.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        screen.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // Going back shows the dialog and leaves the screen open rather than finishing it.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withNoImageNothingIsRenderedAndSaveSaysItFailed() {
        // The activity is built without an imageUri extra, so it has no photo to work on.
        converttopencil screen = Robolectric.buildActivity(converttopencil.class).setup().get();
        background.runAll();
        shadowOf(getMainLooper()).idle();
        shadowOf(screen).clickMenuItem(R.id.settings);
        ((SeekBar) screen.findViewById(R.id.seek_effect_volume)).setProgress(40);
        save(screen);
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /**
     * The menu click, then the pending background tasks, then the main-looper work, so the toast
     * exists before the caller reads it.
     */
    private void save(converttopencil screen) {
        shadowOf(screen).clickMenuItem(R.id.save);
        background.runAll();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void amountRunsFromTheSourceToTheFullEffect() {
        Bitmap source = pattern(64, 48);
        for (int type : USED_TYPES) {
            Bitmap none = effect(source, type, 0);
            // Amount 0 must return a new bitmap of the same size with exactly the source's pixels.
            assertNotSame(source, none);
            assertEquals(64, none.getWidth());
            assertEquals(48, none.getHeight());
            int[] src = pixels(source), half = pixels(effect(source, type, 50));
            int[] full = pixels(effect(source, type, 100));
            assertArrayEquals("type " + type, src, pixels(none));
            assertFalse("type " + type, Arrays.equals(src, full));
            for (int i = 0; i < src.length; i++) {
                // Shifts 0, 8, 16 and 24 pick the blue, green, red and alpha bytes. For example,
                // with source 200 and full effect 40, amount 50 must give a value from 40 to 200.
                for (int shift = 0; shift < 32; shift += 8) {
                    int s = src[i] >> shift & 255, h = half[i] >> shift & 255, f = full[i] >> shift & 255;
                    assertTrue("type " + type, h >= Math.min(s, f) && h <= Math.max(s, f));
                }
            }
        }
    }

    @Test
    public void usedTypesGiveDifferentPictures() {
        Bitmap source = pattern(64, 48);
        int[][] full = new int[USED_TYPES.length][];
        for (int i = 0; i < full.length; i++) {
            full[i] = pixels(effect(source, USED_TYPES[i], 100));
            // Each result is compared with every earlier one, which makes 21 pairs for the seven
            // types.
            for (int j = 0; j < i; j++) {
                assertFalse(USED_TYPES[j] + " vs " + USED_TYPES[i], Arrays.equals(full[j], full[i]));
            }
        }
    }

    /** A photo stand-in: colour gradients with a dark square, so that it has both flats and edges. */
    private static Bitmap pattern(int w, int h) {
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // For 64 x 48, the dark square covers x from 17 to 31 and y from 13 to 23.
                boolean square = x > w / 4 && x < w / 2 && y > h / 4 && y < h / 2;
                // Red grows with x, green grows with y, and blue is fixed at 180. For example, x =
                // 32 with w = 64 gives red 32 * 255 / 64 = 127.
                px[y * w + x] = square ? 0xFF202040
                        : 0xFF000000 | (x * 255 / w) << 16 | (y * 255 / h) << 8 | 180;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private Bitmap effect(Bitmap source, int type, int amount) {
        // A new SketchImage is built for each call, so no state carries over between types or
        // amounts.
        return new SketchImage.Builder(context, source).build().getImageAs(type, amount);
    }

    private static Bitmap shown(converttopencil screen, int id) {
        // The cast requires the ImageView to hold a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so pixel (x, y) lands at index y * width + x.
        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return px;
    }
}
