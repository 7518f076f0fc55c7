/*
 * Groups step records into date-headed sections of an expandable list, with the same date-run
 * grouping and index-aligned mGroups and mChilds as the other history adapters. Each child row is
 * built from a freshly inflated layout. FTYPE picks a sport icon or shows a total field. FFLAG
 * picks a yellow or red warning icon. expandAllGroup opens the sections that exist at call time.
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
import com.android.sqwsxms.bean.StepsBean;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class StepsAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;

	/**
	 * Section dates; index i matches the row list at mChilds index i.
	 */
	private List<String> mGroups = new ArrayList<String>();

	private List<List<StepsBean>> mChilds = new ArrayList<List<StepsBean>>();

	private PinnedHeaderExpandableListView mListView;

	public StepsAdapter(Context context,
			PinnedHeaderExpandableListView listView) {
		mListView = listView;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 为数据加载器添加数据 isClear ： true清空原来的列表
	 */
	public void setDataForLoader(List<StepsBean> xtyList, boolean isClear) {
		if (isClear) {
			mChilds.clear();
			mGroups.clear();
		}

		String oldDate = null;
		List<StepsBean> childBean = new ArrayList<StepsBean>();
		// Reopens the last section so that records continuing its date join it instead of starting
		// a duplicate header. Its row list is removed here and re-added later, either by the loop
		// or by the final push.
		int lastGroup = mGroups.size() - 1;
		if (lastGroup >= 0 && mGroups.get(lastGroup) != null) {
			oldDate = mGroups.get(lastGroup);
			childBean = mChilds.remove(lastGroup);
		}
		for (StepsBean stepsBean : xtyList) {
			String date = stepsBean.getFDATE();
			// A section starts at each change of date, so non-adjacent records with the same date
			// end up in separate sections.
			if (oldDate == null || !oldDate.equals(date)) {
				if (oldDate != null) {
					mChilds.add(childBean);
					childBean = new ArrayList<StepsBean>();
				}
				mGroups.add(date);
				oldDate = date;
			}
			childBean.add(stepsBean);
		}
		// Skips an empty list when no section was reopened and no records arrived, so mChilds
		// never outgrows mGroups.
		if (!childBean.isEmpty()) {
			mChilds.add(childBean);
		}

		notifyDataSetChanged();
	}

	/**
	 * Only expands the sections present now; call it again after loading more data.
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
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		// The recycled view is ignored and a new row is inflated on each call. Every row therefore
		// starts from the layout's default visibility, which is why fst and ftotal are never reset
		// below.
		view = mInflater.inflate(R.layout.steps_history_row, null);
		ChildViewHolder holder = new ChildViewHolder();

		holder.childPosition = childPosition;
		holder.ftime = (TextView) view.findViewById(R.id.ftime);
		holder.fstep = (TextView) view.findViewById(R.id.fstep);
		holder.fkm = (TextView) view.findViewById(R.id.fkm);
		holder.fkcal = (TextView) view.findViewById(R.id.fkcal);
		holder.fmin = (TextView) view.findViewById(R.id.fmin);
		holder.fwarning = (ImageView) view.findViewById(R.id.fwarning);
		holder.fst = (ImageView) view.findViewById(R.id.fst);
		holder.ftotal = (TextView) view.findViewById(R.id.ftotal);
		view.setTag(holder);

		StepsBean mStepsBean = mChilds.get(groupPosition).get(childPosition);

		// The time is filled in but hidden, so it does not appear in the row.
		holder.ftime.setVisibility(View.GONE);
		holder.ftime.setText(mStepsBean.getFTIME());
		holder.fstep.setText(mStepsBean.getFSTEP());
		holder.fkm.setText(mStepsBean.getFKM());
		holder.fkcal.setText(mStepsBean.getFKCAL());
		holder.fmin.setText(mStepsBean.getFMIN());

		String ftype = mStepsBean.getFTYPE();
		// "0", "1" and "2" map to the sport1, sport2 and sport3 backgrounds. "9" hides the icon
		// and shows ftotal. Any other value leaves the layout defaults.
		if (!StringUtils.isNullOrEmpty(ftype)) {
			if ("0".equals(ftype)) {
				holder.fst.setBackgroundResource(R.drawable.sport1);
			} else if ("1".equals(ftype)) {
				holder.fst.setBackgroundResource(R.drawable.sport2);
			} else if ("2".equals(ftype)) {
				holder.fst.setBackgroundResource(R.drawable.sport3);
			}else if("9".equals(ftype)){
				holder.fst.setVisibility(View.GONE);
				holder.ftotal.setVisibility(View.VISIBLE);
			}
		}

		String fflag = mStepsBean.getFFLAG();
		// A missing flag hides the warning icon.
		if (fflag == null) {
			holder.fwarning.setVisibility(View.INVISIBLE);
		} else {
			// Integer.parseInt throws NumberFormatException for a non-numeric or empty flag.
			// Values other than 1 and 2 hide the icon.
			int flag = Integer.parseInt(fflag);
			if (flag == 1) {// 黄色警报
				holder.fwarning.setVisibility(View.VISIBLE);
				holder.fwarning.setImageResource(R.drawable.yellow_alarm);
			} else if (flag == 2) {// 红色警报
				holder.fwarning.setVisibility(View.VISIBLE);
				holder.fwarning.setImageResource(R.drawable.red_alarm);
			} else {
				holder.fwarning.setVisibility(View.INVISIBLE);
			}
		}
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
		// The group id is the section's position.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Header views are recycled. The holder's position is refreshed, and the label text is set
		// by updateGroupViewInfo.
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.steps_history_group_detail, null);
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
	 * Reads the label by id on each call and shows the section's date string.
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

		public TextView ftime;
		public TextView fstep;
		public TextView fkm;
		public TextView fkcal;
		public TextView fmin;
		public ImageView fst;
		public ImageView fwarning;
		public TextView ftotal;
	}

	/** 组布局中的ViewHolder */
	class GroupViewHolder {
		int groupPosition;

		TextView tv_group_name;
	}

}
