// Stand-in for the sectioned RecyclerView adapter library: the adapter that lays its sections one
// after another.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out each section's optional header then its items, counting every section; unlike the
 * library, this stub has no footers, no loading, failed or empty states and no hidden sections.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // A view type is sectionIndex * 2 plus one of these.
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public List<Section> sections = new ArrayList<>();

    /**
     * Removes all sections.
     */
    public void removeAllSections() {
        sections.clear();
    }

    /**
     * Adds a section after the existing ones.
     */
    public void addSection(Section section) {
        sections.add(section);
    }

    private static int sectionSize(Section section) {
        return (section.params.hasHeader() ? 1 : 0) + section.getContentItemsTotal();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += sectionSize(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            int size = sectionSize(section);
            if (position < start + size) {
                boolean header = section.params.hasHeader() && position == start;
                // Two view types per section here, where the library reserves more: section 1's
                // header is 2 and its items 3.
                return i * 2 + (header ? TYPE_HEADER : TYPE_ITEM);
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / 2);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % 2 == TYPE_HEADER) {
            View view = inflater.inflate(section.params.headerResourceId, parent, false);
            return section.getHeaderViewHolder(view);
        }
        View view = inflater.inflate(section.params.itemResourceId, parent, false);
        return section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections) {
            int size = sectionSize(section);
            if (position < start + size) {
                int offset = position - start;
                if (section.params.hasHeader()) {
                    if (offset == 0) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    offset--;
                }
                section.onBindItemViewHolder(holder, offset);
                return;
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
