/*
 * Shows a search box as the list header, with the search history saved in SPUtil under the
 * DIETSEARCH key listed below it. The list is reloaded each time a DIET_SEARCH_ACTION broadcast
 * arrives. The receiver is registered in onViewCreated and unregistered in onDestroyView, so those
 * two calls must stay paired.
 */
package com.android.sqwsxms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.sqwsxms.adapter.DietSearchAdapter;
import com.android.sqwsxms.constant.Contants;
import com.android.sqwsxms.util.SPUtil;
import com.android.sqwsxms.widget.DietSearchView;

/**
 * 饮食搜索：上方是搜索框，下方是保存在本地的搜索记录
 */
public class DietSearchFragment extends Fragment {
	/**
	 * Created in onViewCreated; refresh() reads it, so refresh must not run before that.
	 */
	private DietSearchAdapter mAdapter;

	/** DietSearchView保存新的搜索记录后发出广播，收到后刷新列表 */
	private BroadcastReceiver dietSearchReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	public static DietSearchFragment newInstance() {
		DietSearchFragment fragment = new DietSearchFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.function_frame, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		// The header is added before setAdapter and passed isSelectable false, so taps on the
		// search box are not treated as list item clicks.
		listView.addHeaderView(new DietSearchView(getActivity()), null, false);
		mAdapter = new DietSearchAdapter(getActivity());
		listView.setAdapter(mAdapter);
		// Shows the saved history at once, before any broadcast arrives.
		refresh();
		IntentFilter filter = new IntentFilter(Contants.DIET_SEARCH_ACTION);
		// From API 33 a receiver for app broadcasts must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED keeps it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			getActivity().registerReceiver(dietSearchReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(dietSearchReceiver, filter);
		}
	}

	private void refresh() {
		SPUtil spUtil = SPUtil.getInstance(getActivity());
		mAdapter.setList(spUtil.getString(spUtil.DIETSEARCH));
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(dietSearchReceiver);
		super.onDestroyView();
	}
}
