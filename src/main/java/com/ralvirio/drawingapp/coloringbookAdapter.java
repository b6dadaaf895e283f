package com.ralvirio.drawingapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Grid adapter for coloring book pages, with one drawable resource per cell from myimage.
 */
public class coloringbookAdapter extends BaseAdapter {

    private final int[] myimage;
    private Context context;
    ImageView imageView;
    TextView textView;

    public coloringbookAdapter(Context c, int[] myimage){
        this.context = c;
        this.myimage = myimage;
    }


    @Override
    public int getCount() {
        return myimage.length;
    }

    @Override
    public Object getItem(int position) {
        // Items are identified by position only. getItem and getItemId carry no data, and the
        // click handler uses the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // Inflation happens only when no view is supplied for reuse; every cell then loads
            // its own position's page.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.gridbackground, null);
            }

                imageView =  convertView.findViewById(R.id.flag);

                // The placeholder is the same resource, so the cell shows the page at once.
                // feather is the fallback on error, and fit() resizes to the ImageView's measured
                // size after layout, keeping the page's proportions.
                Picasso.get()
                        .load(myimage[position])
                        .placeholder(myimage[position])
                        .error(R.drawable.feather)
                        .fit()
                        .centerInside()
                        .into(imageView);


        return convertView;
    }



    @Override
    public boolean isEnabled(int position) {
        return true;
    }

}
