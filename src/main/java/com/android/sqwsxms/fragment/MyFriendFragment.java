/*
 * Lists the user's friends under a non-selectable header row that shows a count, with rows sliding
 * in from the bottom, and attaches a floating search button driven by the list's scrolling.
 * Tapping a row opens SingleFragmentActivity with the friend bean and the friend_info action. The
 * floating menu's visibility is saved with the instance state and switched by the fragment's
 * user-visible hint.
 */
package com.android.sqwsxms.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.MyFriendAdapter;
import com.android.sqwsxms.bean.MyFriendBean;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.floatingmenu.FloatingActionItem;
import com.android.sqwsxms.widget.floatingmenu.FloatingActionMenu;
import com.android.sqwsxms.widget.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

public class MyFriendFragment extends Fragment{
	private String TAG = "MyFriendFragment";
	private MyFriendAdapter myFriendAdapter;
	private ListView listView;
	private TextView amountTv;
	private View headerView;
	/** 浮动菜单 */
	private FloatingActionMenu mFloatingMenu;
	
	public static MyFriendFragment newInstance(){
		MyFriendFragment fragment = new MyFriendFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The header is inflated without a parent so it can be added to the list later; it must
		// exist before onViewCreated reads amountTv from it.
		headerView = inflater.inflate(R.layout.my_doctor_header_row, null);
		return inflater.inflate(R.layout.function_frame, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		amountTv = (TextView) headerView.findViewById(R.id.amountTv);
		listView = (ListView) view.findViewById(R.id.listView);
		// Adding the header before setAdapter matters on older platform versions, and false makes
		// it unselectable; the ListView then offsets positions, so getItemAtPosition in the click
		// handler skips the header.
		listView.addHeaderView(headerView, null, false);
		myFriendAdapter = new MyFriendAdapter(getActivity());
		// The animation adapter wraps MyFriendAdapter, waits 500 ms before the first animation,
		// and is given the list it animates.
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(myFriendAdapter);
		swingBottomInAnimationAdapter.setInitialDelayMillis(500);
		swingBottomInAnimationAdapter.setAbsListView(listView);
		listView.setAdapter(swingBottomInAnimationAdapter);
		listView.setOnItemClickListener(onItemClickListener);
		
		// The count is read from the adapter once, at view creation.
		amountTv.setText("共"+myFriendAdapter.getCount()+"位");
		// Item padding is read in pixels here, while the menu's threshold, gap and vertical
		// padding are passed as dimension resource ids.
		int action_item_padding = getResources().getDimensionPixelSize(R.dimen.float_action_item_padding);
		// 浮动菜单项
		FloatingActionItem item = new FloatingActionItem.Builder(0)
		.withResId(R.drawable.ic_tab_search_selected)
		.withDelay(0).withPadding(action_item_padding).build();
		// 使用FloatingActionMenu.Builder创建浮动菜单
		mFloatingMenu = new FloatingActionMenu.Builder(getActivity())
		.addItem(item)
		.withScrollDelegate(
				new FloatingActionMenu.AbsListViewScrollDelegate(listView))
		.withThreshold(R.dimen.float_action_threshold)
		.withGap(R.dimen.float_action_item_gap)
		.withVerticalPadding(R.dimen.float_action_v_padding)
		.withGravity(10)
		.withDirection(FloatingActionMenu.Direction.Vertical).animationDuration(300)
		.animationInterpolator(new OvershootInterpolator()).visible(false).build();
		
	}
	
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			MyFriendBean myFriendBean = (MyFriendBean) parent.getItemAtPosition(position);
			Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
			intent.putExtra("myFriendBean", myFriendBean);
			intent.putExtra("action", "friend_info");
			startActivity(intent);
		}
	};
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.i(TAG, "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// Stores the menu's current visibility under the floating-menu-visible key.
		outState.putBoolean("floating-menu-visible", mFloatingMenu.getVisible());
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before onViewCreated has built the menu, hence the null check.
		if (mFloatingMenu != null) {
			if (isVisibleToUser) {
				mFloatingMenu.show(true, true);
			}else {
				mFloatingMenu.hide(true, true);
			}
		}
	}
}
