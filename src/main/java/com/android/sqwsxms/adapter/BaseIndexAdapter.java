/*
 * Fills the child rows of a date-grouped history of blood pressure, heart rate and temperature
 * readings. HistoryGroupAdapter builds the groups from the FDATE value that getDate returns.
 * getChildView binds each BpIndexBean into a recycled blood_pressure_history_row.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.BpIndexBean;
import com.android.sqwsxms.widget.PinnedHeaderExpandableListView;

/**
 * 基础指标（血压、心率、体温）历史记录，按日期分组
 */
public class BaseIndexAdapter extends HistoryGroupAdapter<BpIndexBean> {

	public BaseIndexAdapter(Context context, PinnedHeaderExpandableListView listView) {
		super(context, listView);
	}

	@Override
	protected String getDate(BpIndexBean bean) {
		return bean.getFDATE();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			// A new row is inflated only when none is recycled; its views are looked up once and
			// kept in the tag.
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
		BpIndexBean bean = getChild(groupPosition, childPosition);
		holder.ftime.setText(bean.getFTIME());
		// The fszy view shows FSSY before FSZY, so FSSY 130 and FSZY 85 read "血压:130/85mmHg". The
		// fssy and fxl views carry heart rate and temperature.
		holder.fszy.setText("血压:" + bean.getFSSY() + "/" + bean.getFSZY() + "mmHg");
		holder.fssy.setText("心率:" + bean.getFXL() + "次/分");
		holder.fxl.setText("体温:" + bean.getFTW() + "℃");
		// INVISIBLE hides the icon but keeps its space in the row; it is set on every bind.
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
