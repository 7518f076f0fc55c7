/*
 * Groups readings by their date string into an expandable list, with one header per date and one
 * row per reading showing time, type label, value and a warning icon. setDataForLoader fills two
 * parallel lists, a label per group and a list of readings per group, then calls
 * notifyDataSetChanged. The BaseExpandableListAdapter callbacks read those lists by position to
 * bind recycled header and row views. expandAllGroup opens each current group on the list view
 * passed in, so it needs to run after loading.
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

public class XtyAdapter extends BaseExpandableListAdapter {

	/**
	 * Label of each group. Index i pairs with mChilds index i, and getGroupCount is this list's
	 * size.
	 */
	private List<String> mGroups = new ArrayList<String>();
	/**
	 * Readings of each group in arrival order. It must stay as long as mGroups, or
	 * getChildrenCount and getChild will index past its end.
	 */
	private List<List<XtyBean>> mChilds = new ArrayList<List<XtyBean>>();
	private LayoutInflater mInflater;
	/**
	 * List view that expandAllGroup expands.
	 */
	private PinnedHeaderExpandableListView mListView;

	public XtyAdapter(Context context, PinnedHeaderExpandableListView v) {
		super();
		this.mListView = v;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Splits the input into runs of equal getFdate() values, and each run becomes one group. Input
	 * is therefore expected sorted by date: dates d1, d2, d1 give three groups, two of them
	 * labelled d1. needClea true replaces all data, and false appends to it.
	 */
	public void setDataForLoader(List<XtyBean> xtyArray, boolean needClea) {
		// With needClea false, the first run is merged into the last existing group when the
		// dates match.
		if (needClea) {
			mChilds.clear();
			mGroups.clear();
		}
		String previous = null;

		List<XtyBean> childBean = new ArrayList<XtyBean>();
		// Takes the last group's list out of mChilds so the loop can keep filling it. Its label
		// stays in mGroups, and the list goes back either when a new date starts or after the
		// loop.
		int lastGroup = mGroups.size() - 1;
		if (lastGroup >= 0 && mGroups.get(lastGroup) != null) {
			previous = mGroups.get(lastGroup);
			childBean = mChilds.remove(lastGroup);
		}

		for (XtyBean xtyBean : xtyArray) {

			String current = xtyBean.getFdate();
			// Example: existing group d1 holds [a], and the input is b(d1), c(d2), e(d2). b joins
			// to give [a, b]. c commits [a, b], adds label d2 and starts [c]. e gives [c, e],
			// which the final add commits.
			if (previous != null && previous.equals(current)) {

				childBean.add(xtyBean);

			} else {
				// 另添加一个group
				if (previous != null) {
					// 提交到childs中
					mChilds.add(childBean);
					childBean = new ArrayList<XtyBean>();
				}
				previous = current;

				mGroups.add(current);
				childBean.add(xtyBean);
			}
		}
		// 保存到childs中去
		if (!childBean.isEmpty()) {
			mChilds.add(childBean);
		}

		// Makes the list view re-query group and child counts and rebind visible views.
		notifyDataSetChanged();
	}

	/**
	 * Uses the count at call time, so groups added by a later load stay collapsed until this is
	 * called again.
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

	/**
	 * Ids are positions within a group, so they restart at 0 in each group.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	class ChildViewHolder {

		public TextView ftime;
		public TextView ftype;
		public TextView fvalue;
		public ImageView fwarning;
		int childPosition;
	}

	/**
	 * Reuses the holder tagged on convertView when there is one. Otherwise it inflates the row and
	 * caches its views through setTag. Either way it binds the reading at groupPosition and
	 * childPosition.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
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
		}

		else {
			holder = (ChildViewHolder) convertView.getTag();
			holder.childPosition = childPosition;
		}
		XtyBean mXtyBean = (XtyBean) getChild(groupPosition, childPosition);
		holder.ftime.setText(mXtyBean.getFtime());
		String type = mXtyBean.getFtype();

		// Each type code is matched with and without a leading zero, so "01" and "1" show the same
		// label.
		if (type.equals("00") || type.equals("0")) {
			holder.ftype.setText("空腹");

		} else if (type.equals("01") || type.equals("1")) {
			holder.ftype.setText("早餐后2h");
		} else if (type.equals("02") || type.equals("2")) {
			holder.ftype.setText("午餐后2h");
		} else if (type.equals("03") || type.equals("3")) {
			holder.ftype.setText("晚餐后2h");
		} else if (type.equals("04") || type.equals("4")) {
			holder.ftype.setText("随机");
		}
		/**
		 * 0、空腹 1、早餐后2h 2、午餐后2h 3、晚餐后2h 4、随机
		 */
		holder.fvalue.setText(mXtyBean.getFvalue());
		// A null flag hides the icon. Otherwise the flag must be a decimal integer string, because
		// Integer.parseInt throws NumberFormatException on anything else. 1 shows the yellow
		// alarm, 2 the red one, and any other number hides the icon.
		String fflag = mXtyBean.getFflag();
		if (fflag == null) {

			// INVISIBLE rather than GONE keeps the icon's space in the row layout.
			holder.fwarning.setVisibility(View.INVISIBLE);
		} else {
			int flag = Integer.parseInt(fflag);
			if (flag == 1) {// 黄色
				holder.fwarning.setVisibility(View.VISIBLE);
				holder.fwarning.setImageResource(R.drawable.yellow_alarm);
			} else if (flag == 2) {// 红色
				holder.fwarning.setVisibility(View.VISIBLE);
				holder.fwarning.setImageResource(R.drawable.red_alarm);
			} else {
				holder.fwarning.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;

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

	/*
	 * convertView参数 用于将父类转换为给ListView提供一个View来显示数据，
	 * 系统不必要再利用LayoutInflater生成，而是直接使用，提高效率
	 */
	class GroupViewHolder {
		TextView tv_group_name;
		int groupPosition;
	}

	/**
	 * Headers are recycled like rows. The label is rebound on every call, so a reused header shows
	 * the date of its new position.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// 绘制组label(首先，查看是否已存在组label文本框)
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.blood_sugar_history_group_detail, null);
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
	 * Finds the label by id on each call instead of reading it from the holder, so any view
	 * inflated from the group layout works. groupPosition must be below getGroupCount().
	 */
	public void updateGroupViewInfo(View groupItem, int groupPosition) {

		TextView tv = (TextView) groupItem.findViewById(R.id.tv_group_name);
		tv.setText(mGroups.get(groupPosition));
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
