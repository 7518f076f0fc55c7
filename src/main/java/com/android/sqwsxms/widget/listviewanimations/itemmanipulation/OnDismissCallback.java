package com.android.sqwsxms.widget.listviewanimations.itemmanipulation;

import android.widget.AbsListView;

/**
 * Callback interface for dismissing list view items on the UI thread.
 */
public interface OnDismissCallback {
    /**
     * Called upon a list view item being dismissed.
     * @param listView The originating {@link AbsListView}.
     * @param reverseSortedPositions An array of positions to dismiss,
     * sorted in descending order for convenience.
     */
    void onDismiss(final AbsListView listView, final int[] reverseSortedPositions);
}
