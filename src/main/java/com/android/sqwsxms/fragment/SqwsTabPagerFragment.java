/*
 * Base for a page with a tab strip above a swipeable pager. Subclasses supply the tab titles and
 * one fragment per tab, and onViewCreated builds an adapter over those titles and wires the strip
 * and the pager together. Selecting a page, by swipe or by tab, calls the onTabSelected hook and
 * scrolls the strip to that tab.
 */
package com.android.sqwsxms.fragment;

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
 * 页签页面：上面页签、下面左右滑动的各页，子类给出页签名称和每页的Fragment
 */
public abstract class SqwsTabPagerFragment extends Fragment {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager content_pager;
	private FragmentPagerAdapter mAdapter;

	/**
	 * 页签名称
	 */
	protected abstract String[] getTabs();

	/**
	 * 第pos个页签的页面
	 */
	protected abstract Fragment getTabItem(int pos);

	/**
	 * 切换到第position个页签
	 */
	protected void onTabSelected(int position) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// All subclasses share this layout, which must contain the tabs strip and the
		// content_pager views looked up in onViewCreated.
		return inflater.inflate(R.layout.sqws_competition, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The titles are read once, and the adapter's page count and titles stay tied to this
		// array for the life of the view.
		final String[] tabs = getTabs();
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		tabStrip.selectedTab(0);
		tabStrip.scrollToChild(0, 0);

		content_pager = (ViewPager) view.findViewById(R.id.content_pager);
		mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int pos) {
				// FragmentPagerAdapter asks for a new page only when the child fragment manager
				// does not already hold a fragment for that position.
				return getTabItem(pos);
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
		// With the limit at the tab count, every page stays alive after it is first created, so
		// switching tabs does not rebuild page views.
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
				onTabSelected(position);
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
