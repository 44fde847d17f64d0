// Stand-in for the sectioned RecyclerView adapter library: one section, an optional header row
// followed by its item rows.
package h.a.a.a;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class d_2 {

    public b params;

    public d_2(b params) {
        this.params = params;
    }

    /**
     * Number of item rows, header not counted.
     */
    public abstract int a();

    /**
     * Binds the item row at the given position inside this section.
     */
    public abstract void b(RecyclerView.ViewHolder holder, int position);

    /**
     * Binds the header row; nothing by default.
     */
    public void d(RecyclerView.ViewHolder holder) {
    }

    /**
     * Creates the holder of an item row.
     */
    public abstract RecyclerView.ViewHolder e(View view);

    /**
     * Creates the holder of the header row.
     */
    public RecyclerView.ViewHolder d(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
