package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the support library's grid layout: its number of columns. */
public class GridLayoutManager extends RecyclerView.LayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        // Any count is accepted here; the library rejects a span count below 1 with
        // IllegalArgumentException.
        this.spanCount = spanCount;
    }
}
