package com.ralvirio.drawingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 16: the effect list shows one image per item and reports taps by position. */
@RunWith(RobolectricTestRunner.class)
public class EffectAdapterTest {

    @Test
    public void bindsEachImageAndReportsTheTappedPosition() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] images = {R.drawable.color1, R.drawable.color5, R.drawable.star_me};
        List<Integer> tapped = new ArrayList<>();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerViewAdapterEffect(host, images, (view, position) -> tapped.add(position)));
        host.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);

        assertEquals(images.length, list.getChildCount());
        for (int i = 0; i < images.length; i++) {
            ImageView image = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.flag);
            assertNotNull(image.getDrawable());
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(List.of(2), tapped);
    }
}
