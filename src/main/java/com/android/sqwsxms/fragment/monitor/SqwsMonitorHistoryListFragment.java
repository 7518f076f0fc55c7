/*
 * Base for the monitoring history lists. It queries with page size "100" and shows the rows in an
 * expandable list whose first visible group header stays pinned at the top. It adds a prepared
 * flag so that reloads on becoming visible wait for the view. It loads only when the network is
 * connected and hands each result to the subclass's showData.
 */
package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;

import com.android.sqwsxms.R;
import com.android.sqwsxms.sdk.NetworkUtils;
import com.android.sqwsxms.widget.PinnedHeaderExpandableListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录：按日期分组的列表，组标题置顶，最多查询100条
 */
public abstract class SqwsMonitorHistoryListFragment<T> extends SqwsMonitorQueryFragment<T> {
	private final int headerLayout;
	private List<T> dataList = new ArrayList<T>();
	protected PinnedHeaderExpandableListView dateCustomList;

	private boolean isPrepared = false;// 标识已完成初始化

	/**
	 * @param headerLayout 置顶的组标题布局
	 */
	protected SqwsMonitorHistoryListFragment(String url, boolean isGet, int headerLayout, Type listType) {
		super(url, isGet, "100", listType);
		this.headerLayout = headerLayout;
	}

	/**
	 * 建立列表的适配器
	 */
	protected abstract ExpandableListAdapter createAdapter();

	/**
	 * 置顶的组标题显示第groupPosition组
	 */
	protected abstract void updateGroupViewInfo(View headerView, int groupPosition);

	/**
	 * 列表显示数据并展开所有分组
	 */
	protected abstract void showData(List<T> list);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_monitor_blood_pressure_history, container, false);
		dateCustomList = (PinnedHeaderExpandableListView) view.findViewById(R.id.dateCustomList);
		// dateCustomList is set on the line above, so subclasses may pass it to their adapter
		// inside createAdapter.
		dateCustomList.setAdapter(createAdapter());
		// Inflated with the list as parent only for layout params; it is not attached to the list.
		dateCustomList.setPinnedHeaderView(LayoutInflater.from(getActivity()).inflate(headerLayout, dateCustomList, false));
		dateCustomList.setFastScrollEnabled(false);
		dateCustomList.setPinnedHeaderViewListener(new PinnedHeaderExpandableListView.PinnedHeaderViewListener() {
			@Override
			public void updatePinnedHeaderView(View headerView, int firstVisibleGroupPos) {
				updateGroupViewInfo(headerView, firstVisibleGroupPos);
			}
		});
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// super loads the first page, and only then does the flag allow later visible-hint
		// reloads; a hint that arrives before the view exists triggers no load.
		super.onViewCreated(view, savedInstanceState);
		isPrepared = true;
	}

	//刷新数据
	@Override
	protected boolean isPrepared() {
		return isPrepared;
	}

	@Override
	protected void loadData() {
		// When offline, nothing is requested and no message is shown.
		if (NetworkUtils.isNetworkConnected(getActivity())) {
			postLoad();
		}
	}

	@Override
	protected void onLoaded(List<T> list) {
		// The same dataList instance is refilled and passed each time, replacing earlier rows
		// rather than adding to them.
		dataList.clear();
		dataList.addAll(list);
		showData(dataList);
	}
}
