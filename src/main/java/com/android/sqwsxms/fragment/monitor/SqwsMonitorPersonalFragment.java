/*
 * Hosts five personal-info child fragments (profile, points, devices, balance, reviews) in a
 * ViewPager with a tab strip and a circle indicator. The pager is the source of truth: the tab
 * strip is bound to it, and both tab clicks and page changes scroll the strip and move the
 * indicator to the same index. The opening page comes from the "tab" argument.
 */
package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sqwsxms.R;
import com.android.sqwsxms.fragment.personal.SqwsProsonalUserBalanceFragment;
import com.android.sqwsxms.fragment.personal.SqwsProsonalUserDataFragment;
import com.android.sqwsxms.fragment.personal.SqwsProsonalUserDeviceFragment;
import com.android.sqwsxms.fragment.personal.SqwsProsonalUserEvaluationFragment;
import com.android.sqwsxms.fragment.personal.SqwsProsonalUserIntegralFragment;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.PagerSlidingTabStrip;
import com.android.sqwsxms.widget.pageview.CirclePageIndicator;

public class SqwsMonitorPersonalFragment extends Fragment {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager content_pager;
	private FragmentPagerAdapter mConsultAdapter;

	public static SqwsMonitorPersonalFragment newInstance() {
		SqwsMonitorPersonalFragment fragment = new SqwsMonitorPersonalFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * The "tab" index picks the opening page; newInstance() without it leaves the key absent, so
	 * getInt returns 0 and the first page opens.
	 */
	public static SqwsMonitorPersonalFragment newInstance(int tab) {
		SqwsMonitorPersonalFragment fragment = new SqwsMonitorPersonalFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		bundle.putInt("tab", tab);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Titles must stay in the same order as the getItem switch, since both are addressed by
		// position and getCount is this array's length.
		final String[] tabs = { "资料", "积分", "设备", "余额", "评价" };
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		tabStrip.selectedTab(0);
		tabStrip.scrollToChild(0, 0);
		content_pager = (ViewPager) view.findViewById(R.id.content_pager);
		final CirclePageIndicator mIndicator = (CirclePageIndicator) view
				.findViewById(R.id.indicator);

		// The child fragment manager scopes the page fragments to this fragment rather than to the
		// activity.
		mConsultAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return SqwsProsonalUserDataFragment.newInstance();
				case 1:
					return SqwsProsonalUserIntegralFragment.newInstance();
				case 2:
					return SqwsProsonalUserDeviceFragment.newInstance();
				case 3:
					return SqwsProsonalUserBalanceFragment.newInstance();
				case 4:
					return SqwsProsonalUserEvaluationFragment.newInstance();
				}
				return null;
			}

			@Override
			public int getCount() {
				return tabs.length;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager treat every page as changed, so
				// notifyDataSetChanged rebuilds all pages.
				return POSITION_NONE;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return tabs[position];
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				super.destroyItem(container, position, object);
			}

		};

		// A limit equal to the tab count keeps all five pages alive once created, so switching
		// tabs does not recreate them.
		content_pager.setOffscreenPageLimit(tabs.length);
		content_pager.setAdapter(mConsultAdapter);
		// getArguments is used without a null check; both factory methods always set a bundle.
		content_pager.setCurrentItem(getArguments().getInt("tab"));
		mIndicator.setViewPager(content_pager);
		// A tab click scrolls the strip to that tab and moves the indicator.
		tabStrip.setOnClickTabListener(new PagerSlidingTabStrip.OnClickTabListener() {

			@Override
			public void onClickTab(View tab, int index) {
				tabStrip.scrollToChild(index, 0);
				mIndicator.setCurrentItem(index);
			}
		});
		tabStrip.setViewPager(content_pager);
		// Keeps the strip and the indicator on the page the user swiped to.
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				tabStrip.scrollToChild(position, 0);
				mIndicator.setCurrentItem(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_personal_info, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public ApplicationController getContext() {
		return (ApplicationController) getActivity().getApplicationContext();
	}

}
