// Stand-in for the sectioned RecyclerView adapter library: the adapter that lays its sections one
// after another.
package h.a.a.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // A view type is sectionIndex * 2 plus one of these.
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public List<d_2> sections = new ArrayList<>();

    /**
     * Removes all sections.
     */
    public void a() {
        sections.clear();
    }

    /**
     * Adds a section after the existing ones.
     */
    public void a(d_2 section) {
        sections.add(section);
    }

    private static int sectionSize(d_2 section) {
        return (section.params.hasHeader() ? 1 : 0) + section.a();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (d_2 section : sections) {
            count += sectionSize(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            d_2 section = sections.get(i);
            int size = sectionSize(section);
            if (position < start + size) {
                boolean header = section.params.hasHeader() && position == start;
                return i * 2 + (header ? TYPE_HEADER : TYPE_ITEM);
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        d_2 section = sections.get(viewType / 2);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % 2 == TYPE_HEADER) {
            View view = inflater.inflate(section.params.headerResourceId, parent, false);
            return section.d(view);
        }
        View view = inflater.inflate(section.params.itemResourceId, parent, false);
        return section.e(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (d_2 section : sections) {
            int size = sectionSize(section);
            if (position < start + size) {
                int offset = position - start;
                if (section.params.hasHeader()) {
                    if (offset == 0) {
                        section.d(holder);
                        return;
                    }
                    offset--;
                }
                section.b(holder, offset);
                return;
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
