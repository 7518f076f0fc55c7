/*
 * Hosts a tabbed monitoring screen in which each tab click swaps a new child fragment into the
 * main_content container through the child fragment manager. Tabs 0 to 3 each map straight to one
 * fragment. Tab 4 instead opens or closes a dropdown menu of three items, whose click listener
 * picks one of three further fragments. When the view is created, the blood pressure fragment is
 * installed as the default page and the menu helper is built.
 */
package com.android.sqwsxms.fragment.monitor2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.android.sqwsxms.R;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.PagerSlidingTabStrip;
import com.yuntongxun.ecdemo.common.base.OverflowAdapter;
import com.yuntongxun.ecdemo.common.base.OverflowHelper;

public class MonitorBatchFragment extends Fragment {

	public ViewPager content_pager;
	// 标题栏
	private PagerSlidingTabStrip tabStrip;
	private FrameLayout mMonitorFragment;

	/**
	 * Filled only when tab 4 is clicked, from three string resources, and handed to the menu
	 * helper by controlPlusSubMenu; until then all three slots are null.
	 */
	private OverflowAdapter.OverflowItem[] mItems = new OverflowAdapter.OverflowItem[3];

	private OverflowHelper mOverflowHelper;

	private SqwsMonitorBloodPressureFragment monitorBloodPressureFragment;// 血压
	private SqwsMonitorBloodSugarFragment monitorBloodSugarFragment;// 血糖
	private SqwsMonitorBloodFatFragment monitorBloodFatFragment;// 血脂
	private SqwsMonitorBloodUricAcidFragment monitorBloodUricAcidFragment;// 血尿酸
	private SqwsMonitorBaseIndexFragment monitorBaseIndexFragment;//综合指标 检验值
	private SqwsMonitorSpo2YFragment monitorSpo2Fragment;//血氧
	private SqwsMonitorSpo2ContinuousHistoryFragment monitorSpo2ContinuousHistoryFragment;//连续血氧

	private SqwsMonitorSleepFragment monitorSleepFragment;// 睡眠
	/**
	 * The arguments bundle is empty; nothing in this class reads arguments back.
	 */
	public static MonitorBatchFragment newInstance() {
		MonitorBatchFragment fragment = new MonitorBatchFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params are not resolved against a
		// container.
		View contentView = inflater.inflate(R.layout.sqws_monitor_batch_fragment, null);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		String[] tabTitles = { "血压/心率","血糖","血脂","血尿酸","综合指标" };//名称

		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);

		// 默认选中第一个标题
		tabStrip.selectedTab(0);
		tabStrip.scrollToChild(0, 0);

		mMonitorFragment = (FrameLayout) view.findViewById(R.id.main_content);

		//标题栏点击
		tabStrip.setOnClickTabListener(new PagerSlidingTabStrip.OnClickTabListener() {
			@Override
			public void onClickTab(View tab, int index) {
				// The clicked tab is highlighted first, then the content is swapped, so the strip
				// and the content stay in step.
				tabStrip.selectedTab(index);
				tabStrip.scrollToChild(index, 0);

				switch (index){
					case 0:
						// 血压
						monitorBloodPressureFragment = SqwsMonitorBloodPressureFragment.newInstance();
						getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorBloodPressureFragment).commit();
						break;

					case 1:
						// 血糖
						monitorBloodSugarFragment = SqwsMonitorBloodSugarFragment.newInstance();
						getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorBloodSugarFragment).commit();
						break;

					case 2:
						// 血脂
						monitorBloodFatFragment = SqwsMonitorBloodFatFragment.newInstance();
						getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorBloodFatFragment).commit();
						break;

					case 3:
						// 血尿酸
						monitorBloodUricAcidFragment = SqwsMonitorBloodUricAcidFragment.newInstance();
						getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorBloodUricAcidFragment).commit();
						break;

					// Case 4 never replaces the content itself; it rebuilds the three menu items
					// and toggles the dropdown, so a second click on this tab while the menu is
					// open closes it.
					case 4:
						// 综合指标
						mItems[0] = new OverflowAdapter.OverflowItem(getActivity().getResources().getString(R.string.monitor_index_5_1));
						mItems[1] = new OverflowAdapter.OverflowItem(getActivity().getResources().getString(R.string.monitor_index_5_2));
						mItems[2] = new OverflowAdapter.OverflowItem(getActivity().getResources().getString(R.string.monitor_index_5_3));

						controlPlusSubMenu();
						break;


				}
			}
		});


		//默认页
		monitorBloodPressureFragment = SqwsMonitorBloodPressureFragment.newInstance();
		// The default page is installed on each view creation, replacing whatever the child
		// manager held.
		getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorBloodPressureFragment).commit();


		// controlPlusSubMenu returns early while this helper is null, so the menu only works once
		// this line has run.
		mOverflowHelper = new OverflowHelper(getContext());
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public ApplicationController getContext() {
		// Casts the application context, so it only works while the fragment is attached and the
		// application object is an ApplicationController.
		return (ApplicationController) getActivity().getApplicationContext();
	}

	private void controlPlusSubMenu() {
		// Without a helper the click on tab 4 does nothing.
		if(mOverflowHelper == null) {
			return;
		}

		if(mOverflowHelper.isOverflowShowing()) {
			mOverflowHelper.dismiss();
		}else {
			mOverflowHelper.setOverflowItems(mItems);
			mOverflowHelper.setOnOverflowItemClickListener(mOverflowItemCliclListener);
			// Anchored to the view with id monitor_index_5 found in this fragment's own layout,
			// which requires getView() to be non-null.
			mOverflowHelper.showAsDropDown(getView().findViewById(R.id.monitor_index_5));
		}
	}


	private final AdapterView.OnItemClickListener mOverflowItemCliclListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Toggling first closes the menu that was open when the item was clicked, before the
			// content is swapped.
			controlPlusSubMenu();
			// Example: position 1 replaces the content with the blood oxygen fragment built with
			// null and "1", and position 2 with the continuous history fragment built with null
			// and "2". Any other position only closes the menu.
			if (position == 0) {

				// 综合指标
				monitorBaseIndexFragment = SqwsMonitorBaseIndexFragment.newInstance();
				getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorBaseIndexFragment).commit();

			}else if(position == 1){
				//血氧
				monitorSpo2Fragment = SqwsMonitorSpo2YFragment.newInstance(null,"1");
				getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorSpo2Fragment).commit();

			}else if(position==2){ //连续血氧
				monitorSpo2ContinuousHistoryFragment = SqwsMonitorSpo2ContinuousHistoryFragment.newInstance(null,"2");
				getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorSpo2ContinuousHistoryFragment).commit();

			}
		}
	};
}
