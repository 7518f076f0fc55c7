/*
 * Lists XlBean readings in an expandable list with one group per FDATE. mGroups and mChilds are
 * parallel lists, where index i pairs a date header with that date's readings. setDataForLoader
 * builds or extends the groups, getGroupView shows the date, and getChildView shows FTIME,
 * FZDXLBFB with a percent sign, FXYBHD and FXL in a recycled row. expandAllGroup expands every
 * current group, so it needs to run after the data is loaded.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.XlBean;
import com.android.sqwsxms.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class XlAdapter extends BaseExpandableListAdapter {
	/**
	 * Entry i is the header for mChilds.get(i), so both lists must grow and shrink together.
	 */
	private List<String> mGroups = new ArrayList<String>();
	private List<List<XlBean>> mChilds = new ArrayList<List<XlBean>>();
	private LayoutInflater mInflater;
	private PinnedHeaderExpandableListView mListView;

	public XlAdapter(Context context, PinnedHeaderExpandableListView listView) {
		mListView = listView;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Groups consecutive items by FDATE, so input must be sorted by date. Dates A,B,B give groups
	 * A,B with 1 and 2 children. Appending joins the first item to the last group if the dates
	 * match. The list must not be null.
	 */
	public void setDataForLoader(List<XlBean> xtyList, boolean isClear) {
		if (isClear) {
			mChilds.clear();
			mGroups.clear();
		}
		String oldDate = null;
		List<XlBean> chlidBean = new ArrayList<XlBean>();
		// Reopens the last group's child list so a first item with the same date joins it instead
		// of creating a second header. For example, existing [A:1] plus A,C gives [A:2, C:1].
		int lastGroup = mGroups.size() - 1;
		if (lastGroup >= 0 && mGroups.get(lastGroup) != null) {
			oldDate = mGroups.get(lastGroup);
			chlidBean = mChilds.remove(lastGroup);
		}
		for (XlBean xtyBean : xtyList) {
			String date = xtyBean.getFDATE();
			// FDATE should be non-null, because a null date leaves oldDate null and the next item
			// starts a header without storing the pending children.
			if (oldDate == null || !oldDate.equals(date)) {
				if (oldDate != null) {
					mChilds.add(chlidBean);
					chlidBean = new ArrayList<XlBean>();
				}
				mGroups.add(date);
				oldDate = date;
			}
			chlidBean.add(xtyBean);
		}
		// Closes the final group. Nothing is stored when the adapter was cleared and the input is
		// empty.
		if (!chlidBean.isEmpty()) {
			mChilds.add(chlidBean);
		}
		this.notifyDataSetChanged();
	}

	public void expandAllGroup() { 
		int groupCount = getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			mListView.expandGroup(i);
		}
	}


	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChilds.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;

		// Views are inflated and looked up only for a new row; a recycled row reuses its tagged
		// holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.heart_rate_history_row, null);
			holder = new ChildViewHolder();
			holder.childPosition = childPosition;
			holder.ftime = (TextView) convertView.findViewById(R.id.ftime);
			holder.fxlbfb = (TextView) convertView.findViewById(R.id.fxlbfb);
			holder.fxy = (TextView) convertView
					.findViewById(R.id.fxy);
			holder.fxl = (TextView) convertView
					.findViewById(R.id.fxl);
			holder.fwarning = (ImageView) convertView
					.findViewById(R.id.fwarning);

			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
			holder.childPosition = childPosition;
		}

		XlBean mXlBean = mChilds.get(groupPosition).get(childPosition);
		holder.ftime.setText(mXlBean.getFTIME());
		
		// Only FZDXLBFB gets a suffix; the other two values are set exactly as the bean returns
		// them.
		holder.fxlbfb.setText(mXlBean.getFZDXLBFB()+ "%");
		holder.fxy.setText(mXlBean.getFXYBHD());
		holder.fxl.setText(mXlBean.getFXL());
		// The warning icon is hidden on every bind, so no row shows it.
		holder.fwarning.setVisibility(View.INVISIBLE);
		return convertView;
	}

	class ChildViewHolder {
		public TextView ftime;
		public TextView fxlbfb;
		public TextView fxy;
		public TextView fxl;
		public ImageView fwarning;
		int childPosition;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChilds.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.blood_pressure_history_group_detail, null);
			GroupViewHolder holder = new GroupViewHolder();
			holder.groupPosition = groupPosition;
			holder.tv_group_name = (TextView) convertView
					.findViewById(R.id.tv_group_name);
			convertView.setTag(holder);
		} else {
			GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
			holder.groupPosition = groupPosition;
		}
		// The header text is refreshed on every call, whether the view is new or recycled.
		updateGroupViewInfo(convertView, groupPosition);
		return convertView;
	}

	/**
	 * Looks up the title by id instead of through the holder, so it works on any view built from
	 * the group layout.
	 */
	public void updateGroupViewInfo(View gorupView, int groupPosition) {
		TextView timeTitle = (TextView) gorupView
				.findViewById(R.id.tv_group_name);
		timeTitle.setText(mGroups.get(groupPosition));
	}

	class GroupViewHolder {
		TextView tv_group_name;
		int groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
