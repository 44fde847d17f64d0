package app.video.model;

import android.view.View;

/**
 * Gets taps on media rows from VideosAdapter, with the bound position and the row view.
 */
public interface ItemClickListener {

    /**
     * Callback when an item is clicked.
     *
     * @param position position of the item clicked
     * @param v        view of the item clicked
     */
    void onItemClick(int position, View v);
}
