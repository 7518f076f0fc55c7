package com.android.sqwsxms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.BloodUrciAcidBean;
import com.android.sqwsxms.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 血尿酸历史记录，按日期分组
 */
public class BloodUricAcidAdapter extends BaseExpandableListAdapter {
	private List<String> mGroups = new ArrayList<String>();
	private List<List<BloodUrciAcidBean>> mChilds = new ArrayList<List<BloodUrciAcidBean>>();
	private LayoutInflater mInflater;
	private PinnedHeaderExpandableListView mListView;

	public BloodUricAcidAdapter(Context context, PinnedHeaderExpandableListView listView) {
		mListView = listView;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 按FDATE分组，数据需按日期排好序；isClear为true时清空原来的列表
	 */
	public void setDataForLoader(List<BloodUrciAcidBean> list, boolean isClear) {
		if (isClear) {
			mChilds.clear();
			mGroups.clear();
		}
		String oldDate = null;
		List<BloodUrciAcidBean> childList = new ArrayList<BloodUrciAcidBean>();
		for (BloodUrciAcidBean bean : list) {
			String date = bean.getFDATE();
			if (oldDate == null || !oldDate.equals(date)) {
				if (oldDate != null) {
					mChilds.add(childList);
					childList = new ArrayList<BloodUrciAcidBean>();
				}
				mGroups.add(date);
				oldDate = date;
			}
			childList.add(bean);
		}
		if (oldDate != null) {
			mChilds.add(childList);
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
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.blood_sugar_history_row, null);
			holder = new ChildViewHolder();
			holder.ftime = (TextView) convertView.findViewById(R.id.ftime);
			holder.ftype = (TextView) convertView.findViewById(R.id.ftype);
			holder.fvalue = (TextView) convertView.findViewById(R.id.fvalue);
			holder.fwarning = (ImageView) convertView.findViewById(R.id.fwarning);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		BloodUrciAcidBean bean = mChilds.get(groupPosition).get(childPosition);
		holder.ftime.setText(bean.getFTIME());
		holder.ftype.setText("血尿酸");
		holder.fvalue.setText(bean.getFVALUE() + "μmol/L");
		holder.fwarning.setVisibility(View.INVISIBLE);
		return convertView;
	}

	class ChildViewHolder {
		public TextView ftime;
		public TextView ftype;
		public TextView fvalue;
		public ImageView fwarning;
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
