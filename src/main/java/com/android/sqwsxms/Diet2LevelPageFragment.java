/*
 * Shows a fixed list of diet taboos for common chronic conditions. Once the view exists, the
 * layout's ListView gets a DietlistViewAdapterTemp filled from the old_diet_taboos string array.
 */
package com.android.sqwsxms;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.sqwsxms.adapter.DietlistViewAdapterTemp;

/**
 * 饮食二级界面：常见慢病的饮食禁忌
 */
public class Diet2LevelPageFragment extends Fragment {

	/**
	 * The arguments Bundle is empty; it is attached only so that getArguments() returns non-null.
	 */
	public static Diet2LevelPageFragment newInstance() {
		Diet2LevelPageFragment fragment = new Diet2LevelPageFragment();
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
		// The function_frame layout must hold a ListView with id listView, or setAdapter below
		// fails on a null view.
		ListView listView = (ListView) view.findViewById(R.id.listView);
		DietlistViewAdapterTemp adapter = new DietlistViewAdapterTemp(getActivity());
		// 适配器要求先设置数据再绑定到列表
		adapter.setArrStrs(getResources().getStringArray(R.array.old_diet_taboos));
		listView.setAdapter(adapter);
	}
}
