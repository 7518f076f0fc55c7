/*
 * Shows a flat list of activity records. Each row has steps, distance, calories, minutes and a
 * date/time. setDataForLoader appends to or replaces the backing list, and clearDataForLoader
 * empties it. Both notify the list, so getView rebinds rows by position.
 */
package com.android.sqwsxms.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.YdBean;
import com.android.sqwsxms.sdk.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YdAdapter extends BaseAdapter {

	private Context context;

	public YdAdapter(Context context) {
		super();

		this.context = context;
	}

	/**
	 * Backing records in display order. getCount, getItem and getView all index into it.
	 */
	private List<YdBean> xyList = new ArrayList<YdBean>();

	/**
	 * Formats the date line as year-month-day and 24-hour time in the device's default time zone.
	 */
	private SimpleDateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * needClea true replaces the records. False appends the new ones after the existing ones.
	 */
	public void setDataForLoader(List<YdBean> ydArray, boolean needClea) {
		if (needClea) {
			xyList.clear();
		}

		xyList.addAll(ydArray);
		notifyDataSetChanged();
	}

	public void clearDataForLoader() {
		xyList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return xyList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for positions at or past the end instead of throwing.
		if (position >= getCount()) {
			return null;
		}
		return xyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	static class ViewHolder {
		public TextView fstepTv;
		public TextView fkmTv;
		public TextView fkcalTv;
		public TextView fminTv;
		public TextView fsdateTv;
	}

	/**
	 * Inflates with parent and attachToRoot false, so the item layout's own parameters apply
	 * inside the list.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sqws_monitor_calculator_yd_lv_item, parent, false);

			holder = new ViewHolder();

			holder.fstepTv = (TextView) convertView.findViewById(R.id.fstepTv);
			holder.fkmTv = (TextView) convertView.findViewById(R.id.fkmTv);
			holder.fkcalTv = (TextView) convertView.findViewById(R.id.fkcalTv);
			holder.fminTv = (TextView) convertView.findViewById(R.id.fminTv);
			holder.fsdateTv = (TextView) convertView.findViewById(R.id.fsdateTv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each figure gets its unit suffix. A value that StringUtils.isEmpty treats as empty shows
		// as zero, so step "1200" reads "1200步" and an empty one reads "0步".
		holder.fstepTv
				.setText(!StringUtils.isEmpty(xyList.get(position).getFstep()) ? (xyList
						.get(position).getFstep() + "步") : "0步");
		holder.fkmTv
				.setText(!StringUtils.isEmpty(xyList.get(position).getFkm()) ? (xyList
						.get(position).getFkm() + "公里") : "0公里");
		holder.fkcalTv
				.setText(!StringUtils.isEmpty(xyList.get(position).getFkcal()) ? (xyList
						.get(position).getFkcal() + "大卡") : "0大卡");
		holder.fminTv
				.setText(!StringUtils.isEmpty(xyList.get(position).getFmin()) ? (xyList
						.get(position).getFmin() + "分钟") : "0分钟");
		// The getFdate() value is handed to the Date constructor and formatted with the pattern
		// above.
		holder.fsdateTv.setText(format.format(new Date(xyList
				.get(position).getFdate())));

		return convertView;
	}

}
