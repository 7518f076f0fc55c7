/*
 * Grid layout manager that only changes vertical scrolling: it refuses it, so the RecyclerView
 * leaves vertical drags to an enclosing scroll container.
 */
package com.android.sqwsxms.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 放在 ScrollView 里的网格：RecyclerView 按全部条目的高度展开，不自己纵向滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
