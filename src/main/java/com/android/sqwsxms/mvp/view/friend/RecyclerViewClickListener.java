/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks. Each event the
 * list offers for interception is fed to a GestureDetector. On a single tap-up or a long press,
 * the detector's callbacks find the child view under the touch point and report it to the listener
 * with its layout position. Touches over empty space report nothing.
 */
package com.android.sqwsxms.mvp.view.friend;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView条目的点击与长按：由手势识别找到手指下的条目再回调
 */
public class RecyclerViewClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;
    private OnItem2ClickListener mListener;

    public interface OnItem2ClickListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
    }

    public RecyclerViewClickListener(Context context, final RecyclerView recyclerView, OnItem2ClickListener listener) {
        mListener = listener;
        // The detector's callbacks capture the list so they can map touch coordinates back to one
        // of its children.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A touch between items, or no listener, yields no callback, and the tap is left
                // unconsumed.
                if (childView != null && mListener != null) {
                    // Reports the child's position in the current layout.
                    mListener.onItemClick(childView, recyclerView.getChildLayoutPosition(childView));
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mListener != null) {
                    mListener.onItemLongClick(childView, recyclerView.getChildLayoutPosition(childView));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The detector returns true when onSingleTapUp reported an item tap, and the list then
        // treats that event as intercepted.
        return mGestureDetector.onTouchEvent(e);
    }

    /**
     * Left empty: all handling happens through interception.
     */
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
