package com.solverio.hpm1.affanews;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Fires onLoadMore once per batch. It re-arms only when the item count grows past the last count
 * seen, so a load that adds no items never triggers another. A shorter list is a new listing, and
 * the count starts again from it.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The total item count in the list
     */
    private int mPreviousTotal = 0;

    /**
     * Keeps track of whether the list is loading new items
     */
    private boolean mLoading = true;


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        // The cast requires a LinearLayoutManager; any other layout manager throws
        // ClassCastException here.
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        if (totalItemCount < mPreviousTotal) {
            mPreviousTotal = 0;
            mLoading = true;
        }
        if (mLoading) {
            if (totalItemCount > mPreviousTotal) {
                mLoading = false;
                mPreviousTotal = totalItemCount;
            }
        }

        // "If the next item in the list is not loaded yet, as soon as we reach our threshold,
        // we'll know more data needs to be loaded"
        int visibleThreshold = 5;
        // Example: 20 items, 6 visible, first visible at 9 gives 20 - 6 = 14 <= 9 + 5 = 14, so a
        // load starts.
        if (!mLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // End has been reached
            onLoadMore();
            mLoading = true;
        }
    }

    /**
     * Called when the RecyclerView gets to the end of all its loaded items.
     * This should load more items as needed.
     */
    public abstract void onLoadMore();
}
