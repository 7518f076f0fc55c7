/*
 * Groups SpO2 records into date-headed sections of an expandable list. setDataForLoader splits the
 * incoming records into runs of consecutive equal FDATE values, and it keeps mGroups and mChilds
 * index-aligned so that section i's header is mGroups[i] and its rows are mChilds[i]. getGroupView
 * and getChildView render from those two lists. Tapping a row opens SingleFragmentActivity with
 * the account and the record's batch. expandAllGroup only opens sections that exist when it runs,
 * so it belongs after a data load.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.Spo2Bean;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class Spo2ContinuousAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;

	/**
	 * One date string per section, in the order first seen; must stay the same length as mChilds.
	 */
	private List<String> mGroups = new ArrayList<String>();

	/**
	 * Rows of each section, at the same index as their date in mGroups.
	 */
	private List<List<Spo2Bean>> mChilds = new ArrayList<List<Spo2Bean>>();

	/**
	 * Used only by expandAllGroup to open sections.
	 */
	private PinnedHeaderExpandableListView mListView;

	/**
	 * Sent with every row click as the "faccount" extra.
	 */
	private String mAccount = null;
	
	public Spo2ContinuousAdapter(Context context,
			PinnedHeaderExpandableListView listView,String account) {
		mListView = listView;
		mInflater = LayoutInflater.from(context);
		mAccount = account;
	}

	/**
	 * 为数据加载器添加数据 isClear ： true清空原来的列表
	 */
	public void setDataForLoader(List<Spo2Bean> xtyList, boolean isClear) {
		// Without clearing, new records are appended after the existing sections.
		if (isClear) {
			mChilds.clear();
			mGroups.clear();
		}

		String oldDate = null;
		List<Spo2Bean> childBean = new ArrayList<Spo2Bean>();
		// Reopens the last section: its row list is taken out of mChilds so the loop keeps filling
		// it, while its date stays in mGroups and is not added twice. Example: existing A=[a1],
		// incoming [a2, b1] gives A=[a1, a2], B=[b1]. A last section whose date is null is not
		// reopened.
		int lastGroup = mGroups.size() - 1;
		if (lastGroup >= 0 && mGroups.get(lastGroup) != null) {
			oldDate = mGroups.get(lastGroup);
			childBean = mChilds.remove(lastGroup);
		}
		for (Spo2Bean xtyBean : xtyList) {
			String date = xtyBean.getFDATE();
			// Only consecutive records are merged: incoming [A, B, A] yields three sections, not
			// two.
			if (oldDate == null || !oldDate.equals(date)) {
				// The finished list is pushed only once a section is open, so the first record
				// never pushes an empty list.
				if (oldDate != null) {
					mChilds.add(childBean);
					childBean = new ArrayList<Spo2Bean>();
				}
				mGroups.add(date);
				oldDate = date;
			}
			childBean.add(xtyBean);
		}
		// Pushes the last open section. The guard skips the push when nothing was reopened and the
		// input was empty, so no row list is added without a date.
		if (!childBean.isEmpty()) {
			mChilds.add(childBean);
		}

		notifyDataSetChanged();
	}

	/**
	 * Sections added by a later setDataForLoader stay collapsed until this is called again.
	 */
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
		// The id is the position inside the section, so rows in different sections share ids.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		ChildViewHolder holder;
		// A row view is inflated and its views are looked up only once. A recycled view reuses its
		// holder and only updates the position.
		if (view == null) {
			view = mInflater.inflate(R.layout.spo2_continuous_history_row, null);
			holder = new ChildViewHolder();

			holder.childPosition = childPosition;

			holder.record_detail = (RelativeLayout) view.findViewById(R.id.record_detail);
			holder.ftime = (TextView) view.findViewById(R.id.ftime);
			holder.fnum = (TextView) view.findViewById(R.id.fnum);
			holder.fduration = (TextView) view.findViewById(R.id.fduration);

			view.setTag(holder);
		} else {
			holder = (ChildViewHolder) view.getTag();
			holder.childPosition = childPosition;
		}

		// Final so that the click listener below captures the record bound at this moment.
		final Spo2Bean mSpo2Bean = mChilds.get(groupPosition).get(childPosition);

		// The time column shows FDATE, the same value as the section header.
		holder.ftime.setText(mSpo2Bean.getFDATE());
		holder.fnum.setText(mSpo2Bean.getFNUM());
		holder.fduration.setText(mSpo2Bean.getFMIN());
		
		// The listener is replaced on every bind, so a recycled row opens the record it now shows.
		holder. record_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SingleFragmentActivity.mactivity, SingleFragmentActivity.class);
				intent.putExtra("faccount", mAccount);
				intent.putExtra("ftype", "23");
				// A null or empty batch is sent as a single space rather than left out.
				intent.putExtra("fbatch", StringUtils.isNullOrEmpty(mSpo2Bean.getFBATCH())?" ":mSpo2Bean.getFBATCH());
				intent.putExtra("action", "map_spo2");
				SingleFragmentActivity.mactivity.startActivity(intent);
				
			}
		});

		return view;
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
			// The header uses the blood-pressure header layout; only tv_group_name is read from
			// it.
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
		updateGroupViewInfo(convertView, groupPosition);
		return convertView;
	}

	/**
	 * The label is looked up by id on each call rather than through the holder.
	 */
	public void updateGroupViewInfo(View view, int groupPosition) {
		TextView tv_group_name = (TextView) view
				.findViewById(R.id.tv_group_name);
		tv_group_name.setText(mGroups.get(groupPosition));
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/** 子布局中的ViewHolder */
	class ChildViewHolder {
		int childPosition;

		public RelativeLayout record_detail;
		public TextView ftime;
		public TextView fnum;
		public TextView fduration;
	}

	/** 组布局中的ViewHolder */
	class GroupViewHolder {
		int groupPosition;

		TextView tv_group_name;
	}

}
