/*
 * Robolectric tests of coloringbookActivity. The grid holds one cell per entry of
 * settingofapp.coloringbookimg. Tapping a cell stores its index in the "saveback" preferences,
 * finishes the book and starts drawingActivity. The editor then shows that page and resets the
 * stored value to 100. Further tests check that a reused cell is rebound to its new page at full
 * height, and that the Up item closes the book.
 */
package com.ralvirio.drawingapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

/** Job 3: the coloring book grid, a page tap, and the editor starting on that page. */
@RunWith(RobolectricTestRunner.class)
public class ColoringBookTest {

    @Before
    public void startPicasso() {
        // Picasso normally starts through its content provider. Registering the provider here
        // under the app's authority lets the cell images load in the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ralvirio.drawingapp.com.squareup.picasso");
    }

    @Test
    public void pageTapOpensEditorOnThatPage() {
        coloringbookActivity book = Robolectric.buildActivity(coloringbookActivity.class).setup().get();
        GridView grid = book.findViewById(R.id.Gridbackground);
        assertEquals(new settingofapp().coloringbookimg.length, grid.getAdapter().getCount());

        View cell = grid.getAdapter().getView(3, null, grid);
        // Cell images load asynchronously, so the main looper is run for a second before the
        // drawable is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(((ImageView) cell.findViewById(R.id.flag)).getDrawable());

        grid.performItemClick(cell, 3, 0);
        // 100 is only the default, so reading 3 shows that the tap wrote position 3.
        assertEquals(3, book.getSharedPreferences("saveback", Context.MODE_PRIVATE).getInt("savenumofmybackortrans", 100));
        assertTrue(book.isFinishing());
        Intent editor = shadowOf(book).getNextStartedActivity();
        assertEquals(drawingActivity.class.getName(), editor.getComponent().getClassName());

        drawingActivity drawing = Robolectric.buildActivity(drawingActivity.class, editor).setup().get();
        BitmapDrawable page = (BitmapDrawable) drawingActivity.mPhotoEditorView.getSource().getDrawable();
        // Robolectric's bitmap description names the resource the bitmap came from. For grid
        // position 3 that is drawable/color2.
        assertTrue(shadowOf(page.getBitmap()).getDescription().contains("drawable/color2"));
        // Once the editor has read the page it writes 100 back, so the next editor opened does not
        // reuse the page.
        assertEquals(100, drawing.getSharedPreferences("saveback", Context.MODE_PRIVATE).getInt("savenumofmybackortrans", 0));
    }

    @Test
    public void aReusedCellShowsItsOwnPageAtFullHeight() {
        coloringbookActivity book = Robolectric.buildActivity(coloringbookActivity.class).setup().get();
        GridView grid = book.findViewById(R.id.Gridbackground);
        View cell = grid.getAdapter().getView(3, null, grid);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Passing the position-3 cell as convertView for position 9 checks that a recycled cell
        // shows page 9 and not the old page.
        View reused = grid.getAdapter().getView(9, cell, grid);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        BitmapDrawable page = (BitmapDrawable) ((ImageView) reused.findViewById(R.id.flag)).getDrawable();
        String name = book.getResources().getResourceEntryName(new settingofapp().coloringbookimg[9]);
        assertTrue(shadowOf(page.getBitmap()).getDescription().contains("drawable/" + name));

        reused.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // With an exact width of 100 px and no height limit, the cell must measure 120 dp tall. At
        // density 2 that is 240 px.
        assertEquals(Math.round(120 * book.getResources().getDisplayMetrics().density), reused.getMeasuredHeight());
    }

    @Test
    public void upClosesTheBook() {
        coloringbookActivity book = Robolectric.buildActivity(coloringbookActivity.class).setup().get();
        // android.R.id.home is the toolbar's Up item.
        book.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(book.isFinishing());
    }
}
