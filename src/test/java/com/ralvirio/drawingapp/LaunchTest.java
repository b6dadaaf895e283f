/*
 * Launches the splash activity and polls in wall-clock time until it starts another activity, then
 * checks the elapsed time, the target class and that the splash is finishing. The started intent
 * is then used to build the home activity. Its title and the text of every clickable text view are
 * printed to standard output, and the output must contain the coloring-book label.
 */
package com.ralvirio.drawingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: the launcher opens the home screen after one second and finishes. It also prints the
 * screen reached with its controls (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensHomeAfterOneSecondAndFinishes() throws Exception {
        // Timing starts before the splash is built, so setup time counts toward the one second.
        long start = System.nanoTime();
        splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
        Intent next = null;
        // Up to 100 sleeps of 50 ms, about five seconds in all, and the loop stops as soon as an
        // intent appears.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertTrue(System.nanoTime() - start >= 1_000_000_000L);
        // If no intent arrived, next is still null and this line fails the test with an exception.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StringBuilder screen = new StringBuilder("Screen reached: " + home.getClass().getSimpleName()
                + " \"" + home.getSupportActionBar().getTitle() + "\"");
        describe(home.findViewById(android.R.id.content), screen);
        System.out.println(screen);
        assertTrue(screen.toString().contains(home.getString(R.string.coloringbook)));
    }

    /**
     * Walks the views depth first in child order, so buttons, which extend TextView, are listed as
     * they appear in the layout.
     */
    private static void describe(View view, StringBuilder out) {
        if (view instanceof TextView && view.isClickable()) {
            out.append("\n  [").append(((TextView) view).getText()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
