// Stand-in for the sectioned RecyclerView adapter library: one section, an optional header row
// followed by its item rows.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {

    public SectionParameters params;

    public Section(SectionParameters params) {
        this.params = params;
    }

    /**
     * Number of item rows, header not counted.
     */
    public abstract int getContentItemsTotal();

    /**
     * Binds the item row at the given position inside this section.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Binds the header row; nothing by default.
     */
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    /**
     * Creates the holder of an item row.
     */
    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * Creates the holder of the header row.
     */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
