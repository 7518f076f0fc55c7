/*
 * Fills the child rows of a date-grouped blood lipid history, with groups built by
 * HistoryGroupAdapter from FDATE. Each BloodFatBean is bound into the blood pressure row layout,
 * whose three text views hold three lipid values.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.BloodFatBean;
import com.android.sqwsxms.widget.PinnedHeaderExpandableListView;

/**
 * 血脂历史记录，按日期分组
 */
public class BloodFatAdapter extends HistoryGroupAdapter<BloodFatBean> {

	public BloodFatAdapter(Context context, PinnedHeaderExpandableListView listView) {
		super(context, listView);
	}

	@Override
	protected String getDate(BloodFatBean bean) {
		return bean.getFDATE();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			// Same row layout as the pressure history, so the holder uses that layout's ids even
			// though the values differ.
			convertView = mInflater.inflate(R.layout.blood_pressure_history_row, null);
			holder = new ChildViewHolder();
			holder.ftime = (TextView) convertView.findViewById(R.id.ftime);
			holder.fszy = (TextView) convertView.findViewById(R.id.fszy);
			holder.fssy = (TextView) convertView.findViewById(R.id.fssy);
			holder.fxl = (TextView) convertView.findViewById(R.id.fxl);
			holder.fwarning = (ImageView) convertView.findViewById(R.id.fwarning);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		BloodFatBean bean = getChild(groupPosition, childPosition);
		holder.ftime.setText(bean.getFTIME());
		// Each value gets its label and unit, so FVALUE "5.2" shows as "总胆固醇:5.2mmol/L". FINUSE
		// and FDATA fill the next two lines the same way.
		holder.fszy.setText("总胆固醇:" + bean.getFVALUE() + "mmol/L");
		holder.fssy.setText("高密度脂蛋白:" + bean.getFINUSE() + "mmol/L");
		holder.fxl.setText("低密度脂蛋白:" + bean.getFDATA() + "mmol/L");
		// Set on every bind, so a recycled row never shows the warning icon.
		holder.fwarning.setVisibility(View.INVISIBLE);
		return convertView;
	}

	class ChildViewHolder {
		public TextView ftime;
		public TextView fszy;
		public TextView fssy;
		public TextView fxl;
		public ImageView fwarning;
	}
}
