/*
 * Shows temperature readings in an expandable list grouped by date. setDataForLoader splits the
 * beans into parallel lists: mGroups holds each date header and mChilds holds that date's readings
 * at the same index. Group and child views are recycled through holder tags, and each child shows
 * the time, a site label, the value with ℃ and a warning icon chosen by the flag. expandAllGroup
 * expands every current group on the pinned-header list, so it belongs after the data is loaded.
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
import com.android.sqwsxms.bean.XtyBean;
import com.android.sqwsxms.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class TwjAdapter extends BaseExpandableListAdapter {
	/**
	 * mGroups.get(i) is the header for mChilds.get(i), so the two lists must stay the same length.
	 */
	private List<String> mGroups = new ArrayList<String>();
	private List<List<XtyBean>> mChilds = new ArrayList<List<XtyBean>>();
	private LayoutInflater mInflater;
	private PinnedHeaderExpandableListView mListView;

	public TwjAdapter(Context context, PinnedHeaderExpandableListView listView) {
		mListView = listView;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Starts a new group whenever fdate differs from the previous item, so input must be sorted by
	 * date. Dates A,A,B,A give groups A,B,A with 2, 1 and 1 children. When appending, the first
	 * item joins the last existing group if its date matches.
	 */
	public void setDataForLoader(List<XtyBean> xtyList, boolean isClear) {
		if (isClear) {
			mChilds.clear();
			mGroups.clear();
		}
		String oldDate = null;
		List<XtyBean> chlidBean = new ArrayList<XtyBean>();
		// The last group's child list is taken out so the loop keeps adding to it when the first
		// new item has the same date. It goes back when the next date starts or at the end; for
		// example, existing [A:2] plus A,B gives [A:3, B:1].
		int lastGroup = mGroups.size() - 1;
		if (lastGroup >= 0 && mGroups.get(lastGroup) != null) {
			oldDate = mGroups.get(lastGroup);
			chlidBean = mChilds.remove(lastGroup);
		}
		for (XtyBean xtyBean : xtyList) {
			String date = xtyBean.getFdate();
			// Each fdate should be non-null. A null date leaves oldDate null, so the next item
			// opens another group without storing the current children.
			if (oldDate == null || !oldDate.equals(date)) {
				if (oldDate != null) {
					mChilds.add(chlidBean);
					chlidBean = new ArrayList<XtyBean>();
				}
				mGroups.add(date);
				oldDate = date;
			}
			chlidBean.add(xtyBean);
		}
		// Stores the last open group. When the adapter was cleared and the input is empty, nothing
		// is added and both lists stay empty.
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

		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.blood_sugar_history_row,
					null);
			holder = new ChildViewHolder();
			holder.childPosition = childPosition;
			holder.ftime = (TextView) convertView.findViewById(R.id.ftime);
			holder.ftype = (TextView) convertView.findViewById(R.id.ftype);
			holder.fvalue = (TextView) convertView.findViewById(R.id.fvalue);
			holder.fwarning = (ImageView) convertView
					.findViewById(R.id.fwarning);

			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
			holder.childPosition = childPosition;
		}

		XtyBean mXtyBean = mChilds.get(groupPosition).get(childPosition);
		holder.ftime.setText(mXtyBean.getFtime());

		// ftype must be non-null. "1", "2" and "3" map to armpit, ear and other, and any other
		// code shows wrist.
		String type = mXtyBean.getFtype();
		if (type.equals("1")) {
			holder.ftype.setText("腋下");
		} else if (type.equals("2")) {
			holder.ftype.setText("耳内");
		} else if (type.equals("3")) {
			holder.ftype.setText("其他");
		} else {
			holder.ftype.setText("腕部");
		}
		holder.fvalue.setText(mXtyBean.getFvalue() + "℃");
		String fflag = mXtyBean.getFflag();
		// Every branch sets the visibility, so a recycled row never keeps the previous reading's
		// icon. A non-numeric flag makes parseInt throw NumberFormatException; flag 1 shows the
		// yellow alarm, 2 the red one, and any other number hides it.
		if (fflag == null) {
			holder.fwarning.setVisibility(View.INVISIBLE);
		} else {
			int flag = Integer.parseInt(fflag);
			if (flag == 1) {
				holder.fwarning.setVisibility(View.VISIBLE);
				holder.fwarning.setImageResource(R.drawable.yellow_alarm);
			} else if (flag == 2) {
				holder.fwarning.setVisibility(View.VISIBLE);
				holder.fwarning.setImageResource(R.drawable.red_alarm);
			} else {
				holder.fwarning.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	class ChildViewHolder {
		public TextView ftime;
		public TextView ftype;
		public TextView fvalue;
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
					R.layout.blood_sugar_history_group_detail, null);
			GroupViewHolder holder = new GroupViewHolder();
			holder.groupPosition = groupPosition;
			holder.tv_group_name = (TextView) convertView
					.findViewById(R.id.tv_group_name);
			convertView.setTag(holder);
		} else {
			GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
			holder.groupPosition = groupPosition;
		}
		// The header text is set on every call, for new and recycled views alike.
		updateGroupViewInfo(convertView, groupPosition);
		return convertView;
	}

	/**
	 * Finds the title view by id rather than through the holder, so it works on any view inflated
	 * from the group layout. It shows the date string exactly as stored.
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
