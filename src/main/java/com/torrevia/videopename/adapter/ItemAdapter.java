package com.torrevia.videopename.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Base of the editor's list adapters: each item is one inflated layout, and a tap on it calls
 * onItemClick with its adapter position.
 */
abstract class ItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final Activity activity;
    final List<T> items;
    private final int itemLayout;

    ItemAdapter(Activity activity, List<T> items, int itemLayout) {
        this.activity = activity;
        this.items = items;
        this.itemLayout = itemLayout;
    }

    /**
     * Shows a Bitmap item in an ImageView item layout; adapters of other items override it.
     */
    void bind(View view, int position) {
        ((ImageView) view).setImageBitmap((Bitmap) items.get(position));
    }

    abstract void onItemClick(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(itemLayout, parent, false)) {
        };
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
