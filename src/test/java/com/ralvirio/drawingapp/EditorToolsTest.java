/*
 * Robolectric tests of drawingActivity's drawing tools, read through the static
 * drawingActivity.mPhotoEditorView. Strokes are checked by drawing that view into a fresh bitmap
 * and reading, in draw order, the paints Robolectric's ShadowCanvas recorded for each path. Text
 * and emoji items appear as canvas children after the two present from the start, so one added
 * item gives three. openEditor builds a new editor before each test, and click runs the main
 * looper so posted work is done before the next step.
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

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/** Jobs 5, 6, 10, 11 and 12: brush, eraser, emoji, undo / redo and save in the editor. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {

    private drawingActivity editor;
    private ViewGroup canvas;

    @Before
    public void openEditor() {
        editor = Robolectric.buildActivity(drawingActivity.class).setup().get();
        // The static field refers to the view of the editor built on the line above.
        canvas = drawingActivity.mPhotoEditorView;
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        // Runs work the click posted, such as panel changes, before the test goes on.
        shadowOf(getMainLooper()).idle();
    }

    private void pickColour(int position) {
        RecyclerView colours = editor.findViewById(R.id.recycler_viewColorbrush);
        colours.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void slide(int id, int progress) {
        ((SeekBar) editor.findViewById(id)).setProgress(progress);
    }

    private static void touch(View view, int action, float x, float y) {
        // Events come from a pool through obtain and are returned with recycle once dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void stroke() {
        // A down, one move and an up make one path from (20, 20) through (60, 80) to (100, 120).
        touch(canvas, MotionEvent.ACTION_DOWN, 20, 20);
        touch(canvas, MotionEvent.ACTION_MOVE, 60, 80);
        touch(canvas, MotionEvent.ACTION_UP, 100, 120);
    }

    /** The paints of the paths drawn when the editor's view draws itself, in order. */
    private List<Paint> drawnStrokes() {
        // A fresh target canvas means only paths from this draw are recorded.
        Canvas target = new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888));
        canvas.draw(target);
        ShadowCanvas drawn = shadowOf(target);
        List<Paint> paints = new ArrayList<>();
        for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
            paints.add(drawn.getDrawnPathPaint(i));
        }
        return paints;
    }

    private int palette(int position) {
        // Position n of the brush colour list uses the colour resource myimage[n].
        return editor.getResources().getColor(new settingofapp().myimage[position]);
    }

    @Test
    public void brushStrokeIsDrawnInTheChosenColourAndSize() {
        click(R.id.brush);
        slide(R.id.seekbarbrushsize, 40);
        pickColour(3);
        stroke();
        List<Paint> strokes = drawnStrokes();
        assertEquals(1, strokes.size());
        assertEquals(palette(3), strokes.get(0).getColor());
        assertEquals(40f, strokes.get(0).getStrokeWidth(), 0f);
        // A brush paint has no blend mode; only the eraser sets one.
        assertNull(strokes.get(0).getBlendMode());
    }

    @Test
    public void eraserStrokeClearsOverEarlierStrokes() {
        click(R.id.brush);
        stroke();
        click(R.id.eraser);
        slide(R.id.erasesize, 30);
        stroke();
        List<Paint> strokes = drawnStrokes();
        assertEquals(2, strokes.size());
        assertNull(strokes.get(0).getBlendMode());
        // The eraser stroke is a second path with BlendMode.CLEAR, drawn after the first and 30
        // wide from the erase-size slider.
        assertEquals(BlendMode.CLEAR, strokes.get(1).getBlendMode());
        assertEquals(30f, strokes.get(1).getStrokeWidth(), 0f);
    }

    @Test
    public void emojiTapAddsThatEmoji() {
        click(R.id.emoji);
        GridView grid = editor.findViewById(R.id.GridViewemoji);
        View cell = grid.getChildAt(4);
        grid.performItemClick(cell, 4, 0);
        assertEquals(View.GONE, editor.findViewById(R.id.layoutemoji).getVisibility());
        // The emoji becomes the third canvas child. Its text equals the tapped cell's, and both
        // are fully opaque (alpha 255).
        assertEquals(3, canvas.getChildCount());
        TextView added = (TextView) ((ViewGroup) canvas.getChildAt(2)).getChildAt(0);
        assertEquals(((TextView) cell.findViewById(R.id.txt)).getText(), added.getText());
        assertEquals(255, Color.alpha(added.getCurrentTextColor()));
        assertEquals(255, Color.alpha(((TextView) cell.findViewById(R.id.txt)).getCurrentTextColor()));
    }

    @Test
    public void undoRemovesAndRedoRestores() {
        click(R.id.brush);
        stroke();
        click(R.id.txtadd);
        ((EditText) editor.findViewById(R.id.addtxt)).setText("hi");
        click(R.id.btnadd);
        assertEquals(3, canvas.getChildCount());

        // Undo removes the newest change first, the text and then the stroke; redo brings them
        // back in the order they were made.
        click(R.id.undo);
        assertEquals(2, canvas.getChildCount());
        assertEquals(1, drawnStrokes().size());
        click(R.id.undo);
        assertEquals(0, drawnStrokes().size());

        click(R.id.redo);
        assertEquals(1, drawnStrokes().size());
        assertEquals(2, canvas.getChildCount());
        click(R.id.redo);
        assertEquals(3, canvas.getChildCount());
        assertEquals("hi", ((TextView) canvas.findViewById(R.id.tvPhotoEditorText)).getText().toString());
    }

    private File savedFile() {
        // The editor stores the path of the written file in the "theme" preferences under
        // "themevalue".
        return new File(editor.getSharedPreferences("theme", Context.MODE_PRIVATE).getString("themevalue", ""));
    }

    @Test
    public void saveWritesAPngAndOpensTheResult() throws Exception {
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.save);
        File png = savedFile();
        assertTrue(png.getParent().endsWith("Drawing App"));
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(png)) {
            assertEquals(4, in.read(head));
        }
        // These are the first four bytes of every PNG file.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
        // The saved path goes to the media scanner, and after that the result screen opens.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(png.getAbsolutePath()));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(drawingResultShow.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void saveWithoutPermissionWritesNothing() {
        shadowOf(editor.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.save);
        // With the permission denied, no file, scan or result screen appears.
        assertFalse(savedFile().exists());
        // Only a written file is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void opacityIsAPercentAndFullAbove100() {
        click(R.id.brush);
        slide(R.id.seekbarbrushopacity, 50);
        stroke();
        slide(R.id.seekbarbrushopacity, 300);
        stroke();
        List<Paint> strokes = drawnStrokes();
        // Opacity 50 gives 255 × 50 / 100 = 127.5, truncated to 127. Values above 100, such as
        // 300, give full alpha 255.
        assertEquals(127, strokes.get(0).getAlpha());
        assertEquals(255, strokes.get(1).getAlpha());
    }

    @Test
    public void touchDrawsOnlyInBrushOrEraserMode() {
        // Before the brush is chosen a stroke draws nothing, and choosing txtadd ends brush mode.
        // Choosing eraser and then brush gives a normal paint again.
        stroke();
        click(R.id.brush);
        click(R.id.txtadd);
        stroke();
        assertEquals(0, drawnStrokes().size());

        click(R.id.eraser);
        click(R.id.brush);
        stroke();
        List<Paint> strokes = drawnStrokes();
        assertEquals(1, strokes.size());
        assertNull(strokes.get(0).getBlendMode());
    }

    @Test
    public void aNewStrokeAfterUndoDropsTheRedo() {
        // An undo with an empty history must not fail. After an undo, a new stroke clears the
        // redo, so only the colour-2 stroke remains.
        click(R.id.undo);
        click(R.id.brush);
        stroke();
        click(R.id.undo);
        pickColour(2);
        stroke();
        click(R.id.redo);
        List<Paint> strokes = drawnStrokes();
        assertEquals(1, strokes.size());
        assertEquals(palette(2), strokes.get(0).getColor());
    }

    @Test
    public void draggingATextMovesItAndATapSelectsIt() {
        click(R.id.txtadd);
        ((EditText) editor.findViewById(R.id.addtxt)).setText("hi");
        click(R.id.btnadd);
        View item = canvas.getChildAt(2);
        touch(item, MotionEvent.ACTION_DOWN, 5, 5);
        touch(item, MotionEvent.ACTION_MOVE, 65, 45);
        touch(item, MotionEvent.ACTION_UP, 65, 45);
        // Dragging from (5, 5) to (65, 45) moves the item by (60, 40) without opening the format
        // bar. A tap with no move opens the bar and makes the item editor.mview.
        assertEquals(60f, item.getTranslationX(), 0f);
        assertEquals(40f, item.getTranslationY(), 0f);
        View formatBar = editor.findViewById(R.id.layoutoftxtoption);
        assertEquals(View.GONE, formatBar.getVisibility());

        touch(item, MotionEvent.ACTION_DOWN, 5, 5);
        touch(item, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.VISIBLE, formatBar.getVisibility());
        assertSame(item, editor.mview);
    }
}
