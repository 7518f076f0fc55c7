package com.android.sqwsxms.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {

	/**
	 * Get the number of headers in the grid.
	 * @return number of headers
	 */
	public int getNumHeaders();
	
	/**
	 * Get the number of items associated with a particular header.
	 * @param header the header
	 * @return number of items associated with the header
	 */
	public int getCountForHeader(int header);

	/**
	 * Get a View that displays the header data at the specified position in the
	 * data set. You can either create a View manually or inflate it from an
	 * XML layout file. When the View is inflated, the parent View (GridView,
	 * ListView...) will apply layout parameters defined in the items layout
	 * file.
	 *
	 * @param header The header for which the View should be returned
	 * @param convertView The old view to reuse, if possible. Note: You should
	 *        check that this view is non-null and of an appropriate type before
	 *        using. If it is not possible to convert this view to display the
	 *        correctly, this method should create a new view.
	 * @param parent The parent that this view will eventually be attached to
	 * @return A View corresponding to the data at the specified position.
	 */
	public View getHeaderView(int header, View convertView, ViewGroup parent);
}
