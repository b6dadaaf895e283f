/*
 * Binds each string in a list to the txt text view of a gridemoji layout, one grid cell per
 * position, reusing recycled cell views when the grid supplies one.
 */
package com.ralvirio.drawingapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class gridemojiAdapter extends BaseAdapter {


    private Context context;

    /**
     * Overwritten on every getView call, so after binding it only refers to the last cell that was
     * bound.
     */
    TextView textView;
    ImageView imageView;

    /**
     * Backs both getCount and getView by position; if this list is null, getCount throws.
     */
    ArrayList<String> mThumbIds;


    public gridemojiAdapter(Context context, ArrayList<String> mThumbIds) {
        this.context = context;
        this.mThumbIds = mThumbIds;


    }

    @Override
    public int getCount() {

        return mThumbIds.size();
    }

    /**
     * No item object or stable id is provided, so callers only have the position to work with.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflating with a null parent ignores the layout root's parameters; a non-null
        // convertView is reused to avoid inflating again.
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView = null;

        if (convertView == null) {
            gridView = li.inflate(R.layout.gridemoji, null);
        } else {

            gridView = convertView;
        }


        // ============================ work with emojicon=============================


        textView = gridView.findViewById(R.id.txt);
        textView.setText(mThumbIds.get(position));

        // ============================ finish emojicon================================

        return gridView;
    }
}
