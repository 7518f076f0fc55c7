/*
 * Detects when a horizontal scroll has come to rest by polling. startScrollerTask records scrollX
 * and posts scrollerTask. Each run compares the new scrollX with the stored one and posts itself
 * again every 100ms while it keeps changing. Once two readings match, it reports the stop and
 * which edge, if any, was reached.
 */
package com.android.sqwsxms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 能知道滚动何时停下、停在哪里的 HorizontalScrollView。
 * 手指抬起后调用 startScrollerTask()，每100毫秒检查一次位置，不再变化即视为停止。
 */
public class ScrollViewCustom extends HorizontalScrollView {

    private static final int NEW_CHECK = 100;
    private int initialPosition;
    private OnScrollStopListner onScrollStopListner;
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int newPosition = getScrollX();
            // Still moving: readings of 300 then 420 reschedule the check, and a later 420 equals
            // the stored value and ends the loop.
            if (initialPosition != newPosition) {
                initialPosition = newPosition;
                postDelayed(this, NEW_CHECK);
                return;
            }
            // Polling ends here even when no listener is set.
            if (onScrollStopListner == null) {
                return;
            }
            onScrollStopListner.onScrollStoped();
            View child = getChildAt(0);
            // The left edge is scrollX 0; the right edge is reached when the visible window
            // reaches the child's right end.
            if (newPosition == 0) {
                onScrollStopListner.onScrollToLeftEdge();
            } else if (child != null && newPosition + getWidth() >= child.getWidth()) {
                onScrollStopListner.onScrollToRightEdge();
            } else {
                onScrollStopListner.onScrollToMiddle();
            }
        }
    };

    public ScrollViewCustom(Context context) {
        super(context);
    }

    public ScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startScrollerTask() {
        initialPosition = getScrollX();
        postDelayed(scrollerTask, NEW_CHECK);
    }

    public void setOnScrollStopListner(OnScrollStopListner listener) {
        this.onScrollStopListner = listener;
    }

    public interface OnScrollStopListner {
        void onScrollStoped();

        void onScrollToLeftEdge();

        void onScrollToRightEdge();

        void onScrollToMiddle();
    }
}
