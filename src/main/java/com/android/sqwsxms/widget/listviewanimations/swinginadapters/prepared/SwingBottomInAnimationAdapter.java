/*
 * Exposes the library's bottom swing-in list animation under this package; the constructor hands
 * the wrapped adapter straight through.
 */
package com.android.sqwsxms.widget.listviewanimations.swinginadapters.prepared;

import android.widget.BaseAdapter;

/**
 * 列表项从底部滑入的动画适配器，由 ListViewAnimations 2.6.0 的 SwingBottomInAnimationAdapter 实现。
 */
public class SwingBottomInAnimationAdapter extends com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter {

    public SwingBottomInAnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }
}
