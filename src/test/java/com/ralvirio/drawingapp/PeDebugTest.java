package com.ralvirio.drawingapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeDebugTest {
    @Test
    public void sizes() {
        drawingActivity a = Robolectric.buildActivity(drawingActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        View v = drawingActivity.mPhotoEditorView;
        View root = a.getWindow().getDecorView();
        System.out.println("PEDEBUG " + v.getWidth() + "x" + v.getHeight() + " parent " + ((View) v.getParent()).getWidth() + "x" + ((View) v.getParent()).getHeight() + " root " + root.getWidth() + "x" + root.getHeight() + " content " + a.findViewById(android.R.id.content).getHeight());
        View p = v;
        while (p.getParent() instanceof View) { p = (View) p.getParent(); System.out.println("PEDEBUG  " + p + " " + p.getWidth() + "x" + p.getHeight()); }
        android.view.ViewGroup g = (android.view.ViewGroup) ((View) v.getParent()).getParent();
        for (int i = 0; i < g.getChildCount(); i++) System.out.println("PEDEBUG child " + g.getChildAt(i) + " " + g.getChildAt(i).getWidth() + "x" + g.getChildAt(i).getHeight());
    }
}
