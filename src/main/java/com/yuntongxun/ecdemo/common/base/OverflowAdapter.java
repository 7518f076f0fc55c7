/*
 * Supplies the overflow menu's ListView with one padded TextView per item, built from an item
 * array that may be null.
 */
package com.yuntongxun.ecdemo.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 下拉菜单的列表适配器
 */
public class OverflowAdapter extends BaseAdapter {

	private final Context mContext;
	private final OverflowItem[] mItems;

	public OverflowAdapter(Context context, OverflowItem[] items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		// A null array gives zero rows, so the list never calls getItem on it.
		return mItems == null ? 0 : mItems.length;
	}

	@Override
	public OverflowItem getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Assumes every recycled view is a TextView made by this adapter, and only configures a
		// new one when nothing is recycled.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(mContext);
			// Converts 12 dp to pixels; at density 2.0 the padding is 24 px on each side.
			int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextSize(16);
		}
		OverflowItem item = getItem(position);
		// A null item shows as an empty row rather than failing.
		tv.setText(item == null ? "" : item.title);
		return tv;
	}

	/**
	 * 菜单项
	 */
	public static class OverflowItem {
		public String title;

		public OverflowItem(String title) {
			this.title = title;
		}
	}
}
