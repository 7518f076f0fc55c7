package com.android.sqwsxms.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A simplified version of {@link StickyGridHeadersBaseAdapter}. The key difference is that each
 * header has a key associated with it, returned by {@link #getHeaderId(int)}.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    /**
     * Return a key for the header of interest.
     * @param position Position into the adapter of a list item that is a member of the header of
     *                 interest.
     * @return a long which serves as a key of the header
     */
    public long getHeaderId(int position);
    
    /**
     * Get a View that displays the header data at the specified position in the
     * data set. You can either create a View manually or inflate it from an
     * XML layout file. When the View is inflated, the parent View (GridView,
     * ListView...) will apply layout parameters defined in the items layout
     * file.
     *
     * @param position The position in the adapter of a list item that is a
     *        member of the header of interest.
     * @param convertView The old view to reuse, if possible. Note: You should
     *        check that this view is non-null and of an appropriate type before
     *        using. If it is not possible to convert this view to display the
     *        correctly, this method should create a new view.
     * @param parent The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent);
}
