/*
 * Groups readings by their date string into an expandable list: one header per date, and one row
 * per reading showing its time, the three values fszy, fssy and fxl, and a warning icon.
 * setDataForLoader builds a label list and a parallel list of reading lists, then notifies the
 * list view. The adapter callbacks then bind recycled views by group and child position.
 * expandAllGroup opens each group on the list view given to the constructor and needs to follow a
 * load.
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
import com.android.sqwsxms.bean.XyBean;
import com.android.sqwsxms.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class XyAdapter extends BaseExpandableListAdapter {

	/**
	 * Group labels. Entry i names the readings held in mChilds entry i.
	 */
	private List<String> mGroups = new ArrayList<String>();
	/**
	 * One list of readings per label. The two lists must stay the same length for getChildrenCount
	 * and getChild to stay in range.
	 */
	private List<List<XyBean>> mChilds = new ArrayList<List<XyBean>>();
	private LayoutInflater mInflater;
	private PinnedHeaderExpandableListView mListView;

	public XyAdapter(Context context, PinnedHeaderExpandableListView v) {
		super();
		this.mListView = v;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Each run of adjacent readings with equal getFdate() forms one group, so input should arrive
	 * ordered by date. needClea true drops old data first.
	 */
	public void setDataForLoader(List<XyBean> xyArray, boolean needClea) {
		// With needClea false, the first run is merged into the last existing group when the
		// dates match.
		if (needClea) {
			mChilds.clear();
			mGroups.clear();
		}
		String previous = null;

		List<XyBean> childBean = new ArrayList<XyBean>();
		// When groups already exist, the last group's list is detached so the loop can reopen it.
		// Its label remains in mGroups until the list is re-added below.
		int lastGroup = mGroups.size() - 1;
		if (lastGroup >= 0 && mGroups.get(lastGroup) != null) {
			previous = mGroups.get(lastGroup);
			childBean = mChilds.remove(lastGroup);
		}

		for (XyBean xyBean : xyArray) {

			String current = xyBean.getFdate();
			// Example: groups [x] holding [p], and input q(x), r(y). q extends the list to [p, q].
			// r commits [p, q], appends label y and starts [r], which the final add commits.
			// Result: labels [x, y], lists [[p, q], [r]].
			if (previous != null && previous.equals(current)) {

				childBean.add(xyBean);

			} else {
				// 另添加一个group
				if (previous != null) {
					// 提交到childs中
					mChilds.add(childBean);
					childBean = new ArrayList<XyBean>();
				}
				previous = current;

				mGroups.add(current);
				childBean.add(xyBean);
			}
		}
		// 保存到childs中去
		if (!childBean.isEmpty()) {
			mChilds.add(childBean);
		}

		notifyDataSetChanged();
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
		// Ids restart at 0 in each group because they are positions.
		return childPosition;
	}

	class ChildViewHolder {
		public TextView ftime;
		public TextView fszy;
		public TextView fssy;
		public TextView fxl;
		public ImageView fwarning;
		int childPosition;
	}

	/**
	 * Inflates the row and caches its four text views and the icon in a holder on first use.
	 * Recycled views return their holder through getTag. The reading is then fetched through
	 * getChild and bound.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.blood_pressure_history_row, null);
			holder = new ChildViewHolder();
			holder.childPosition = childPosition;
			holder.ftime = (TextView) convertView.findViewById(R.id.ftime);
			holder.fszy = (TextView) convertView.findViewById(R.id.fszy);
			holder.fssy = (TextView) convertView.findViewById(R.id.fssy);
			holder.fxl = (TextView) convertView.findViewById(R.id.fxl);
			holder.fwarning = (ImageView) convertView
					.findViewById(R.id.fwarning);

			convertView.setTag(holder);
		}

		else {
			holder = (ChildViewHolder) convertView.getTag();
			holder.childPosition = childPosition;
		}
		XyBean mXyBean = (XyBean) getChild(groupPosition, childPosition);
		holder.ftime.setText(mXyBean.getFtime());
		holder.fszy.setText(mXyBean.getFszy());
		holder.fssy.setText(mXyBean.getFssy());
		holder.fxl.setText(mXyBean.getFxl());

		// Same rule as the other history rows. A null flag hides the icon. Otherwise it is parsed
		// as an int, and a non-numeric string makes parseInt throw. 1 shows yellow, 2 shows red,
		// and other values hide the icon.
		String fflag = mXyBean.getFflag();
		if (fflag == null) {

			// INVISIBLE keeps the icon's space reserved in the row.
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
	 * A header is inflated only when no view is recycled. Its text is set on every call so a
	 * reused header matches its new position.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// 绘制组label(首先，查看是否已存在组label文本框)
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

		updateGroupViewInfo(convertView, groupPosition);

		return convertView;
	}

	/**
	 * Looks up the label view by id each time, and reads the label from mGroups at groupPosition.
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
