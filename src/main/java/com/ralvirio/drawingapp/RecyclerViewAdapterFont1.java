/*
 * Lists font samples in a RecyclerView. Each item shows the string at its position in its
 * TextView, using the typeface whose font resource id sits at the same index of settingofapp's
 * arabicfontttf array. The length of txt sets the item count, so the font array must have at least
 * that many entries or binding throws ArrayIndexOutOfBoundsException. Taps go to the caller's
 * listener with the view and the item's position.
 */
package com.ralvirio.drawingapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAdapterFont1 extends RecyclerView.Adapter<RecyclerViewAdapterFont1.MyHolder>{

    private final String[] txt;
    Context context;
    ImageView imageView;

    settingofapp appSetting = new settingofapp();

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private RecyclerViewAdapterFont1.OnItemClickListener mOnItemClickListener;


    /**
     * The listener is called on every tap with no null check, so it must not be null.
     */
    public RecyclerViewAdapterFont1(Context context, String[] txt, OnItemClickListener mOnItemClickListener) {

        this.context = context;
        this.mOnItemClickListener = mOnItemClickListener;
        this.txt = txt;
    }



    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.gridfont, parent, false);
        final MyHolder viewHolder = new MyHolder(view);
        imageView =  view.findViewById(R.id.flag);

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read at tap time, not captured at creation, so it matches the
                // item the holder shows now.
                mOnItemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        // Keeps this holder out of the recycle pool. Text and typeface below go to this holder's
        // own textView.
        holder.setIsRecyclable(false);

       holder.textView.setText(txt[position]);
       // ResourcesCompat.getFont loads the font on every bind, and txt and the font array are
       // indexed by the same number, so position 2 shows txt[2] in the typeface arabicfontttf[2].
       holder.textView.setTypeface(ResourcesCompat.getFont(context, appSetting.arabicfontttf[position]));


    }

    @Override
    public int getItemCount() {
        return txt.length;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        public View container;
        ImageView imageView;
        TextView textView;

        public MyHolder(View itemView) {
            super(itemView);
            container = itemView;
            imageView = itemView.findViewById(R.id.flag);
            textView = itemView.findViewById(R.id.txt);


        }

    }


}
