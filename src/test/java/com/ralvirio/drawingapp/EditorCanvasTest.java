/*
 * Robolectric tests of drawingActivity's canvas. They cover the page the editor starts on (plain
 * white, a stored coloring page, or a picked photo), a background colour, picked images used as
 * background or as an item, adding and formatting text, and the back-press leave message. The
 * field a holds the activity from the latest open call, and the helpers read views from it, so
 * each test calls open first. storePage must run before open, because the editor reads the stored
 * index when it is created.
 */
package com.ralvirio.drawingapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

/** Jobs 4, 7, 8, 9 and 13: the editor's canvas starts, background, images, text and leaving. */
@RunWith(RobolectricTestRunner.class)
public class EditorCanvasTest {

    /**
     * Set by open; every view helper reads from this activity.
     */
    private drawingActivity a;

    private drawingActivity open(Intent intent) {
        a = Robolectric.buildActivity(drawingActivity.class, intent).setup().get();
        return a;
    }

    private drawingActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), drawingActivity.class));
    }

    /**
     * commit writes synchronously, so the index is already stored when open builds the activity.
     */
    private void storePage(int index) {
        RuntimeEnvironment.getApplication().getSharedPreferences("saveback", Context.MODE_PRIVATE)
                .edit().putInt("savenumofmybackortrans", index).commit();
    }

    private PhotoEditorView canvas() {
        return a.findViewById(R.id.photoEditorView);
    }

    /**
     * Assumes the canvas background is a ColorDrawable. Any other kind fails the test with a
     * ClassCastException.
     */
    private int bgColor() {
        return ((ColorDrawable) canvas().getBackground()).getColor();
    }

    private int color(int id) {
        return a.getResources().getColor(id);
    }

    private void click(int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    /**
     * A RecyclerView makes holders only during layout. The list is therefore scrolled, measured at
     * 1000 by 200 and laid out before the holder is looked up; without this,
     * findViewHolderForAdapterPosition would return null.
     */
    private void tapItem(int list, int position) {
        RecyclerView rv = a.findViewById(list);
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 200);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private int visibility(int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * A PNG of the given size behind a content Uri, as a picker hands it over. Robolectric's
     * MediaStore.getBitmap reads the size from the hint; ImageView.setImageURI decodes the stream.
     */
    private static Uri photo(int width, int height) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", png);
        // The width is part of the Uri, so photos of different sizes get separate Uris and
        // separate size hints.
        Uri uri = Uri.parse("content://photos/picked/" + width);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, width, height);
        return uri;
    }

    /** Types a text, adds it, and returns the TextView put on the canvas. */
    private TextView addText(String text) {
        click(R.id.txtadd);
        assertEquals(View.VISIBLE, visibility(R.id.layoutofaddtxt));
        ((EditText) a.findViewById(R.id.addtxt)).setText(text);
        click(R.id.btnadd);
        // findViewById returns the first TextView with this id, so with several texts on the
        // canvas it finds the earliest one reached.
        return canvas().findViewById(R.id.tvPhotoEditorText);
    }

    /** A finger taps the text item on the canvas. */
    private static void tap(View text) {
        // The touch goes to the text's parent, the item that holds it on the canvas.
        View item = (View) text.getParent();
        long t = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Down and up at the same point, 50 ms apart, with no move in between: a tap, not a drag.
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void startsOnPlainWhiteWhenNoPageIsStored() {
        open();
        // With no stored page the canvas colour is c0 and the source image is empty.
        assertEquals(color(R.color.c0), bgColor());
        assertNull(canvas().getSource().getDrawable());
    }

    @Test
    public void startsOnTheStoredColoringPageAndForgetsIt() {
        // Stored index 2 gives the page R.drawable.color1, at that drawable's intrinsic size. The
        // canvas colour becomes trans, and the stored index is reset to 100 once read.
        storePage(2);
        open();
        Bitmap page = ((BitmapDrawable) canvas().getSource().getDrawable()).getBitmap();
        assertEquals(a.getResources().getDrawable(R.drawable.color1).getIntrinsicWidth(), page.getWidth());
        assertEquals(a.getResources().getDrawable(R.drawable.color1).getIntrinsicHeight(), page.getHeight());
        assertEquals(color(R.color.trans), bgColor());
        assertEquals(100, a.getSharedPreferences("saveback", Context.MODE_PRIVATE).getInt("savenumofmybackortrans", 0));
    }

    /** Where the page's top-left corner lies in the stroke layer's coordinates. */
    private float[] pageInStrokeLayer() {
        // MTRANS_X and MTRANS_Y give where the bitmap starts inside the source view. Adding the
        // source's left and top and subtracting the stroke layer's gives the stroke layer's
        // coordinates. For example, source left 0, translation 12 and stroke-layer left 0 give 12.
        float[] m = new float[9];
        canvas().getSource().getImageMatrix().getValues(m);
        // Child 1 of the canvas is taken as the stroke layer, so this depends on the canvas's
        // child order.
        View strokes = canvas().getChildAt(1);
        return new float[] {canvas().getSource().getLeft() + m[Matrix.MTRANS_X] - strokes.getLeft(),
                canvas().getSource().getTop() + m[Matrix.MTRANS_Y] - strokes.getTop()};
    }

    @Test
    public void aStrokeDrawnWithAPanelOpenStaysOnThePageWhenItCloses() {
        storePage(2);
        open();
        click(R.id.brush);
        // Opening the brush panel changes the layout; idling the looper lets it settle before the
        // stroke.
        shadowOf(getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        canvas().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 150, 0));
        canvas().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 150, 0));
        float[] underTheStroke = pageInStrokeLayer();
        click(R.id.brush);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, visibility(R.id.layoutbrushoption));
        // The check is exact. When the panel closes and the canvas is laid out again, the page
        // must keep the same offset from the strokes, or the stroke would no longer sit where it
        // was drawn.
        assertArrayEquals(underTheStroke, pageInStrokeLayer(), 0f);
    }

    @Test
    public void startsOnAPickedPhotoScaledTo1024Wide() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), drawingActivity.class)
                .putExtra("num", 1).putExtra("imageUri", photo(512, 300).toString());
        open(intent);
        Bitmap shown = ((BitmapDrawable) canvas().getSource().getDrawable()).getBitmap();
        assertEquals(1024, shown.getWidth());
        assertEquals(600, shown.getHeight());
    }

    @Test
    public void backgroundColourReplacesThePage() {
        storePage(3);
        open();
        click(R.id.background);
        assertEquals(View.VISIBLE, visibility(R.id.backgroundoption));
        // Item 11 of the background list is c11. Picking it sets the canvas colour and leaves the
        // source with a BitmapDrawable that holds no bitmap, so the coloring page is gone.
        tapItem(R.id.recycler_viewColorbackground, 11);
        assertEquals(color(R.color.c11), bgColor());
        assertNull(((BitmapDrawable) canvas().getSource().getDrawable()).getBitmap());
    }

    @Test
    public void pickedImagesBecomeBackgroundOrItem() throws Exception {
        open();
        Uri picked = photo(40, 30);
        click(R.id.imageback);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picker is started through a chooser, so the GET_CONTENT intent itself sits in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // As a background, the picked 40-pixel-wide image fills the source and the canvas colour
        // switches to trans.
        assertEquals(40, canvas().getSource().getDrawable().getIntrinsicWidth());
        assertEquals(color(R.color.trans), bgColor());

        int children = canvas().getChildCount();
        click(R.id.logo);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        // As a logo, the same image adds one child to the canvas. That child's first view is an
        // ImageView whose bitmap keeps the 40-pixel width.
        assertEquals(children + 1, canvas().getChildCount());
        View item = ((ViewGroup) canvas().getChildAt(children)).getChildAt(0);
        assertEquals(40, ((BitmapDrawable) ((android.widget.ImageView) item).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aPickerReturningNothingLeavesTheCanvas() {
        open();
        int children = canvas().getChildCount();
        click(R.id.logo);
        // A cancelled pick with null data must add no child and leave the background at c0.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(children, canvas().getChildCount());
        assertEquals(color(R.color.c0), bgColor());
    }

    @Test
    public void addedTextShowsOnTheCanvas() {
        open();
        TextView text = addText("Hello");
        assertEquals(View.GONE, visibility(R.id.layoutofaddtxt));
        assertEquals("Hello", text.getText().toString());
        // New text starts in colour c0.
        assertEquals(color(R.color.c0), text.getCurrentTextColor());
    }

    @Test
    public void tappedTextTakesTheFormatting() {
        open();
        TextView text = addText("Hi");
        tap(text);
        assertEquals(View.VISIBLE, visibility(R.id.layoutoftxtoption));

        click(R.id.mbold);
        // Bold on its own gives exactly Typeface.DEFAULT_BOLD.
        assertSame(Typeface.DEFAULT_BOLD, text.getTypeface());
        click(R.id.mfont);
        assertEquals(View.VISIBLE, visibility(R.id.layoutofarabicenglishfont));
        // Item 4 of the English font list is the lobster font.
        tapItem(R.id.recycler_viewenfont, 4);
        assertSame(ResourcesCompat.getFont(a, R.font.lobster), text.getTypeface());

        // mtextsize opens the panel that holds the text colour list; item 11 is c11.
        click(R.id.mtextsize);
        tapItem(R.id.recycler_viewcolor, 11);
        assertEquals(color(R.color.c11), text.getCurrentTextColor());

        click(R.id.textbackgroundcolor);
        tapItem(R.id.recycler_viewColortxtbackground, 20);
        assertEquals(color(R.color.c20), shadowOf((GradientDrawable) text.getBackground()).getLastSetColor());

        click(R.id.textbackgroundstrokebtn);
        tapItem(R.id.recycler_viewColortxtbackgroundstroke, 30);
        assertEquals(color(R.color.c30), shadowOf((GradientDrawable) text.getBackground()).getStrokeColor());
        // The text background stroke is 4 pixels wide, in the colour picked from item 30.
        assertEquals(4, shadowOf((GradientDrawable) text.getBackground()).getStrokeWidth());

        click(R.id.shadowcolor);
        tapItem(R.id.recycler_viewColor2, 40);
        ((SeekBar) a.findViewById(R.id.seekbartextshadow)).setProgress(5);
        assertEquals(color(R.color.c40), text.getShadowColor());
        assertEquals(-5f, text.getShadowDx(), 0f);
        // Shadow progress 5 gives offset x −5 and y 5: x takes the negated progress and y the
        // progress itself.
        assertEquals(5f, text.getShadowDy(), 0f);
    }

    @Test
    public void formatSubPanelsCloseEachOtherAndCloseClosesAll() {
        open();
        tap(addText("Hi"));
        // Buttons and panels pair by index. Each click must show its own panel and hide the other
        // three.
        int[] buttons = {R.id.mtextsize, R.id.textbackgroundcolor, R.id.textbackgroundstrokebtn, R.id.shadowcolor};
        int[] panels = {R.id.txtoption, R.id.txtbackgroundoption, R.id.txtbackgroundstrokeoption, R.id.shadowoption};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            for (int j = 0; j < panels.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, visibility(panels[j]));
            }
        }
        // Clicking the open panel's button again closes that panel.
        click(R.id.shadowcolor);
        assertEquals(View.GONE, visibility(R.id.shadowoption));
        click(R.id.textbackgroundcolor);
        // mclose hides the whole format bar together with any sub-panel left open.
        click(R.id.mclose);
        assertEquals(View.GONE, visibility(R.id.layoutoftxtoption));
        assertEquals(View.GONE, visibility(R.id.txtbackgroundoption));
    }

    @Test
    public void boldAndItalicGiveBoldItalicOnTextAndInput() {
        open();
        TextView text = addText("Hi");
        tap(text);
        click(R.id.mitalic);
        click(R.id.mbold);
        assertEquals(Typeface.BOLD_ITALIC, text.getTypeface().getStyle());
        // Bold plus italic gives BOLD_ITALIC on both the canvas text and the input field.
        assertEquals(Typeface.BOLD_ITALIC, ((EditText) a.findViewById(R.id.addtxt)).getTypeface().getStyle());
    }

    @Test
    public void textBackgroundControlsKeepEachOthersValuesAndClearingRemovesThem() {
        open();
        TextView text = addText("Hi");
        tap(text);
        tapItem(R.id.recycler_viewColortxtbackground, 20);
        ((SeekBar) a.findViewById(R.id.seekbarradiusbacktxt)).setProgress(12);
        ((SeekBar) a.findViewById(R.id.seekbarradiusbacktxtopacity)).setProgress(60);
        GradientDrawable back = (GradientDrawable) text.getBackground();
        assertEquals(color(R.color.c20), shadowOf(back).getLastSetColor());
        assertEquals(12f, back.getCornerRadius(), 0f);
        assertEquals(60, back.getAlpha());

        click(R.id.textbackground);
        // textbackground clears the background colour to 0, which is fully transparent.
        assertEquals(0, shadowOf((GradientDrawable) text.getBackground()).getLastSetColor());
    }

    @Test
    public void backTogglesTheCloseMessageAndLeaveFinishes() {
        open();
        // Each back press toggles the leave message. A press that hides it, or the third one that
        // shows it again, does not finish; only the message's last child, the leave button, does.
        a.onBackPressed();
        assertEquals(View.VISIBLE, visibility(R.id.messageClose));
        a.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.messageClose));
        a.onBackPressed();
        assertFalse(a.isFinishing());
        ViewGroup message = a.findViewById(R.id.messageClose);
        message.getChildAt(message.getChildCount() - 1).performClick();
        assertTrue(a.isFinishing());
    }
}
