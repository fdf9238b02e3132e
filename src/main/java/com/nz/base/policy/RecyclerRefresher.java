package com.nz.base.policy;

import android.support.v7.widget.RecyclerView;

/**
 * Makes the rows of a list show the current text size scale.
 */
public class RecyclerRefresher {

    public static void refresh(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // Without stable ids this also moves the cached rows into the pool.
            adapter.notifyDataSetChanged();
        }
        // Pooled rows still have the old size, so they are dropped and inflated anew.
        recyclerView.getRecycledViewPool().clear();
        // Rows on screen are rebound as they are, so they are rescaled in place.
        TextScalePolicy.apply(recyclerView);
    }
}
