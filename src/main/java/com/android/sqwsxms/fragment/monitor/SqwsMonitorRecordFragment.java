package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sqwsxms.R;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.PagerSlidingTabStrip;

/**
 * 历史数据：血压、血糖、心率、体温的历史记录
 */
public class SqwsMonitorRecordFragment extends Fragment {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager content_pager;
	private FragmentPagerAdapter mAdapter;

	public static SqwsMonitorRecordFragment newInstance() {
		SqwsMonitorRecordFragment fragment = new SqwsMonitorRecordFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sqws_competition, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		final String[] tabs = {"血压", "血糖", "心率", "体温"};
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		tabStrip.selectedTab(0);
		tabStrip.scrollToChild(0, 0);

		content_pager = (ViewPager) view.findViewById(R.id.content_pager);
		mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int pos) {
				switch (pos) {
				case 0:
					return SqwsMonitorBloodPressureHistoryFragment.newInstance();
				case 1:
					return SqwsMonitorBloodSugarHistoryFragment.newInstance();
				case 2:
					return SqwsMonitorHeartRateHistoryFragment.newInstance();
				case 3:
					return SqwsMonitorTemperatureHistoryFragment.newInstance();
				}
				return null;
			}

			@Override
			public int getCount() {
				return tabs.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return tabs[position];
			}
		};
		content_pager.setOffscreenPageLimit(tabs.length);
		content_pager.setAdapter(mAdapter);
		content_pager.setCurrentItem(0);

		tabStrip.setOnClickTabListener(new PagerSlidingTabStrip.OnClickTabListener() {
			@Override
			public void onClickTab(View tab, int index) {
				tabStrip.scrollToChild(index, 0);
			}
		});
		tabStrip.setViewPager(content_pager);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				tabStrip.scrollToChild(position, 0);
			}
		});
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public ApplicationController getContext() {
		return (ApplicationController) getActivity().getApplicationContext();
	}
}
