package com.android.sqwsxms.widget.listviewanimations.itemmanipulation.swipedismiss;

import android.view.View;

/**
 * An extended {@link android.view.View.OnTouchListener}, which adds a method for letting the
 * callers know if a view is currently being swiped.
 */
public interface SwipeOnTouchListener extends View.OnTouchListener {

    /**
     * Returns true if the item is currently being swiped to dismiss, false if otherwise or after
     * the dismiss has completed
     */
    public boolean isSwiping();
}
