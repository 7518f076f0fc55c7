/*
 * Fills the child rows of a date-grouped blood uric acid history, with groups built by
 * HistoryGroupAdapter from FDATE. Rows reuse the blood sugar row layout, with a fixed type label
 * and the value in μmol/L.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.BloodUrciAcidBean;
import com.android.sqwsxms.widget.PinnedHeaderExpandableListView;

/**
 * 血尿酸历史记录，按日期分组
 */
public class BloodUricAcidAdapter extends HistoryGroupAdapter<BloodUrciAcidBean> {

	public BloodUricAcidAdapter(Context context, PinnedHeaderExpandableListView listView) {
		super(context, listView);
	}

	@Override
	protected String getDate(BloodUrciAcidBean bean) {
		return bean.getFDATE();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			// The blood sugar row supplies time, type and value views, so each row sets three
			// texts and hides the icon.
			convertView = mInflater.inflate(R.layout.blood_sugar_history_row, null);
			holder = new ChildViewHolder();
			holder.ftime = (TextView) convertView.findViewById(R.id.ftime);
			holder.ftype = (TextView) convertView.findViewById(R.id.ftype);
			holder.fvalue = (TextView) convertView.findViewById(R.id.fvalue);
			holder.fwarning = (ImageView) convertView.findViewById(R.id.fwarning);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		BloodUrciAcidBean bean = getChild(groupPosition, childPosition);
		holder.ftime.setText(bean.getFTIME());
		holder.ftype.setText("血尿酸");
		// FVALUE is appended as text, so "420" shows "420μmol/L"; a null value would show
		// "nullμmol/L".
		holder.fvalue.setText(bean.getFVALUE() + "μmol/L");
		holder.fwarning.setVisibility(View.INVISIBLE);
		return convertView;
	}

	/**
	 * Caches the row's views in the tag so findViewById runs only once per inflated row.
	 */
	class ChildViewHolder {
		public TextView ftime;
		public TextView ftype;
		public TextView fvalue;
		public ImageView fwarning;
	}
}
