/*
 * Groups history records into date sections for an expandable list. setDataForLoader walks a list
 * that is already sorted and starts a new group each time getDate's value changes. It keeps
 * mGroups and mChilds in step, so index i of each describes the same section. Subclasses supply
 * getDate and the child rows; group headers show the date text.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录按日期分组（组标题为日期），子项的显示由子类完成
 */
public abstract class HistoryGroupAdapter<T> extends BaseExpandableListAdapter {
	private List<String> mGroups = new ArrayList<String>();
	private List<List<T>> mChilds = new ArrayList<List<T>>();
	protected LayoutInflater mInflater;
	/**
	 * Used only by expandAllGroup to open the groups.
	 */
	private PinnedHeaderExpandableListView mListView;

	public HistoryGroupAdapter(Context context, PinnedHeaderExpandableListView listView) {
		mListView = listView;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 分组用的日期（FDATE）
	 */
	protected abstract String getDate(T bean);

	/**
	 * 按FDATE分组，数据需按日期排好序；isClear为true时清空原来的列表
	 */
	public void setDataForLoader(List<T> list, boolean isClear) {
		if (isClear) {
			mChilds.clear();
			mGroups.clear();
		}
		String oldDate = null;
		List<T> childList = new ArrayList<T>();
		// When appending a page, the last group's children are taken back out so records with the
		// same date continue that group instead of starting a duplicate. mGroups keeps its entry,
		// and the list is re-added at the end.
		int lastGroup = mGroups.size() - 1;
		if (lastGroup >= 0 && mGroups.get(lastGroup) != null) {
			oldDate = mGroups.get(lastGroup);
			childList = mChilds.remove(lastGroup);
		}
		// Example: groups [05-01] with children [a]. Adding b (05-01) and c (05-02) reopens [a]
		// and makes it [a,b]. At the date change it stores that list and starts 05-02, ending with
		// [[a,b],[c]]. Equal dates that are not adjacent make two groups.
		for (T bean : list) {
			String date = getDate(bean);
			if (oldDate == null || !oldDate.equals(date)) {
				if (oldDate != null) {
					mChilds.add(childList);
					childList = new ArrayList<T>();
				}
				mGroups.add(date);
				oldDate = date;
			}
			childList.add(bean);
		}
		// Stores the open list unless nothing was ever grouped, for example an empty list and no
		// earlier groups.
		if (oldDate != null) {
			mChilds.add(childList);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Call after setDataForLoader; groups added later are not expanded by an earlier call.
	 */
	public void expandAllGroup() {
		int groupCount = getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			mListView.expandGroup(i);
		}
	}

	@Override
	public T getChild(int groupPosition, int childPosition) {
		return mChilds.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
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
			convertView = mInflater.inflate(R.layout.blood_pressure_history_group_detail, null);
		}
		updateGroupViewInfo(convertView, groupPosition);
		return convertView;
	}

	public void updateGroupViewInfo(View groupView, int groupPosition) {
		TextView timeTitle = (TextView) groupView.findViewById(R.id.tv_group_name);
		timeTitle.setText(mGroups.get(groupPosition));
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
