package com.android.sqwsxms.widget.listviewanimations;

import android.widget.AbsListView;

/**
 * This interface is useful for {@link AnimationAdapter} to set the current
 * {@link AbsListView} they are adapted to.
 */
public interface ListViewSetter {
    public void setAbsListView(final AbsListView absListView);
}
