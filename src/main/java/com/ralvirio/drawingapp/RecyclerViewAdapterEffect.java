/*
 * Lists effect thumbnails in a RecyclerView using the recycleitemeffect layout and reports which
 * one was tapped. The constructor's array of drawable resource ids sets both the item count and
 * the image bound at each position, so position 3 shows myimage[3]. The click handler is attached
 * once per holder in onCreateViewHolder, and it sends the tapped view and position to the listener
 * the caller supplied.
 */
package com.ralvirio.drawingapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAdapterEffect extends RecyclerView.Adapter<RecyclerViewAdapterEffect.MyHolder>{

    private final int[] myimage;
    Context context;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private RecyclerViewAdapterEffect.OnItemClickListener mOnItemClickListener;


    /**
     * The listener is called on every tap with no null check, so it must not be null.
     */
    public RecyclerViewAdapterEffect(Context context, int[] myimage, OnItemClickListener mOnItemClickListener) {

        this.context = context;
        this.mOnItemClickListener = mOnItemClickListener;
        this.myimage = myimage;
    }



    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recycleitemeffect, parent, false);
        final MyHolder viewHolder = new MyHolder(view);

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getAdapterPosition() is read at tap time, so the reported index matches the item
                // the holder displays now, not the one it first showed.
                mOnItemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        // Keeps this holder out of the recycle pool. The image below goes to this holder's own
        // imageView.
        holder.setIsRecyclable(false);

        holder.imageView.setImageResource(myimage[position]);
    }

    @Override
    public int getItemCount() {
        return myimage.length;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        public View container;
        ImageView imageView;

        public MyHolder(View itemView) {
            super(itemView);
            container = itemView;
            imageView = itemView.findViewById(R.id.flag);


        }

    }


}
