/*
 * Adds no behavior of its own: both constructors just forward to LoadListView, so all refresh and
 * loading logic lives in that class.
 */
package com.android.sqwsxms.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.android.sqwsxms.widget.ListView.LoadListView;

/**
 * 旧版界面的下拉刷新列表；刷新头占列表位置0，
 * ScrollListView.OnRefreshListener 即 LoadListView.OnRefreshListener
 */
public class ScrollListView extends LoadListView {

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
