/*
 * Shows a vertical wheel of five rows built from a WheelViewAdapter, with the current item in the
 * middle row between two lines and faded neighbours above and below. Touches are taken from the
 * rows and fed to a GestureDetector. Drags build up a pixel offset and move one item per item
 * height, flings move a number of items derived from the velocity, and taps select by row. Every
 * move goes through setCurrentItem, which wraps or rejects indexes, rebuilds all rows with
 * buildItems and notifies the changing listeners. Scrolling listeners hear a start on the first
 * drag or fling and a finish on finger up or cancel.
 */
package com.android.sqwsxms.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel view: shows the current item in the middle, between lines, with two items above and below.
 * Dragging up or down moves one item per item height, a fling moves several, and a tap on an item
 * reports it to the clicking listeners. A cyclic wheel wraps around; otherwise it stops at both ends
 * and empty items fill the rows past them.
 */
public class WheelView extends LinearLayout {

    /**
     * Odd, so the current item sits in row VISIBLE_ITEMS / 2 = 2, with two rows on each side.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    /**
     * Adapter index shown in the middle row; it is only changed through setCurrentItem.
     */
    private int currentItem;
    private boolean isCyclic;
    /**
     * Keeps the start and finish callbacks from repeating within one gesture.
     */
    private boolean isScrolling;
    /**
     * Drag distance in pixels not yet turned into whole items; reset on each touch down.
     */
    private float scrollingOffset;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    /**
     * Any adapter change rebuilds the rows around the same currentItem.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildItems();
        }

        @Override
        public void onInvalidated() {
            buildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scrollingOffset = 0;
                // Returning true on down lets the detector go on to report scrolls, flings and
                // taps for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is positive when the finger moves up, which moves to higher indexes.
                // With item height 60, an offset of 130 moves 2 items and keeps 10px for the next
                // event.
                scrollingOffset += distanceY;
                int items = (int) (scrollingOffset / getItemHeight());
                if (items != 0) {
                    // Keeps the remainder so that slow drags still add up to whole items.
                    scrollingOffset -= items * getItemHeight();
                    scrollItems(items);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                // Flinging up gives a negative velocityY and so higher indexes: -2400 px/s with
                // item height 60 moves 2400 / 240 = 10 items.
                scrollItems((int) (-velocityY / (getItemHeight() * 4)));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Row under the tap minus the middle row. With item height 60, y = 150 is row 2
                // (offset 0, the current item) and y = 10 is row 0 (offset -2).
                int items = (int) (e.getY() / getItemHeight()) - VISIBLE_ITEMS / 2;
                int index = currentItem + items;
                int count = getItemsCount();
                if (isCyclic && count > 0) {
                    // Floor modulo keeps negatives in range: count 10 and index -1 give (-1 % 10 +
                    // 10) % 10 = 9.
                    index = (index % count + count) % count;
                }
                // On a non-cyclic wheel, taps on the empty rows past the ends fall outside the
                // range and report nothing.
                if (index >= 0 && index < count) {
                    // Iterates over a copy so that a listener may add or remove listeners during
                    // the callback.
                    for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
                        listener.onItemClicked(WheelView.this, index);
                    }
                }
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Moves the observer to the new adapter so the old one no longer triggers rebuilds.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        buildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        // Rebuilds at once, because the rows past the ends switch between empty items and wrapped
        // items.
        buildItems();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects the item; outside the range a cyclic wheel wraps and other wheels ignore it. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items nothing is selected, and currentItem keeps its old value.
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        // An equal index does nothing: no rebuild and no listener call.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Rows are rebuilt before the listeners run, so the new selection is already on screen
            // when they are called.
            buildItems();
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    private int getItemsCount() {
        return viewAdapter != null ? viewAdapter.getItemsCount() : 0;
    }

    /** Moves by the given number of items (negative: up), stopping at the ends of a non-cyclic wheel. */
    private void scrollItems(int items) {
        int count = getItemsCount();
        if (count == 0 || items == 0) {
            return;
        }
        int index = currentItem + items;
        if (!isCyclic) {
            // Clamped rather than rejected, so a long fling past the end stops on the first or
            // last item.
            index = Math.max(0, Math.min(count - 1, index));
        }
        setCurrentItem(index);
    }

    private void startScrolling() {
        if (!isScrolling) {
            isScrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrolling) {
            isScrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private int getItemHeight() {
        // Measured from the middle row once the rows are laid out.
        View middle = getChildAt(VISIBLE_ITEMS / 2);
        if (middle != null && middle.getHeight() > 0) {
            return middle.getHeight();
        }
        // Before layout, falls back to a fifth of the wheel's height, or to 1, so callers never
        // divide by zero.
        return getHeight() > 0 ? getHeight() / VISIBLE_ITEMS : 1;
    }

    /** Rebuilds the visible rows around the current item. */
    private void buildItems() {
        // On every change, all rows are dropped and requested again from the adapter with no
        // cached view.
        removeAllViews();
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Count 10 and currentItem 0 give rows -2..2. A non-cyclic wheel shows two empty items and
        // then 0, 1, 2; a cyclic wheel shows 8, 9, 0, 1, 2.
        for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
            int index = isCyclic ? (i % count + count) % count : i;
            View view = index >= 0 && index < count
                    ? viewAdapter.getItem(index, null, this)
                    : viewAdapter.getEmptyItem(null, this);
            if (view == null) {
                // A blank view keeps the row, so the current item stays in the middle.
                view = new View(getContext());
            }
            // Only the middle row is fully opaque.
            view.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While enabled, every touch comes to onTouchEvent here, so rows never get clicks; taps
        // arrive only through onSingleTapUp.
        return isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches go to the parent.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking the vertical drag away mid-gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Ends the scrolling notification once per gesture, after the detector has handled the
            // up event; a tap with no scroll sends no finish.
            finishScrolling();
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View middle = getChildAt(VISIBLE_ITEMS / 2);
        if (middle != null) {
            // Drawn after the children so the lines sit on top, at the top and bottom edges of the
            // middle row.
            canvas.drawLine(0, middle.getTop(), getWidth(), middle.getTop(), linePaint);
            canvas.drawLine(0, middle.getBottom(), getWidth(), middle.getBottom(), linePaint);
        }
    }
}
