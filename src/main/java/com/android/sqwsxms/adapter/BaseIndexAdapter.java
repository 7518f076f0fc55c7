package com.android.sqwsxms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.BpIndexBean;
import com.android.sqwsxms.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础指标（血压、心率、体温）历史记录，按日期分组
 */
public class BaseIndexAdapter extends BaseExpandableListAdapter {
	private List<String> mGroups = new ArrayList<String>();
	private List<List<BpIndexBean>> mChilds = new ArrayList<List<BpIndexBean>>();
	private LayoutInflater mInflater;
	private PinnedHeaderExpandableListView mListView;

	public BaseIndexAdapter(Context context, PinnedHeaderExpandableListView listView) {
		mListView = listView;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 按FDATE分组，数据需按日期排好序；isClear为true时清空原来的列表
	 */
	public void setDataForLoader(List<BpIndexBean> list, boolean isClear) {
		if (isClear) {
			mChilds.clear();
			mGroups.clear();
		}
		String oldDate = null;
		List<BpIndexBean> childList = new ArrayList<BpIndexBean>();
		for (BpIndexBean bean : list) {
			String date = bean.getFDATE();
			if (oldDate == null || !oldDate.equals(date)) {
				if (oldDate != null) {
					mChilds.add(childList);
					childList = new ArrayList<BpIndexBean>();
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
		BpIndexBean bean = mChilds.get(groupPosition).get(childPosition);
		holder.ftime.setText(bean.getFTIME());
		holder.fszy.setText("血压:" + bean.getFSSY() + "/" + bean.getFSZY() + "mmHg");
		holder.fssy.setText("心率:" + bean.getFXL() + "次/分");
		holder.fxl.setText("体温:" + bean.getFTW() + "℃");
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
