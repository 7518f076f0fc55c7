package com.android.sqwsxms.widget.listviewanimations.itemmanipulation.swipedismiss;

/**
 * A simple interface for deciding if a view type is dismissable.
 */
public interface DismissableManager {
    /**
     * Checks if the specified view is dismissable.
     * @param itemId The id of the item to check
     * @param position The position from which to get the view to check whether or not it's swipe
     * @return true if the view is dismissable, false otherwise
     */
    public boolean isDismissable(long itemId, int position);
}
