/*
 * Tests the RecyclerView adapters for effects, colours and fonts. RecyclerViewAdapterEffect puts
 * each image resource into R.id.flag and passes the tapped position to its listener. All four
 * adapters must fill a holder from the position it is bound to, even when several holders were
 * made before any binding.
 */
package com.ralvirio.drawingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 16: the effect list shows one image per item and reports taps by position; likewise the
 * editor's colour and font lists. */
@RunWith(RobolectricTestRunner.class)
public class EffectAdapterTest {

    @Test
    public void bindsEachImageAndReportsTheTappedPosition() {
        // MainActivity only supplies a context and window to host the list.
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] images = {R.drawable.color1, R.drawable.color5, R.drawable.star_me};
        List<Integer> tapped = new ArrayList<>();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerViewAdapterEffect(host, images, (view, position) -> tapped.add(position)));
        host.setContentView(list);
        // Measuring and laying out at 1000 by 200 makes the list create and bind holders for all
        // three images.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);

        assertEquals(images.length, list.getChildCount());
        for (int i = 0; i < images.length; i++) {
            ImageView image = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.flag);
            assertNotNull(image.getDrawable());
            // getCreatedFromResId gives the resource the drawable was loaded from.
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Exactly one tap is reported, carrying position 2.
        assertEquals(List.of(2), tapped);
    }

    @Test
    public void eachHolderShowsItsOwnItemWhenHoldersAreMadeBeforeBinding() {
        // RecyclerView may make a holder ahead (prefetch, pool) and bind it after others were made.
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        int[] images = {R.drawable.color1, R.drawable.color5};
        // The listeners are null; no click happens, so they are never called.
        for (RecyclerView.Adapter<?> adapter : List.of(new RecyclerViewAdapterColor(host, images, null),
                new RecyclerViewAdapterEffect(host, images, null))) {
            RecyclerView.ViewHolder[] made = bindFirstOfTwo(adapter, parent);
            ImageView first = made[0].itemView.findViewById(R.id.flag);
            assertEquals(images[1], shadowOf(first.getDrawable()).getCreatedFromResId());
            // The unbound second holder has no drawable, showing that binding, not creation, sets
            // the image.
            assertNull(((ImageView) made[1].itemView.findViewById(R.id.flag)).getDrawable());
        }
        String[] labels = {"first", "second"};
        for (RecyclerView.Adapter<?> adapter : List.of(new RecyclerViewAdapterFont1(host, labels, null),
                new RecyclerViewAdapterFont2(host, labels, null))) {
            RecyclerView.ViewHolder[] made = bindFirstOfTwo(adapter, parent);
            assertEquals("second", ((TextView) made[0].itemView.findViewById(R.id.txt)).getText().toString());
            // Likewise, the unbound font holder keeps an empty label.
            assertEquals("", ((TextView) made[1].itemView.findViewById(R.id.txt)).getText().toString());
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static RecyclerView.ViewHolder[] bindFirstOfTwo(RecyclerView.Adapter adapter, FrameLayout parent) {
        RecyclerView.ViewHolder first = adapter.createViewHolder(parent, 0);
        RecyclerView.ViewHolder second = adapter.createViewHolder(parent, 0);
        // bindViewHolder, unlike a direct onBindViewHolder call, also records the holder's
        // position as RecyclerView does.
        adapter.bindViewHolder(first, 1);
        return new RecyclerView.ViewHolder[] {first, second};
    }
}
